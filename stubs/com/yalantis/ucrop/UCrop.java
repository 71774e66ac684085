// Stands in for uCrop's UCrop (com.yalantis:ucrop, which Maven does not serve): the cropped image's Uri from the crop result.
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;

public final class UCrop {
    public static final int REQUEST_CROP = 69;

    public static Uri getOutput(Intent result) {
        return result.getData();
    }
}
