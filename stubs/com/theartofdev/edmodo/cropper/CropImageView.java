// Stands in for the image cropper library's CropImageView: only its guidelines option is used here.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines { ON }
}
