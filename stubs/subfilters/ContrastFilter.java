// Stands in for the photo filter library's contrast sub-filter: scales each channel's distance from 128.
package subfilters;

import filters.ImageFilter;

public class ContrastFilter implements ImageFilter.SubFilter {
    private final float contrast;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void apply(int[] rgb) {
        for (int c = 0; c < 3; c++) rgb[c] = Math.round((rgb[c] - 128) * contrast + 128);
    }
}
