package editor.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selvelix.fashion.suit.editor.FashionActvities.PostEditor_F;

public abstract class BasePostEditorFragment extends Fragment {
    protected PostEditor_F postEditor;

    /**
     * Caches the result of l() cast to PostEditor_F on first call; a host of another type throws
     * ClassCastException here.
     */
    protected PostEditor_F getPostEditor() {
        if (postEditor == null) {
            postEditor = (PostEditor_F) l();
        }
        return postEditor;
    }

    @Override
    public void n0(Bundle savedInstanceState) {
        super.n0(savedInstanceState);
        getPostEditor();
    }
}
