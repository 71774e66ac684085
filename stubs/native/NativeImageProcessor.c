/* Stands in for the photo filter library's native library "NativeImageProcessor": the filters here are
   plain Java, so this library only has to load (System.loadLibrary in FacePlacer and PostEditor_F). */
int NativeImageProcessor_stand_in = 1;
