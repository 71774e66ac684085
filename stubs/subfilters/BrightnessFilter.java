// Stands in for the photo filter library's brightness sub-filter: adds the value to red, green and blue.
package subfilters;

import filters.ImageFilter;

public class BrightnessFilter implements ImageFilter.SubFilter {
    private final int brightness;

    public BrightnessFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void apply(int[] rgb) {
        for (int c = 0; c < 3; c++) rgb[c] += brightness;
    }
}
