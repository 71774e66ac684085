// Stands in for the image slider library's slide model: an image resource (the slider sets the scale type).
package com.denzcoskun.imageslider.models;

import com.denzcoskun.imageslider.constants.ScaleTypes;

public class SlideModel {
    public final int imagePath;

    public SlideModel(int imagePath, ScaleTypes scaleType) {
        this.imagePath = imagePath;
    }
}
