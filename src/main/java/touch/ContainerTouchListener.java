package touch;

import android.view.MotionEvent;
import android.view.View;

import com.selvelix.fashion.suit.editor.FashionActvities.PostEditor_F;

/** Hands the post editor's picture container touches to the editor's move, scale and rotate handling. */
public class ContainerTouchListener implements View.OnTouchListener {
    private final PostEditor_F editor;

    public ContainerTouchListener(PostEditor_F editor) {
        this.editor = editor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        editor.handleTouch(view, event);
        return true;
    }
}
