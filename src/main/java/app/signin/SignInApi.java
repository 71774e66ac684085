package app.signin;

/**
 * Client type that adds a callback setter and disconnect.
 */
public interface SignInApi extends l7.a_2.f_2 {

    void setCallbacks(l8.f_2 callback);

    void disconnect();
}
