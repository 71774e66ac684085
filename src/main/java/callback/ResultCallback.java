package callback;

import android.graphics.Bitmap;

/** Receives the eraser's result: the erased picture and the second picture EraserFragment hands back. */
public interface ResultCallback {
    void onBitmapsReady(Bitmap erasedBitmap, Bitmap secondBitmap);
}
