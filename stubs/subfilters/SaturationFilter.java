// Stands in for the photo filter library's saturation sub-filter: scales each channel's distance from the
// pixel's grey (its luminance).
package subfilters;

import filters.ImageFilter;

public class SaturationFilter implements ImageFilter.SubFilter {
    private final float saturation;

    public SaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public void apply(int[] rgb) {
        float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
        for (int c = 0; c < 3; c++) rgb[c] = Math.round(grey + (rgb[c] - grey) * saturation);
    }
}
