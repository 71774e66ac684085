/*
 * Builds the sign-in client for the Play services API. The options object is cast to
 * SignInOptions, so any other non-null type fails. A SignInClientImpl is then created from the
 * given context, looper and settings, a bundle derived from those settings, and both callbacks.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

final class ClientBuilder extends Api.AbstractClientBuilder<Api.Client, Object> {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object o, GoogleApiClient.ConnectionCallbacks cb, GoogleApiClient.OnConnectionFailedListener onFailed) {

        SignInOptions options = (SignInOptions) o;
        return new SignInClientImpl(context, looper, true, clientSettings, SignInClientImpl.createBundleFromClientSettings(clientSettings), cb, onFailed);
    }
}
