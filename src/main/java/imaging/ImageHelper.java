package imaging;

import android.content.Context;

/** The photo editor's image helper; MainActivity makes one for its screen and calls nothing on it yet. */
public class ImageHelper {

    public ImageHelper(Context context) {
    }
}
