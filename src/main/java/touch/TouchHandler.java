package touch;

import android.app.Activity;
import android.view.View;

import com.selvelix.fashion.suit.editor.FashionActvities.MainActivity;

/**
 * Moves, scales and rotates the photo editor's layers like MultiTouchListener. Touching a layer
 * shows the editor's apply button and, while there is no background, the layer-swap button.
 */
public class TouchHandler extends MultiTouchListener {
    private static MainActivity editor;

    public TouchHandler(Activity activity) {
    }

    public static void attach(MainActivity activity) {
        editor = activity;
    }

    @Override
    protected void onTouched(View view) {
        if (editor != null) {
            editor.applyBtnsFab.show();
            editor.refreshApplyFab();
        }
    }
}
