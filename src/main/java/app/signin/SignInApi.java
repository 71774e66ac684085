/*
 * Sign-in client contract that adds callback registration and disconnect to Api.Client.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

public interface SignInApi extends Api.Client {

    void setCallbacks(SignInCallbacks callback);

    void disconnect();
}
