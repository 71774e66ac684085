// Stands in for the not-served locale helper: passes the context through unchanged.
package d2;

import android.content.Context;

public class c_2 {
    public Context a(Context context) {
        return context;
    }

    public Context b(Context context) {
        return context;
    }

    public void c(Context context) {
    }
}
