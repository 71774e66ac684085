/*
 * Lists the images saved in the app's own Pictures/Fashion_SuitZee folder as a two-column album
 * and offers a one-time remove-ads purchase through Google Play Billing. onCreate reads the
 * isPurchased flag from removeAdsPref. Non-buyers get a billing connection, a product query and a
 * back-press interstitial; buyers get the ad and purchase views hidden. A completed or
 * already-owned purchase writes the flag and recreates the activity, so the next onCreate takes
 * the buyer path. The on-screen back button shows the interstitial when one is loaded and then
 * opens MainScreen, while the system back key pops fragments that openFragment put on the back
 * stack.
 */
package com.selvelix.fashion.suit.editor.FashionActvities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvelix.fashion.suit.editor.R;
import com.selvelix.fashion.suit.editor.extrasConstant.ApplicationNotification;

import app.album.AlbumAdapter;
import app.album.AlbumItem;
import app.album.ImageScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dialog.PurchaseDialog;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import base.BaseActivity;

public class BlenderAlbum extends BaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    public FirebaseAnalytics analytics;
    public File directory;
    public InterstitialAd backPressAd;
    public LinearLayout bannerContainer;
    public ProgressDialog progressDialog;
    public String productId = "remove_ads";
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    TextView emptyView;
    LottieAnimationView animationView;
    private final String tag = "AlbumActivity";
    private RecyclerView albumList;
    private AlbumAdapter adapter;
    private List<AlbumItem> items;
    /**
     * Last purchase passed to handlePurchaseResult; onPurchaseComplete reads it to acknowledge.
     */
    private Purchase purchase;
    BillingClient billingClient;
    ProductDetails productDetails;
    /**
     * Receives the results of purchase flows on this billing client. Code 0 is OK, and each
     * returned purchase is handled. Code 7 is item already owned and saves the flag directly. Code
     * 1 is a user cancel; any other code is only logged.
     */
    private final PurchasesUpdatedListener purchaseListener = (billingResult, purchases) -> {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchaseResult(purchase);
            }
        } else if (billingResult.getResponseCode() == 7) {
            Toast.makeText(getApplicationContext(), "Item Already owned", Toast.LENGTH_SHORT).show();
            savePurchased(Boolean.valueOf(true));
        } else {
            if (billingResult.getResponseCode() == 1) {
                Log.i(tag, "onPurchasesUpdated: Purchase Canceled");
            } else {
                Log.i(tag, "onPurchasesUpdated: Error");
            }
        }
    };

    /**
     * Acknowledges a purchase that is purchased but not yet acknowledged, since Play Billing
     * refunds purchases left unacknowledged; the response is only logged.
     */
    private void handlePurchase(Purchase purchase) {
        Log.e("TAG_INAPP", "handlePurchase : $purchase");
        // 1 is Purchase.PurchaseState.PURCHASED; pending purchases pass through untouched.
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams consumeParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                        String debugMessage = billingResult.getDebugMessage();
                        Log.e("TAG_INAPP", "response code: " + responseCode);
                        Log.e("TAG_INAPP", "debugMessage : " + debugMessage);
                    }
                };

                billingClient.acknowledgePurchase(consumeParams, listener);
            }
        }
    }

    /**
     * Relies on handlePurchaseResult having stored purchase first. The flag is saved without
     * waiting for the asynchronous acknowledgment, and savePurchased then recreates the activity.
     */
    private void onPurchaseComplete() {
        Toast.makeText(getApplicationContext(), "Purchase Complete", Toast.LENGTH_SHORT).show();
        handlePurchase(purchase);
        savePurchased(Boolean.valueOf(true));
    }

    /**
     * Removes the purchase prompt, the banner area and any loaded back-press ad for buyers.
     */
    private void hideContent() {
        animationView.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
        backPressAd = null;
        ApplicationNotification.clearAppOpenAd();
    }

    /**
     * Pops one entry from the first manager that has any: this manager if its count is above zero,
     * otherwise the child manager of a visible fragment, searched depth-first. Returns false when
     * nothing was popped.
     */
    private boolean popBackStack(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                // popBackStack only queues the pop, so the support manager's count read here is
                // still the pre-pop value; with two entries, index 1 of this manager's fragment
                // list receives onResume.
                Fragment fragment = fragmentManager.getFragments().get(getSupportFragmentManager().getBackStackEntryCount() - 1);
                fragment.onResume();
                return true;
            } else {
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment f : fragments) {
                        if (f != null && f.isVisible()) {
                            if (popBackStack(f.getChildFragmentManager())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so the recreated
     * activity already reads the new flag in onCreate.
     */
    private void savePurchased(Boolean bool) {
        preferencesEditor.putBoolean("isPurchased", bool);
        preferencesEditor.apply();
        recreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blender_album);

        bannerContainer = findViewById(R.id.banner_containerAlbum);
        animationView = findViewById(R.id.animation_view);
        analytics = FirebaseAnalytics.getInstance(this);
        preferences = getSharedPreferences("removeAdsPref", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // Writes back the stored flag, false if absent, so the key exists from the first launch.
        preferencesEditor.putBoolean("isPurchased", preferences.getBoolean("isPurchased", false));
        preferencesEditor.apply();
        animationView = findViewById(R.id.animation_view);
        // Buyers skip billing and ad loading entirely, and hideContentItem hides the related
        // views.
        if (!isPurchased()) {
            startBillingConnection();
            loadBackPressAd();
        } else {
            hideContentItem();
        }

        // The animation acts as the entry point to the purchase dialog.
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PurchaseDialog(BlenderAlbum.this).show();
            }
        });
        //Find ID
        albumList = findViewById(R.id.album_list);
        emptyView = findViewById(R.id.directory_empty);
        Button backButton = findViewById(R.id.back_press);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes to MainScreen and finishes this screen instead of going back, with or
                // without an ad; with an ad, leaving waits until the ad is dismissed or fails to
                // show.
                if (backPressAd != null) {
                    backPressAd.show(BlenderAlbum.this);
                    backPressAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                            Intent intent = new Intent(BlenderAlbum.this, MainScreen.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            backPressAd = null;
                            startActivity(new Intent(BlenderAlbum.this, MainScreen.class));
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Cleared once shown, so the next press goes straight to MainScreen.
                            backPressAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    Intent intent = new Intent(BlenderAlbum.this, MainScreen.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Closed at the end of StorageTask, which runs synchronously below.
        showProgress();
        // App-specific external storage needs no storage permission; mkdirs also creates any
        // missing parent folders.
        directory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Fashion_SuitZee");
        if (!directory.exists()) directory.mkdirs();
        StorageTask(directory);
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.setCurrentScreen(this, "My Album Screen", getClass().getSimpleName());
    }

    public void startBillingConnection() {
        HomeActivity.attach(this);
        // Purchase results arrive in purchaseListener; the library requires enablePendingPurchases
        // before build.
        billingClient = BillingClient.newBuilder(getApplicationContext())
                .setListener(purchaseListener)
                .enablePendingPurchases()
                .build();

        // Connecting is asynchronous, and only response code 0 (OK) leads on to the product query.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    queryProduct();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Asks for details of the single in-app product named by PRODUCT_ID_INAPP and keeps the first
     * result; an empty list leaves productDetails unchanged.
     */
    public void queryProduct() {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                Arrays.asList(new QueryProductDetailsParams.Product[]{
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(getResources().getString(R.string.PRODUCT_ID_INAPP))
                                                .setProductType("inapp")
                                                .build()
                                }))
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult,
                          List<ProductDetails> productDetailsList) {
                if (!productDetailsList.isEmpty()) {
                    productDetails = productDetailsList.get(0);
                    runOnUiThread(() -> {
                        Log.e("s", "queryProduct: sdkfjghdsfjkgfd      "
                                + "PRODUCT AVAILABLE");
                    });
                } else {
                    Log.e("TAG", "onProductDetailsResponse: No products");
                }

            }
        });
    }

    /**
     * Safe to call from any thread, since hideContent is posted to the UI thread.
     */
    public void hideContentItem() {
        runOnUiThread(this::hideContent);
        Log.d("testing in-app", "hide content item purchased");
    }

    private void loadBackPressAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.am_backpress), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                backPressAd = interstitialAd;
                Log.i(tag, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(tag, loadAdError.getMessage());
                backPressAd = null;
            }
        });
    }

    /**
     * Stores the purchase before posting onPurchaseComplete, which depends on that field; pending
     * and other states stop here.
     */
    private void handlePurchaseResult(Purchase purchase) {
        this.purchase = purchase;
        if (purchase.getPurchaseState() == 1) {
            runOnUiThread(this::onPurchaseComplete);
        }
    }

    /**
     * Removes the same index from the list and the adapter so both stay in step; position must be
     * within items.
     */
    public void removeItem(int position) {
        items.remove(position);
        adapter.notifyItemRemoved(position);
    }

    /**
     * Works only after showProgress has created the dialog.
     */
    public void dismissProgress() {
        progressDialog.dismiss();
    }

    /**
     * Back can cancel the dialog, but touches outside it cannot.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage(getResources().getString(R.string.progress_wait));
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    /**
     * Scans directory with ImageScanner and builds a two-column grid; when it finds no images, the
     * empty view replaces the list. It ends by closing the progress dialog, so showProgress must
     * run first.
     */
    @AfterPermissionGranted(122)
    public void StorageTask(File directory) {
        items = new ArrayList<>();
        items = new ImageScanner(BlenderAlbum.this).findImages(directory);
        Log.d("VideoList", "Count:" + items.size());
        albumList.setHasFixedSize(true);
        albumList.setLayoutManager(new GridLayoutManager(albumList.getContext(), 2, LinearLayoutManager.VERTICAL
                , false));
        adapter = new AlbumAdapter(items, this, true, false);
        albumList.setAdapter(adapter);
        albumList.setItemAnimator(new DefaultItemAnimator());
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            albumList.setVisibility(View.GONE);
        }
        dismissProgress();
    }

    /**
     * Passing the result to EasyPermissions dispatches the grant or denial to the callbacks below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    /**
     * The toast still appears, because finish only schedules the close.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        finish();
        Toast.makeText(this, getResources().getString(R.string.message_single_perm), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        finish();
    }

    /**
     * Public with a single View parameter, the form that layout android:onClick handlers take; it
     * goes through onBackPressed so fragments are popped first.
     */
    public void backPress(View view) {
        onBackPressed();
    }

    /**
     * Replaces the frame's content and records the change on the back stack so onBackPressed can
     * undo it; commitAllowingStateLoss lets this run after state is saved, but the change is then
     * lost if that state is restored.
     */
    public void openFragment(Fragment frag) {
        Log.i("Fragment", "fragments");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, frag, "fragment_screen");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fragment entries are popped first; with none left, the default behaviour finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            popBackStack(fm);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The same flag that savePurchased writes; false when it was never saved.
     */
    public boolean isPurchased() {
        return preferences.getBoolean("isPurchased", false);
    }
}
