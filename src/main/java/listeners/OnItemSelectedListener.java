package listeners;

import android.view.View;

/** A background list item was picked. */
public interface OnItemSelectedListener {
    void onItemSelected(View view, int position);
}
