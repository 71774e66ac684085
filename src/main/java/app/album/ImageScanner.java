/*
 * Collects .png and .jpg files under a directory tree into AlbumItem objects and returns them
 * newest first. findImages recurses into each subdirectory, sets title and name to the file name
 * and path to the absolute path, then sorts with compareModified. The class also acts as a
 * Comparator<File> that orders files oldest first by lastModified.
 */
package app.album;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageScanner implements Comparator<File> {
    private Context context;

    private int order = 0;

    public ImageScanner(Context context) {

        this.context = context;

    }

    // 按修改时间从新到旧排序
    private static int compareModified(AlbumItem o1, AlbumItem o2) {
        // Example: o1 modified at 200 and o2 at 100 gives y < x, so -1 and o1 sorts first; equal
        // times give 0.
        long x = o1.getFile().lastModified();
        long y = o2.getFile().lastModified();
        return (y < x) ? -1 : ((x == y) ? 0 : 1);
    }

    @Override
    public int compare(File o1, File o2) {
        // Ascending order, where the older file compares lower, the reverse of compareModified.
        return Long.compare(o1.lastModified(), o2.lastModified());
    }

    public List <AlbumItem> findImages(File dir) {
        List <AlbumItem> albumList = new ArrayList <>();

        // For a missing path, a non-directory or one that cannot be listed, the check below skips
        // the loop and an empty list is returned.
        File[] imagesList = dir.listFiles();
        if(dir.exists() && dir.isDirectory() && imagesList != null){
            for(File image : imagesList) {
                if (image.isDirectory()) {
                    // Each recursive call returns an already sorted list, and the parent re-sorts
                    // after merging, so the final list is newest first across all levels.
                    albumList.addAll(findImages(image));
                } else {
                    // The suffix check is case-sensitive, so a file named IMG.JPG is skipped.
                    if (image.getName().endsWith(".png") || image.getName().endsWith(".jpg")) {
                        AlbumItem album = new AlbumItem();
                        album.setName(image.getName());
                        album.setFile(image);
                        album.setPath(image.getAbsolutePath());
                        album.setTitle(image.getName());
                        Log.i("album", image.getAbsolutePath());
                        albumList.add(album);
                    }

                }
            }

            Collections.sort(albumList, (AlbumItem o1, AlbumItem o2) -> {
                return compareModified(o1, o2);
            });
        }
        return albumList;
    }
}
