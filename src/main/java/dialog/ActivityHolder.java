/*
 * Plain holder that pairs a Context with an AppCompatActivity in two public, mutable fields set by
 * the constructor.
 */
package dialog;

import android.content.Context;

public class ActivityHolder {
    public Context context;
    public androidx.appcompat.app.AppCompatActivity activity;
    public ActivityHolder(Context ctx, androidx.appcompat.app.AppCompatActivity activ) {
           context = ctx;
           activity = activ;
    }
}
