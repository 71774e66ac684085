// Stands in for the image slider library's scale types.
package l3;

import android.widget.ImageView;

public enum b_2 {
    FIT(ImageView.ScaleType.FIT_XY);

    public final ImageView.ScaleType scaleType;

    b_2(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
