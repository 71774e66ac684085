// Stands in for Play services' sign-in client (served, but not under this name, and its real calls need Play services on a device): built by the sign-in builder, does nothing.
package l8;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

public final class a_2 implements l7.a_2.f_2 {
    public static final int M = 12451000;

    public a_2(Context context, Looper looper, boolean requiresAccount, m7.d_2 settings, Bundle extras, l7.f_2.a_2 callbacks, l7.f_2.b_2 failureListener) {
    }

    public static Bundle l0(m7.d_2 settings) {
        return new Bundle();
    }
}
