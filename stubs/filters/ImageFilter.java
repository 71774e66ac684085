// Stands in for the photo filter library's filter: runs its sub-filters (brightness, contrast, saturation)
// over the bitmap's pixels in the order they were added.
package filters;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ImageFilter {
    /** Changes the red, green and blue of one pixel, each 0..255, in place. */
    public interface SubFilter {
        void apply(int[] rgb);
    }

    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    public void add(SubFilter subFilter) {
        addSubFilter(subFilter);
    }

    /** Filters a mutable bitmap in place (an immutable one is copied first) and returns it. */
    public Bitmap processFilter(Bitmap bitmap) {
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        int[] pixels = new int[w * h];
        int[] rgb = new int[3];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgb[0] = (p >> 16) & 0xff;
            rgb[1] = (p >> 8) & 0xff;
            rgb[2] = p & 0xff;
            for (SubFilter f : subFilters) {
                f.apply(rgb);
                for (int c = 0; c < 3; c++) rgb[c] = Math.max(0, Math.min(255, rgb[c]));
            }
            pixels[i] = (p & 0xff000000) | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    public Bitmap apply(Bitmap bitmap) {
        return processFilter(bitmap);
    }
}
