package app.signin;

import android.content.Context;
import android.os.Looper;

final class ClientBuilder extends l7.a_2.a_3 {

    @Override
    public final l7.a_2.f_2 b(Context context, Looper looper, m7.d_2 dc, Object o, l7.f_2.a_2 cb, l7.f_2.b_2 onFailed) {

        // A non-null argument of another type throws ClassCastException here; null passes the
        // cast.
        SignInOptions options = (SignInOptions) o;
        return new l8.a_2(context, looper, true, dc, l8.a_2.l0(dc), cb, onFailed);
    }
}
