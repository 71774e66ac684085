/*
 * Sign-in options for the Play services API that always hold their default values: false flags and
 * null strings and times. Because every instance is identical, equals treats any two SignInOptions
 * as equal and hashCode returns the same value for all of them, which keeps the two methods
 * consistent.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class SignInOptions implements Api.ApiOptions.Optional {

    /**
     * Built in the static block below; every other instance is equal to it.
     */
    public static final SignInOptions DEFAULT;

    private final boolean idTokenRequested;
    private final boolean serverAuthRequested;
    private final String accountName;
    private final boolean forceCodeRefresh;
    private final String clientId;
    private final boolean showDialog;
    private final String hostedDomain;
    private final Long expirationMillis;
    private final Long timeoutMillis;

    SignInOptions(boolean b, boolean b1, String accn, boolean b2, String cid, String hd, boolean b3, Long exp, Long tout, SignInExtras extras) {

        // All options take their default values; the arguments are ignored.
        idTokenRequested = false;
        serverAuthRequested = false;
        accountName = null;
        forceCodeRefresh = false;
        showDialog = false;
        clientId = null;
        hostedDomain = null;
        expirationMillis = null;
        timeoutMillis = null;
    }

    static {
        DEFAULT = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
    }

    @Override
    public final boolean equals(Object o) {

        if (o == this) {
            return true;
        }
        if (!(o instanceof SignInOptions)) {
            return false;
        }

        // Each comparison is between two nulls and so is true, which makes any SignInOptions equal
        // to this one.
        return Objects.equal(null, null) &&
                Objects.equal(null, null) &&
                Objects.equal(null, null) &&
                Objects.equal(null, null) &&
                Objects.equal(null, null);

    }

    @Override
    public final int hashCode() {

        // Hashes the fixed default values, so every instance gives the same hash code, which
        // matches equals.
        return Objects.hashCode(new Object[] {
                Boolean.valueOf(false),
                Boolean.valueOf(false),
                null,
                Boolean.valueOf(false),
                Boolean.valueOf(false),
                null,
                null,
                null,
                null});
    }
}
