// Stands in for a crop library's output reader: the cropped image's Uri from the crop result.
package crop;

import android.content.Intent;
import android.net.Uri;

public final class CropOutput {
    public static Uri getOutput(Intent result) {
        return result.getData();
    }
}
