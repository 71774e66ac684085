/*
 * A LinearLayoutManager that reports it cannot scroll vertically, so the RecyclerView using it
 * does not scroll its items vertically.
 */
package com.selvelix.fashion.suit.editor.extrasConstant;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Returns false from canScrollVertically() in every state.
 */
public class CustomLinearLayoutManagerNoScroll extends LinearLayoutManager {

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    protected CustomLinearLayoutManagerNoScroll() {
        super(null);
    }
}
