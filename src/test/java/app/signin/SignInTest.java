package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SignInTest {
    @Test
    public void optionsAllEqualDefault() {
        SignInOptions options = new SignInOptions(true, true, "a", true, "c", "h", true, 1L, 2L, null);
        assertEquals(SignInOptions.DEFAULT, options);
        assertEquals(SignInOptions.DEFAULT.hashCode(), options.hashCode());
    }

    @Test
    public void clientBuilderBuildsSignInClient() {
        assertTrue(new ClientBuilder().b(null, null, new m7.d_2(), SignInOptions.DEFAULT, null, null) instanceof l8.a_2);
    }

    @Test
    public void stubClientBuilderBuildsNoClient() {
        assertThrows(NullPointerException.class, () -> new StubClientBuilder().b(null, null, new m7.d_2(), new StubOptions(), null, null));
    }
}
