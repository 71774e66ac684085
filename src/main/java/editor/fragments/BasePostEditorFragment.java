package editor.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selvelix.fashion.suit.editor.FashionActvities.PostEditor_F;

public abstract class BasePostEditorFragment extends Fragment {
    protected PostEditor_F postEditor;

    /**
     * Caches the result of getActivity() cast to PostEditor_F on first call; a host of another type throws
     * ClassCastException here.
     */
    protected PostEditor_F getPostEditor() {
        if (postEditor == null) {
            postEditor = (PostEditor_F) getActivity();
        }
        return postEditor;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPostEditor();
    }
}
