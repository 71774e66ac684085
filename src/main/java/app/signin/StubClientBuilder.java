/*
 * Client builder whose buildClient never returns a client. It casts the options object to
 * StubOptions, which fails with ClassCastException for any other non-null type, and otherwise
 * throws NullPointerException.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class StubClientBuilder extends Api.AbstractClientBuilder<Api.Client, Object> {

    @Override
    public final Api.Client buildClient(Context context,
                        Looper looper,
                        ClientSettings clientSettings,
                        Object o,
                            GoogleApiClient.ConnectionCallbacks cb,
                            GoogleApiClient.OnConnectionFailedListener onFailed) {

        StubOptions options = (StubOptions) o;

        // This builder never creates a client.
        throw new NullPointerException();

    }
}
