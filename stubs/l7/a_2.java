// Stands in for Play services' Api (served, but not under this name, and its real calls need Play services on a device): its client builder, client and options types.
package l7;

import android.content.Context;
import android.os.Looper;

public final class a_2 {
    public interface d_2 {
    }

    public interface f_2 {
    }

    public abstract static class a_3 {
        public abstract f_2 b(Context context, Looper looper, m7.d_2 settings, Object options, l7.f_2.a_2 callbacks, l7.f_2.b_2 failureListener);
    }
}
