/*
 * Checks the sign-in option and client-builder classes. The Robolectric runner supplies the
 * application context and the main looper that building the real client needs. settings() builds
 * ClientSettings with every argument null or zero, which is enough for both builders to be called.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class) // the real sign-in client needs a context and a looper
public class SignInTest {
    @Test
    public void optionsAllEqualDefault() {
        // Options built from these exact arguments must equal DEFAULT, and their hash codes must
        // match too, so the pair stays consistent in hashed collections.
        SignInOptions options = new SignInOptions(true, true, "a", true, "c", "h", true, 1L, 2L, null);
        assertEquals(SignInOptions.DEFAULT, options);
        assertEquals(SignInOptions.DEFAULT.hashCode(), options.hashCode());
    }

    @Test
    public void clientBuilderBuildsSignInClient() {
        // Both callbacks are empty, since the test only checks the type of the client that is
        // built.
        assertTrue(new ClientBuilder().buildClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), settings(), SignInOptions.DEFAULT, new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle connectionHint) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        }, result -> { }) instanceof SignInClientImpl);
    }

    @Test
    public void stubClientBuilderBuildsNoClient() {
        // With a null context and looper, the stub builder throws NullPointerException instead of
        // returning a client.
        assertThrows(NullPointerException.class, () -> new StubClientBuilder().buildClient(null, null, settings(), new StubOptions(), null, null));
    }

    private static ClientSettings settings() {
        return new ClientSettings(null, null, null, 0, null, null, null, null);
    }
}
