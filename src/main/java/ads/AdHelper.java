package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selvelix.fashion.suit.editor.R;

/**
 * Holds one interstitial for the editor's save and runs the given action once it is closed.
 * MainActivity loads it when the app is not purchased.
 */
public class AdHelper {
    private static InterstitialAd ad;
    private static Runnable onClosed;

    public static void load(Context context) {
        InterstitialAd.load(context, context.getString(R.string.am_interstitial_album), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        ad = interstitialAd;
                    }
                });
    }

    public static boolean isLoaded() {
        return ad != null;
    }

    /** The ad is used once; the close action may be set right after this call. */
    public static void show(Activity activity) {
        InterstitialAd shown = ad;
        ad = null;
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (onClosed != null) {
                    onClosed.run();
                }
            }
        });
        shown.show(activity);
    }

    public static void setOnClosed(Runnable action) {
        onClosed = action;
    }
}
