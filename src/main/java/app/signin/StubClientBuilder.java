package app.signin;

import android.content.Context;
import android.os.Looper;

final class StubClientBuilder extends l7.a_2.a_3 {

    @Override
    public final l7.a_2.f_2 b(Context context,
                        Looper looper,
                        m7.d_2 dc,
                        Object o,
                            l7.f_2.a_2 cb,
                            l7.f_2.b_2 onFailed) {

        // The cast runs first, so a wrong argument type throws ClassCastException instead.
        StubOptions options = (StubOptions) o;
        int value = l8.a_2.M;

        // This builder never creates a client.
        throw new NullPointerException();

    }
}
