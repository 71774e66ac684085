/*
 * Screen that places photos, taken with the camera or picked from the gallery and then cropped,
 * over a dress image shown in a background view. The user can drag the photos, erase parts of one
 * in a fragment, and tune brightness, contrast and saturation. The whole canvas can then be saved
 * or shared. Imports go from a permission check to the camera or picker, through the crop
 * activity, and back to onActivityResult, which fills view one and view two in turn.
 * onSlotSelected records which view the eraser and sliders act on. Unless the purchase flag is
 * set, interstitials load in onCreate and run before saving and on back.
 */
package com.selvelix.fashion.suit.editor.FacePlacer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.selvelix.fashion.suit.editor.FashionActvities.BlenderAlbum;
import com.selvelix.fashion.suit.editor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import base.BaseActivity;
import popup.DialogButton;
import popup.PopupDialog;
import eraser.EraserFragment;
import filters.ImageFilter;
import styled.StyledDialog;
import styles.HeaderStyle;
import app.resources.InfoDialogFragment;
import info.InfoItem;
import options.SpanCount;
import options.Mode;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import pub.devrel.easypermissions.EasyPermissions;
import callback.ResultCallback;
import selection.SlotSelectionListener;
import prefs.PrefsStore;
import subfilters.BrightnessFilter;
import subfilters.ContrastFilter;
import subfilters.SaturationFilter;
import touch.MultiTouchListener;
import app.suit.util.AppHelper;
import app.suit.util.BitmapSaver;

/**
 * The activity is its own listener for the three seek bars, the default listener of the
 * MaxInterstitialAd, the eraser result callback and the touch selection listener. Permission
 * results reach it because onRequestPermissionsResult forwards them to EasyPermissions.
 */
public class FacePlacer extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks, ResultCallback, SlotSelectionListener, MaxAdListener, SeekBar.OnSeekBarChangeListener
{
    // ------------------------------------------------------------------------
    // Constants
    // ------------------------------------------------------------------------
    private static final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Permission set checked and requested below API 33 (TIRAMISU) by SaveTask, requestCamera and
     * openGallery. EasyPermissions.hasPermissions is true only when every entry is granted.
     */
    private static final String[] cameraStoragePermissions = {
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    /**
     * On API 33 and above, READ_MEDIA_IMAGES replaces the storage permission. Camera stays in the
     * set, so even a gallery import or a save asks for camera access.
     */
    private static final String[] mediaPermissions = {
            "android.permission.CAMERA",
            "android.permission.READ_MEDIA_IMAGES"
    };
    /**
     * onActivityResult tells results apart by these codes, testing gallery first, then camera,
     * then CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE. Keep all three distinct, or a result will
     * be routed to the wrong branch.
     */
    private int cameraRequestCode = 0;
    private int galleryRequestCode = 1;

    // ------------------------------------------------------------------------
    // UI references
    // ------------------------------------------------------------------------
    private ImageView canvasImageView1;
    /**
     * Second movable photo view. onCreate makes it visible only when imageSource is 0.
     */
    private ImageView canvasImageView2;
    /**
     * Shows the shared dress bitmap. cropToAspect uses its size to find where that bitmap sits
     * inside the view.
     */
    private ImageView backgroundImageView;
    /**
     * Parent of the dress image and both photo views. Its drawing cache is what save and share
     * turn into the output image.
     */
    private RelativeLayout canvasLayout;

    // ------------------------------------------------------------------------
    // Shared state
    // ------------------------------------------------------------------------
    public static ArrayList<Object> itemList;
    /**
     * Only changes when imageSource is 0. It then cycles 0 -> 1 -> 2 -> 1 -> 2, so successive
     * imports go to view one, then view two, and then alternate.
     */
    private static int imgIndicator = 0;
    /**
     * Static, so it outlives this activity and is reachable from other classes. It holds the last
     * camera or gallery bitmap and, just before the eraser opens, a snapshot of the selected view.
     */
    public static Bitmap capturedBitmap;
    /**
     * Set from onSlotSelected to the touched view's id. Being static, it keeps the last value
     * across activity instances. Before any touch in the first instance it is 0, which matches
     * neither canvas view.
     */
    private static int selectedViewId;

    /**
     * These two flags are only changed together in toggleLayers, so one is true exactly when the
     * other is false.
     */
    public boolean dressLayerFront = true;
    public boolean canvasLayerFront = false;

    /**
     * Loaded from settingsStore in onCreate. While it is false, the guide dialog opens on each
     * start of this screen.
     */
    public boolean hasSeenGuide = false;
    /**
     * Computed once in onCreate and not refreshed later.
     */
    public boolean hasNetwork;

    // ------------------------------------------------------------------------
    // Dependencies
    // ------------------------------------------------------------------------
    public PrefsStore settingsStore;
    private FirebaseAnalytics analytics;

    // ------------------------------------------------------------------------
    // UI widgets
    // ------------------------------------------------------------------------
    Button backButton;
    private FrameLayout dressImageFrame;
    private RelativeLayout adjustLayout;
    Button adjustButton;
    LinearLayout smoothSeekBarLayout;
    LinearLayout brightnessSeekBarLayout;
    LinearLayout contrastSeekBarLayout;
    Button smoothTabButton;
    Button contrastTabButton;
    Button brightnessTabButton;
    LinearLayout adjustButtonsLayout;
    LinearLayout seekBarsLayout;
    Button smoothBackButton;
    Button contrastBackButton;
    Button brightnessBackButton;
    SeekBar brightnessSeekBar;
    SeekBar contrastSeekBar;
    SeekBar saturationSeekBar;
    public LinearLayout bannerContainer;

    // ------------------------------------------------------------------------
    // Image state
    // ------------------------------------------------------------------------
    public int imageSource;
    /**
     * Private preferences file named removeAdsPref. isPurchased reads its isPurchased flag, which
     * decides whether any ad is loaded.
     */
    SharedPreferences prefs;
    public FloatingActionButton eraseFab;
    public FloatingActionButton applyChangeFab;

    /**
     * 1 or 2 after a touch (see onSlotSelected), 0 before any. The three apply methods treat 0
     * like 1.
     */
    int touchedImageSlot;
    /**
     * Lazily captured canvas image. Save and share build it only when it is null. It is recycled
     * and set back to null after a save, or 800 ms after a share, so the next use captures the
     * canvas again.
     */
    private Bitmap composedBitmap;
    public String savedImagePath;
    public File outputDir;
    private Button albumButton;
    public InterstitialAd backPressAd;
    private Button saveButton;
    private Button galleryButton;
    /**
     * Raw import from the camera or gallery. applyFilters replaces it with a filtered copy.
     */
    private Bitmap importedBitmap;
    private Button shareButton;
    public MaxInterstitialAd appLovinAd;
    /**
     * Consecutive AppLovin load failures. It sets the back-off in onAdLoadFailed and is reset to 0
     * on a successful load.
     */
    private int adRetryCount;
    /**
     * Unfiltered source for view one, set by a crop result or an eraser result. Every slider
     * change filters a fresh copy of it, so filters never pile up on the view.
     */
    private Bitmap imageOneBitmap;
    private Bitmap imageTwoBitmap;
    public Button extraButtons;
    /**
     * Alternates crop results: true sends the next crop to view one, false to view two. Each crop
     * flips it.
     */
    boolean useFirstSlot = true;
    public InterstitialAd interstitialAlbumAd;
    /**
     * Last slider values at neutral defaults (brightness 0, contrast and saturation 1), which
     * applyFilters combines in one pass.
     */
    int brightness = 0;
    public float viewWidth,viewHeight,cropX,cropY,cropWidth,cropHeight;
    float saturation = 1f;
    float contrast = 1f;

    // ------------------------------------------------------------------------
    // Native
    // ------------------------------------------------------------------------

    static {
        // Runs once when the class is first initialised, before onCreate. If the native library
        // named here cannot be found, System.loadLibrary throws UnsatisfiedLinkError and the class
        // fails to load.
        System.loadLibrary("NativeImageProcessor");
    }

    // ------------------------------------------------------------------------
    // Lifecycle: onCreate
    // ------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_placer);

        analytics = FirebaseAnalytics.getInstance(this);
        settingsStore = new PrefsStore(this);
        // The stored flag decides below whether the guide dialog is shown.
        hasSeenGuide = settingsStore.getBoolean(AppHelper.placerGuideKey);

        backButton = findViewById(R.id.back_press);
        // getExtras() must not be null. A launch without extras throws NullPointerException here
        // and onCreate never finishes.
        imageSource = getIntent().getExtras().getInt(AppHelper.categoryPositionKey);
        dressImageFrame = findViewById(R.id.dress_image_frame);
        adjustButtonsLayout = findViewById(R.id.layoutadjustBtn);
        seekBarsLayout = findViewById(R.id.seekbars);
        smoothBackButton = findViewById(R.id.back_adjustSmooth);
        contrastBackButton = findViewById(R.id.back_Contrast);
        brightnessBackButton = findViewById(R.id.back_Brightness);
        smoothSeekBarLayout = findViewById(R.id.layoutadjustSeekbarSmooth);
        contrastSeekBarLayout = findViewById(R.id.layoutadjustSeekbarContrast);
        brightnessSeekBarLayout = findViewById(R.id.layoutadjustSeekbarBrightness);
        adjustLayout = findViewById(R.id.adjest_layout_P);
        adjustButton = findViewById(R.id.btnAdjust);
        smoothTabButton = findViewById(R.id.smooth_btn_P);
        contrastTabButton = findViewById(R.id.contrast_btn_P);
        brightnessTabButton = findViewById(R.id.brightnes_btn_P);
        brightnessSeekBar = findViewById(R.id.seekbar_brightness);
        contrastSeekBar = findViewById(R.id.seekbar_constrant);
        saturationSeekBar = findViewById(R.id.seekbar_saturation);
        canvasImageView1 = findViewById(R.id.canvasImage_view_1);
        canvasImageView2 = findViewById(R.id.canvasImage_view_2);
        bannerContainer = findViewById(R.id.banner_container);
        backgroundImageView = findViewById(R.id.m_imagview);
        saveButton = findViewById(R.id.saveBtn);
        galleryButton = findViewById(R.id.G_button);
        albumButton = findViewById(R.id.galleryBtn);
        shareButton = findViewById(R.id.share_btn);
        extraButtons = findViewById(R.id.fab_extra_btns);
        eraseFab = findViewById(R.id.fab_erase_btns);
        applyChangeFab = findViewById(R.id.fab_apply_change_pic);
        canvasLayout = findViewById(R.id.canvasLayout);

        // Each bar runs 0 to 200 and starts at its middle, 100, which is neutral for all three
        // filters. The progress is set before the listener is attached, so this setup does not
        // call onProgressChanged.
        if (brightnessSeekBar!=null){
            brightnessSeekBar.setMax(200);
            brightnessSeekBar.setProgress(100);
            brightnessSeekBar.setOnSeekBarChangeListener(this);
        }
        if (contrastSeekBar!=null){
            contrastSeekBar.setMax(200);
            contrastSeekBar.setProgress(100);
            contrastSeekBar.setOnSeekBarChangeListener(this);
        }
        if (saturationSeekBar!=null){
            saturationSeekBar.setMax(200);
            saturationSeekBar.setProgress(100);
            saturationSeekBar.setOnSeekBarChangeListener(this);
        }


        // Only shows the adjust panel. Hiding it again happens in the gallery and album button
        // handlers.
        adjustButton.setOnClickListener(v -> showAdjustLayout(v));


        // The three back buttons do the same thing: bring back the row of tab buttons and hide
        // every slider panel.
        smoothBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustButtonsLayout.setVisibility(View.VISIBLE);
                seekBarsLayout.setVisibility(View.GONE);
            }
        });
        contrastBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustButtonsLayout.setVisibility(View.VISIBLE);
                seekBarsLayout.setVisibility(View.GONE);
            }
        });

        brightnessBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustButtonsLayout.setVisibility(View.VISIBLE);
                seekBarsLayout.setVisibility(View.GONE);
            }
        });

        // Each tab button hides the tab row and shows exactly one of the three slider panels.
        smoothTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustButtonsLayout.setVisibility(View.GONE);
                seekBarsLayout.setVisibility(View.VISIBLE);
                smoothSeekBarLayout.setVisibility(View.VISIBLE);
                contrastSeekBarLayout.setVisibility(View.GONE);
                brightnessSeekBarLayout.setVisibility(View.GONE);
            }
        });

        contrastTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustButtonsLayout.setVisibility(View.GONE);
                seekBarsLayout.setVisibility(View.VISIBLE);
                smoothSeekBarLayout.setVisibility(View.GONE);
                contrastSeekBarLayout.setVisibility(View.VISIBLE);
                brightnessSeekBarLayout.setVisibility(View.GONE);

            }

        });

        brightnessTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustButtonsLayout.setVisibility(View.GONE);
                seekBarsLayout.setVisibility(View.VISIBLE);
                smoothSeekBarLayout.setVisibility(View.GONE);
                contrastSeekBarLayout.setVisibility(View.GONE);
                brightnessSeekBarLayout.setVisibility(View.VISIBLE);
            }
        });
        //-------------- Get SharedPreferences for in-app purchase -----------------------------------------

        prefs = getSharedPreferences("removeAdsPref", MODE_PRIVATE);
        // With the purchase flag set, every ad field stays null, so SaveTask saves at once and
        // onBackPressed leaves at once.
        if (!isPurchased()) {
            loadInterstitialAlbumAd();
            loadBackPressAd();
            loadAppLovinAd();

        }

        //-------------- multi touch handling call -----------------------------------------
        canvasImageView1.setOnTouchListener(new MultiTouchListener());
        canvasImageView2.setOnTouchListener(new MultiTouchListener());


        Log.i("view_id_can", canvasImageView1.getId()+"++"+canvasImageView2.getId());

        if (imageSource == 0)
            canvasImageView2.setVisibility(View.VISIBLE);

        //-------------- Save btn call -----------------------------------------

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SaveTask may return early after requesting permissions; the analytics event
                // below is logged either way.
                SaveTask();
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "FP BTN SVE");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                analytics.logEvent("select_content", params);
            }
        });

        //-------------- gallery btn call -----------------------------------------
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustLayout.setVisibility(View.GONE);
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "FP BTN GL");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                analytics.logEvent("select_content", params);

                // Goes through the permission gate first; the picker opens only when permission is
                // already held.
                openGallery();
            }
        });


//-------------- Album btn call -----------------------------------------

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustLayout.setVisibility(View.GONE);

                Intent i = new Intent(FacePlacer.this, BlenderAlbum.class);
                startActivity(i);

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "FP BTN MALBM");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                analytics.logEvent("select_content", params);
            }
        });

//-------------- Share btn call -----------------------------------------

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds the capture as saveComposedImage does: a copy of canvasLayout's
                    // drawing cache, cut to the dress area when a shared bitmap exists. An image
                    // left by an earlier action is reused as it is.
                    if (composedBitmap == null) {
                        canvasLayout.setDrawingCacheEnabled(true);
                        composedBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
                        canvasLayout.setDrawingCacheEnabled(false);

                        if (AppHelper.getSharedBitmap() != null) {
                            composedBitmap = cropToAspect (composedBitmap, AppHelper.getSharedBitmap().getWidth(), AppHelper.getSharedBitmap().getHeight());
                        }
                    }
                    // Every share inserts a new image into the media store. A null result from
                    // insertImage makes Uri.parse throw, which the catch below turns into a toast.
                    Uri bitmapUri = bitmapToUri(FacePlacer.this, composedBitmap);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                    startActivity(Intent.createChooser(shareIntent, "Share image using"));
                    // After 800 ms the capture is recycled and cleared, so the next save or share
                    // rebuilds it from the current canvas.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (composedBitmap != null) {
                                composedBitmap.recycle();
                                composedBitmap = null;
                            }
                        }
                    }, 800);
                } catch (Exception e) {
                    // Any failure in capture, crop, media-store insert or starting the chooser
                    // ends here as a short toast.
                    Toast.makeText(FacePlacer.this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //-------------- Extra btns call -----------------------------------------
        extraButtons.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                // The action buttons stay hidden while the help dialog is open. A later view
                // selection or back press shows them again.
                applyChangeFab.hide();
                eraseFab.hide();

                // Seven entries, one per action on this screen, each built from a title string, a
                // description string and an icon.
                final InfoDialogFragment infoDialog = InfoDialogFragment.newInstance(
                        new InfoItem(getResources().getString(R.string.jkwfpe_capture),
                                getResources().getString(R.string.info_capture_sec_text),
                                R.drawable.ic_camera),
                        new InfoItem(getResources().getString(R.string.jkwfpe_gallery),
                                getResources().getString(R.string.info_gallery_sec_text),
                                R.drawable.ic_gallery),
                        new InfoItem(getResources().getString(R.string.jkwfpe_mygallery),
                                getResources().getString(R.string.album_sec_text),
                                R.drawable.ic_collections),
                        new InfoItem(getResources().getString(R.string.jkwfpe_save), getResources().getString(R.string.info_save_sec_text),
                                R.drawable.ic_save_imagee),

                        new InfoItem(getResources().getString(R.string.jkwfpe_albumshare), getResources().getString(R.string.info_share_sec_text),
                                R.drawable.ic_image_shared),

                        new InfoItem(getResources().getString(R.string.jkwfpe_eraser_), getResources().getString(R.string.info_share_sec_texteraser),
                                R.drawable.ic_eraser),

                        new InfoItem(getResources().getString(R.string.jkwfpe_changeImage), getResources().getString(R.string.info_share_sec_textchangeImage),
                                R.drawable.ic_change_pic)


                );

                infoDialog.setMode(Mode.DEBUG);
                infoDialog.setSpanCount(SpanCount.ONE);
                infoDialog.setTitleTextColor(ContextCompat.getColor(FacePlacer.this, R.color.white));
                infoDialog.setTitle(getResources().getString(R.string.info_title));
                infoDialog.setDoneText(getResources().getString(R.string.info_done));
                infoDialog.setDoneTextColor(ContextCompat.getColor(FacePlacer.this, R.color.white));
                infoDialog.setBackgroundColor(ContextCompat.getColor(FacePlacer.this, R.color.colorPrimary));
                infoDialog.setItemTitleColor(ContextCompat.getColor(FacePlacer.this, R.color.white));
                infoDialog.setDescriptionColor(ContextCompat.getColor(FacePlacer.this, R.color.white));
                infoDialog.setActivity(FacePlacer.this);

                // Placed in the R.id.dilog container and added to the back stack, so back closes
                // it.
                showDialogFragment(infoDialog);
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "FP BTN INFO");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                analytics.logEvent("select_content", params);
            }



        });

        //-------------- Eraser call -----------------------------------------
        eraseFab.hide();
        eraseFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eraseFab.hide();
                try {

                    // Snapshots whichever view was last touched. If selectedViewId matches neither
                    // view, no snapshot is taken and capturedBitmap keeps whatever it held before.
                    if (selectedViewId == R.id.canvasImage_view_1) {

                        Log.i("view_id_call", String.valueOf(selectedViewId));

                        canvasImageView1.setDrawingCacheEnabled(true);
                        capturedBitmap = Bitmap.createBitmap(canvasImageView1.getDrawingCache());
                        canvasImageView1.setDrawingCacheEnabled(false);

                    } else if (selectedViewId == R.id.canvasImage_view_2) {

                        Log.i("view_id_call", String.valueOf(selectedViewId));

                        canvasImageView2.setDrawingCacheEnabled(true);
                        capturedBitmap = Bitmap.createBitmap(canvasImageView2.getDrawingCache());
                        canvasImageView2.setDrawingCacheEnabled(false);
                    }

                    // The eraser fragment is opened 500 ms later on the main looper, after the
                    // snapshot has been stored in capturedBitmap.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showEraserFragment(new EraserFragment(1));
                        }
                    }, 500);

                } catch (Exception e) {
                    Toast.makeText(FacePlacer.this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
                }
            }
        });

//-------------- View change call -------------------
        applyChangeFab.hide();
        // Each tap swaps whether the dress frame or the photo views are drawn on top.
        applyChangeFab.setOnClickListener(v -> toggleLayers(v));


        //------------------------------------------------------
        outputDir = new File(getExternalFilesDir(null) + "/" + AppHelper.tempFolderName + "/");

        // show the shared dress image; a failure to load it is reported below
        boolean dressLoaded = false;
        if (AppHelper.getSharedBitmap() != null) {
            try {
                canvasImageView1.setVisibility(View.VISIBLE);
                backgroundImageView.setImageBitmap(AppHelper.getSharedBitmap());
                canvasImageView1.bringToFront();

                //-------------- last saved picture path from SharedPref. -----------------------
                savedImagePath = settingsStore.getString(AppHelper.fpLastPicPathKey);

                File lastFile = new File(savedImagePath);
                if (lastFile.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    BitmapFactory.decodeFile(lastFile.getAbsolutePath(), options);
                    canvasImageView1.setImageBitmap(null);
                }
                // Reached only if every step above succeeds. Any exception caught below leaves the
                // flag false and the failure toast is shown.
                dressLoaded = true;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (!dressLoaded)
            Toast.makeText(FacePlacer.this, getResources().getString(R.string.dress_loading_fail), Toast.LENGTH_LONG).show();

//-------------- Method call -----------------------------------------
        hasNetwork = hasNetworkConnection();
        if (!hasSeenGuide) {
            showGuideDialog();
        }
        // A fresh list is created each time the activity is created.
        itemList = new ArrayList<>();
        // Registering here is what sends eraser results to onBitmapsReady and touch selections to
        // onSlotSelected.
        EraserFragment.setCallback(this);
        MultiTouchListener.setSelectionListener(this);

//-------------- Back btn call -----------------------------------------

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are shown before onBackPressed, which may first show an interstitial
                // before the activity closes.
                applyChangeFab.show();
                eraseFab.show();
                onBackPressed();
            }
        });

    }

    // ------------------------------------------------------------------------
    // Helper: launch the camera app
    // ------------------------------------------------------------------------
    private void launchCameraIntent() {
        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in the data extra,
        // which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checking for a handler first avoids ActivityNotFoundException on devices with no camera
        // app.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, cameraRequestCode);
        } else {
            Toast.makeText(this, "No camera app found.", Toast.LENGTH_SHORT).show();
        }
    }

    // ------------------------------------------------------------------------
    // Helper: insert the bitmap into the media store and return its uri
    // ------------------------------------------------------------------------

    public static Uri bitmapToUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores its own JPEG copy of the bitmap and returns a content uri string, or
        // null on failure. Uri.parse then throws on null, and the caller's catch handles it.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                bitmap, "IMG_" + System.currentTimeMillis(), null);
        return Uri.parse(path);
    }

    // ------------------------------------------------------------------------
    // Helper: crop requests
    // ------------------------------------------------------------------------

    //For The Crop Using Another Library
    private void cropCapturedImage(Bitmap bitmap, ByteArrayOutputStream bytes) {
        // The capture is written to a fixed file name, overwritten on each capture. Write failures
        // are only printed and the crop still starts, because the crop uses a media-store uri and
        // not this file.
        File destination = new File(getExternalFilesDir(null), "fp_cam_temp.jpg");
        try {
            destination.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(destination);
            fileOutputStream.write(bytes.toByteArray());
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        capturedBitmap = bitmap;
        applyChangeFab.hide();
        eraseFab.hide();

        // The cropper answers with CROP_IMAGE_ACTIVITY_REQUEST_CODE in onActivityResult, which
        // decides the target view.
        CropImage.activity(bitmapToUri(FacePlacer.this, capturedBitmap))
                .setCropMenuCropButtonIcon(R.drawable.ic_done)
                .setCropMenuCropButtonTitle(getResources().getString(R.string.jkwfpe_albumcut))
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);


        if (imgIndicator == 0 && imageSource == 0)
            imgIndicator = 1;
        else if (imgIndicator == 1 && imageSource == 0)
            imgIndicator = 2;
        else if (imgIndicator == 2 && imageSource == 0)
            imgIndicator = 1;
    }

    /**
     * Gallery counterpart of cropCapturedImage. It crops straight from the picked uri, so no
     * temporary file or media-store copy is made.
     */
    private void cropGalleryImage(Bitmap bitmap, Uri filePath) {

        capturedBitmap = bitmap;
        applyChangeFab.hide();
        eraseFab.hide();
        // The camera path sets importedBitmap in onActivityResult; the gallery path sets it here.
        importedBitmap = bitmap;
        CropImage.activity(filePath)
                .setCropMenuCropButtonIcon(R.drawable.ic_done)
                .setCropMenuCropButtonTitle(getResources().getString(R.string.jkwfpe_albumcut))
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
        if (imgIndicator == 0 && imageSource == 0)
            imgIndicator = 1;
        else if (imgIndicator == 1 && imageSource == 0)
            imgIndicator = 2;
        else if (imgIndicator == 2 && imageSource == 0)
            imgIndicator = 1;
    }

    // ------------------------------------------------------------------------
    // Helper: pick an image from the gallery
    // ------------------------------------------------------------------------
    private void openGalleryPicker() {
        try {
            // ACTION_PICK with an image type returns the chosen image's uri under
            // galleryRequestCode. Failing to start it shows a toast.
            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, galleryRequestCode);
        } catch (Exception e) {
            Toast.makeText(FacePlacer.this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
        }
    }

    // ------------------------------------------------------------------------
    // Helper: permission checks
    // ------------------------------------------------------------------------
    private boolean hasStoragePermissions() {
        return EasyPermissions.hasPermissions(this, cameraStoragePermissions);
    }

    private boolean hasMediaPermissions() {
        return EasyPermissions.hasPermissions(this, mediaPermissions);
    }

    // ------------------------------------------------------------------------
    // Helper: Html.fromHtml for all api levels
    // ------------------------------------------------------------------------
    private Spanned fromHtmlCompat(String html) {
        // Html.fromHtml with a mode flag exists from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        }
        return Html.fromHtml(html);
    }

    // ------------------------------------------------------------------------
    // Private UI methods
    // ------------------------------------------------------------------------


    private void showAdjustLayout(View view) {
        adjustLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Photos go to the front in the order view one, then view two, so view two stays above view
     * one. The other branch raises the dress frame over both.
     */
    private void toggleLayers(View view) {
        if (dressLayerFront) {
            dressLayerFront = false;
            canvasLayerFront = true;


            canvasImageView1.bringToFront();

            canvasImageView2.bringToFront();
        } else {
            canvasLayerFront = false;
            dressLayerFront = true;
            dressImageFrame.bringToFront();
        }
    }


    private void showGuideDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_guide, null);

        SpannableString description = new SpannableString(fromHtmlCompat(getResources().getString(R.string.placer_guide)));
        final Drawable cameraDrawable = getResources().getDrawable(R.drawable.ic_camera);
        cameraDrawable.setBounds(0, 0, cameraDrawable.getIntrinsicWidth(), cameraDrawable.getIntrinsicHeight());
        ImageSpan cameraSpan = new ImageSpan(cameraDrawable, ImageSpan.ALIGN_BOTTOM);

        final Drawable galleryDrawable = getResources().getDrawable(R.drawable.ic_gallery);
        galleryDrawable.setBounds(0, 0, galleryDrawable.getIntrinsicWidth(), galleryDrawable.getIntrinsicHeight());
        ImageSpan gallerySpan = new ImageSpan(galleryDrawable, ImageSpan.ALIGN_BOTTOM);

        final Drawable openGalleryDrawable = getResources().getDrawable(R.drawable.ic_save_imagee);
        openGalleryDrawable.setBounds(0, 0, openGalleryDrawable.getIntrinsicWidth(), openGalleryDrawable.getIntrinsicHeight());
        ImageSpan openGallerySpan = new ImageSpan(openGalleryDrawable, ImageSpan.ALIGN_BOTTOM);

        final Drawable collectionsDrawable = getResources().getDrawable(R.drawable.ic_collections);
        collectionsDrawable.setBounds(0, 0, collectionsDrawable.getIntrinsicWidth(), collectionsDrawable.getIntrinsicHeight());
        ImageSpan collectionSpan = new ImageSpan(collectionsDrawable, ImageSpan.ALIGN_BOTTOM);

        TextView descriptionView = dialogView.findViewById(R.id.description);
        descriptionView.setText(description);
        // LinkMovementMethod makes links in the guide text clickable.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

        final AppCompatCheckBox dialogCheckBox = dialogView.findViewById(R.id.check_box_i_agree);

//------------------- Dialog ----------------//

        new StyledDialog.Builder(this)
                .setTitle(getResources().getString(R.string.text_guide_title))
                .setStyle(HeaderStyle.HEADER_WITH_TITLE)
                .setHeaderColor(R.color.colorPrimaryDark)
                .setCancelable(false)
                .setCustomView(dialogView)
                .setPositiveText(getResources().getString(R.string.info_done))
                .onPositive(new PopupDialog.ButtonCallback() {
                    @Override
                    public void onClick(PopupDialog dialog, DialogButton which) {
                        // Done saves the checkbox state. Leaving it unchecked saves false, so the
                        // guide appears again on the next start.
                        hasSeenGuide = dialogCheckBox.isChecked();
                        settingsStore.putBoolean(AppHelper.placerGuideKey, dialogCheckBox.isChecked());
                        dialog.dismiss();
                    }
                })
                .show();

        // Each toggle is saved at once, so the choice is kept even before Done is tapped.
        dialogCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                hasSeenGuide = dialogCheckBox.isChecked();
                settingsStore.putBoolean(AppHelper.placerGuideKey, dialogCheckBox.isChecked());
            }
        });
    }

    //--------------------------------Loading interstitial ads -------------------------------------
    private void loadBackPressAd() {
        // The load is asynchronous and the field stays null until it succeeds. A failure sets it
        // to null and nothing here retries, so back works without an ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getResources().getString(R.string.am_backpress),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        backPressAd = interstitialAd;
                        Log.i("FacePlacer", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("FacePlacer", loadAdError.getMessage());
                        backPressAd = null;
                    }
                });
    }

    /**
     * Same pattern as loadBackPressAd for the ad shown before saving. It is loaded once per
     * onCreate.
     */
    private void loadInterstitialAlbumAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.am_interstitial_album),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitialAlbumAd = interstitialAd;
                        Log.i("FacePlacer", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("FacePlacer", loadAdError.getMessage());
                        interstitialAlbumAd = null;
                    }
                });
    }

    //-----------------------------------------------------------------------------------------

    // ------------------------------------------------------------------------
    // Callback: EasyPermissions.RationaleCallbacks
    // ------------------------------------------------------------------------
    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    // ------------------------------------------------------------------------
    // Callback: EasyPermissions.RationaleCallbacks
    // ------------------------------------------------------------------------
    @Override
    public void onRationaleDenied(int requestCode) {

    }


    @Override
    public void onBitmapsReady(Bitmap bitmap, Bitmap blurverticalBitmap) {
        // Receives the edited image. EraserFragment gets this activity as its callback in
        // onCreate. It goes back to the view it was taken from; when imageSource is not 0, to view one.
        // It also becomes that view's stored image, which the sliders filter.
        if (selectedViewId == R.id.canvasImage_view_1 && imageSource == 0) {
            imageOneBitmap = bitmap;
            canvasImageView1.setImageBitmap(bitmap);
            canvasImageView1.setOnTouchListener(new MultiTouchListener());
            // Re-attaches a MultiTouchListener, then raises the view within the canvas layout.
            canvasLayout.bringChildToFront(canvasImageView1);

        } else if (selectedViewId == R.id.canvasImage_view_2 && imageSource == 0) {
            imageTwoBitmap = bitmap;
            canvasImageView2.setImageBitmap(bitmap);
            canvasImageView2.setOnTouchListener(new MultiTouchListener());
            canvasLayout.bringChildToFront(canvasImageView2);

        } else {
            imageOneBitmap = bitmap;
            canvasImageView1.setImageBitmap(bitmap);
        }
    }


    public boolean hasNetworkConnection() {
        // getActiveNetworkInfo returns null when there is no active network, which is reported as
        // no connection.
        ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cManager.getActiveNetworkInfo();
        if (nInfo != null) {
            return nInfo.isConnected();
        } else {
            return false;
        }
    }


    //Saving Image to the Storage
    public Bitmap saveImageToFile(Bitmap finalBitmap, File outputDir) {

        // Same 24-hour, one-second naming as the composed save, with a WFSUIT-IMG- prefix. Two
        // saves in the same second share one file.
        CharSequence currentTime = DateFormat.format("yyyyMMdd-HHmmss", new java.util.Date().getTime());

        // The folder may not exist on first use; mkdirs creates any missing parents.
        if (!outputDir.exists())
            outputDir.mkdirs();

        File file = new File(outputDir, "WFSUIT-IMG-" + currentTime.toString() + ".jpg");

        // Write failures, including running out of memory, are swallowed. The path below is still
        // recorded and broadcast even if nothing was written.
        try {
            BitmapSaver.saveBitmap(finalBitmap, file.getPath(), this);
        } catch (OutOfMemoryError e){}
        catch (Exception e) {
        }


        savedImagePath = file.getPath();
        // Asks the media scanner to index the new file so gallery apps can list it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savedImagePath))));

        // Saved so onCreate can read it back on a later start.
        settingsStore.putString(AppHelper.fpLastPicPathKey, savedImagePath);

        return finalBitmap;
    }

    //Eraser Fragment
    public void showEraserFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // The fragment replaces what is in the R.id.eraser container and joins the back stack, so
        // back returns to the editor.
        transaction.replace(R.id.eraser, fragment, "fragment_screen");
        transaction.addToBackStack(null);

        try {
            // commit throws IllegalStateException once the activity state has been saved. The
            // fallback commits anyway, at the risk of losing it on restore.
            transaction.commit();
        } catch (IllegalStateException e) {
            transaction.commitAllowingStateLoss();
        }
    }

    public void showDialogFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Same steps as showEraserFragment but into the R.id.dilog container, with the same tag.
        transaction.replace(R.id.dilog, fragment, "fragment_screen");
        transaction.addToBackStack(null);

        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            transaction.commitAllowingStateLoss();
        }
    }

    public boolean isPurchased() {
        // A missing key counts as not purchased, so ads load by default.
        return prefs.getBoolean("isPurchased", false);
    }

    public void loadAppLovinAd() {
        appLovinAd = new MaxInterstitialAd(getResources().getString(R.string.interstitialAd_id_applovin), this);
        // With this activity as listener, load failures go to onAdLoadFailed's back-off retry, and
        // hide or display failure starts a new load.
        appLovinAd.setListener(this);

        // Load the first ad
        appLovinAd.loadAd();
    }


    // Crops the composed bitmap to the part that the dress image covers in its view
    public Bitmap cropToAspect(Bitmap original, int width, int height) {
        Log.d("FacePlacer", "width -> " + width + "Height -> " + height + "in crop method");
        cropX = backgroundImageView.getX();
        cropY = backgroundImageView.getY();


        viewWidth = backgroundImageView.getMeasuredWidth();
        viewHeight = backgroundImageView.getMeasuredHeight();


        Log.d("JsonAsyncpath",viewHeight+"...."+viewWidth);


        Log.d("myfilters", "start x width " + cropX + "start y height" + cropY);
        float ath = backgroundImageView.getHeight();
        float atw = backgroundImageView.getWidth();
        // The view and bitmap aspect ratios are compared by cross-multiplying, which avoids
        // division: ah is at most aw exactly when the view is wider, relative to its height, than
        // the bitmap.
        float ah = ath * width;
        float aw = atw * height;
        if (ah <= aw) {
            // The bitmap fills the view's height and its width shrinks to match. Example: a
            // 1080x1080 view and a 500x1000 bitmap give ah 540000 and aw 1080000, so atw = 540000
            // / 1000 = 540.
            atw = ah / height;
            Log.d("FacePlacer", "Actual width in if block => " + atw);
            Log.d("FacePlacer", "Actual height in if block => " + ath);
        } else {
            // The bitmap fills the view's width. Example: a 1080x1920 view and a 1000x1000 bitmap
            // give ah 1920000 and aw 1080000, so ath = 1080000 / 1000 = 1080.
            ath = aw / width;
            Log.d("FacePlacer", "Actual width in else block => " + atw);
            Log.d("FacePlacer", "Actual height in else block => " + ath);
        }
        float actual_left = viewWidth - atw;
        float actual_top = viewHeight - ath;

        // The fitted image is centred, so half the spare space sits on each side. In the 1080x1920
        // example, cropX = 0 and cropY = (1920 - 1080) / 2 = 420, giving a 1080x1080 crop.
        cropX = actual_left / 2;
        cropY = actual_top / 2;
        cropWidth = atw;
        cropHeight = ath;

        Log.d("FacePlacer", "X value is+ " + cropX + " Y value is+ " + cropY);

        // Values are truncated to int. The rectangle must lie inside original, or
        // Bitmap.createBitmap throws IllegalArgumentException.
        return Bitmap.createBitmap(original, (int) cropX, (int) cropY, (int) cropWidth, (int) cropHeight);
    }


    //Saving task, after an interstitial ad when one is ready ////////////////////////////////////////
    public void SaveTask() {
        // From API 33 the media permission set is needed, below it the storage set. Either way,
        // without the permission the method only makes the request and returns.
        // onPermissionsGranted does nothing, so the user taps save again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasMediaPermissions()) {
                EasyPermissions.requestPermissions(this,
                        getString(R.string.message_single_perm),
                        124,
                        mediaPermissions);
                return;
            }

            // Ad order is the album interstitial first, then the AppLovin ad if ready, else an
            // immediate save. With an ad, saving runs from its dismissed or hidden callback, or
            // from its failure to show.
            if (interstitialAlbumAd != null) {
                // Interstitial ads are single use. The field is set to null once the ad has shown
                // or failed, so the next save does not reuse it.
                interstitialAlbumAd.show(this);
                interstitialAlbumAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        saveComposedImage();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        interstitialAlbumAd = null;
                        saveComposedImage();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        interstitialAlbumAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            } else if (appLovinAd != null && appLovinAd.isReady()) {
                appLovinAd.showAd();
                // The activity's own listener is replaced here. The replacement only saves when
                // the ad is hidden or fails to display, and its load callbacks are empty.
                appLovinAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        saveComposedImage();
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        saveComposedImage();
                    }
                });
            } else {
                saveComposedImage();
            }

        } else {
            // Below API 33 the order is the same as above: permission check, then the album
            // interstitial, then the AppLovin ad, then a direct save.
            if (!hasStoragePermissions()) {
                EasyPermissions.requestPermissions(this, getString(R.string.message_single_perm),
                        124, cameraStoragePermissions);
                return;
            }

            if (interstitialAlbumAd != null) {
                interstitialAlbumAd.show(this);
                interstitialAlbumAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        saveComposedImage();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        interstitialAlbumAd = null;
                        saveComposedImage();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        interstitialAlbumAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            } else if (appLovinAd != null && appLovinAd.isReady()) {
                appLovinAd.showAd();
                appLovinAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        saveComposedImage();
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        saveComposedImage();
                    }
                });
            } else {
                saveComposedImage();
            }

        }

    }

    public void applyBrightness(int brightnessValue) {
        // Stored so that applyFilters can combine it with the other two slider values.
        brightness = brightnessValue;
        ImageFilter myFilter = new ImageFilter();
        myFilter.add(new BrightnessFilter(brightnessValue));
        // A slot of 0 means neither view has been touched yet, and it falls to
        // the last branch, which uses image one. A null original for the chosen slot ends the call
        // without change.
        if (touchedImageSlot == 1) {
            if (imageOneBitmap == null) {
                return;
            }
            // Filtering a fresh mutable copy of the untouched original means the value is
            // absolute. Moving from 150 to 120 shows brightness +20, not a cumulative change. The
            // view shows only this one filter; contrast or saturation seen earlier are dropped
            // from the view.
            Bitmap imageOneCopy = imageOneBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap result = myFilter.apply(imageOneCopy);
            canvasImageView1.setImageBitmap(result);
        } else if (touchedImageSlot == 2) {
            if (imageTwoBitmap == null) {
                return;
            }
            Bitmap imageTwoCopy = imageTwoBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap result = myFilter.apply(imageTwoCopy);
            canvasImageView2.setImageBitmap(result);
        } else {
            if (imageOneBitmap == null) {
                return;
            }
            Bitmap imageOneCopy = imageOneBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap result = myFilter.apply(imageOneCopy);
            canvasImageView1.setImageBitmap(result);
        }
    }

    public void applyContrast(float value) {
        // Value runs 0.0 to 2.0 from the slider; 1.0 is neutral. Slot selection and null handling
        // match applyBrightness.
        contrast = value;
        ImageFilter myFilter = new ImageFilter();
        myFilter.add(new ContrastFilter(value));
        if (touchedImageSlot == 1) {
            if (imageOneBitmap == null) {
                return;
            }
            Bitmap imageOneCopy = imageOneBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap result = myFilter.apply(imageOneCopy);
            canvasImageView1.setImageBitmap(result);
        } else if (touchedImageSlot == 2) {
            if (imageTwoBitmap == null) {
                return;
            }
            Bitmap imageTwoCopy = imageTwoBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap result = myFilter.apply(imageTwoCopy);
            canvasImageView2.setImageBitmap(result);
        }else {
            if (imageOneBitmap == null) {
                return;
            }
            Bitmap imageOneCopy = imageOneBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap result = myFilter.apply(imageOneCopy);
            canvasImageView1.setImageBitmap(result);
        }
    }

    public void applyFilters() {

        if (importedBitmap != null) {
            // Filters are applied in the order brightness, saturation, contrast to a mutable copy.
            // The result replaces importedBitmap, so the next call starts from that filtered
            // image.
            importedBitmap = importedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            ImageFilter myFilter = new ImageFilter();
            myFilter.add(new BrightnessFilter(brightness));
            myFilter.add(new SaturationFilter(saturation));
            myFilter.add(new ContrastFilter(contrast));

            importedBitmap = myFilter.apply(importedBitmap);
        } else {
            // Shown when no camera or gallery image has been imported yet.
            Toast.makeText(this, "Import Image first", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Mapping from the 0 to 200 range: brightness is progress minus 100, so 150 gives +50;
        // contrast and saturation are progress times 0.01, so 150 gives 1.5 and 100 gives the
        // neutral 1.0.
        if (seekBar.getId() == R.id.seekbar_brightness) {
            applyBrightness(progress - 100);
        } else if (seekBar.getId() == R.id.seekbar_constrant) {
            applyContrast(progress * .01f);
        } else if (seekBar.getId() == R.id.seekbar_saturation) {
            applySaturation(progress * .01f);
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Hook called when a drag begins; its body is empty.
        onSeekStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Runs the combined filter pass once, when the finger is lifted.
        applyFilters();
    }

    public void onSeekStart() {
    }

    public void applySaturation(float value) {
        // Value runs 0.0 to 2.0 with 1.0 neutral. It follows the same slot and copy rules as
        // applyBrightness.
        saturation = value;
        ImageFilter myFilter = new ImageFilter();
        myFilter.add(new SaturationFilter(value));
        if (touchedImageSlot == 1) {
            if (imageOneBitmap == null) {
                return;
            }
            Bitmap imageOneCopy = imageOneBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap result = myFilter.apply(imageOneCopy);
            canvasImageView1.setImageBitmap(result);
        } else if (touchedImageSlot == 2) {
            if (imageTwoBitmap == null) {
                return;
            }
            Bitmap imageTwoCopy = imageTwoBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap result = myFilter.apply(imageTwoCopy);
            canvasImageView2.setImageBitmap(result);
        }else {
            if (imageOneBitmap == null) {
                return;
            }
            Bitmap imageOneCopy = imageOneBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap result = myFilter.apply(imageOneCopy);
            canvasImageView1.setImageBitmap(result);
        }
    }

    public void saveComposedImage() {

        // Reuses an image left by share if it has not been recycled yet; otherwise it captures and
        // crops the canvas the same way share does.
        if (composedBitmap == null) {
            canvasLayout.setDrawingCacheEnabled(true);
            composedBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
            canvasLayout.setDrawingCacheEnabled(false);
            if (AppHelper.getSharedBitmap() != null) {
                composedBitmap = cropToAspect (composedBitmap, AppHelper.getSharedBitmap().getWidth(), AppHelper.getSharedBitmap().getHeight());
            }
        }

        // HH is the 24-hour field. Names have one-second resolution, so two saves in the same
        // second write to the same file.
        CharSequence currentTime = DateFormat.format("yyyyMMdd-HHmmss", new java.util.Date().getTime());
        // Saves into the app's own Pictures folder. mkdirs returns false if the folder already
        // exists, and that result is not checked.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                + "/Fashion_SuitZee");
        file.mkdirs();

        // java.io.File drops the leading separator on the child name, so the file still lands
        // inside that folder.
        File outputFile = new File(file, File.separator + "FSE-" + currentTime.toString() + ".jpg");

        // try-with-resources closes the stream on every path, including the early returns below.
        try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            // Write bitmap on the card. compress reports a failed write by returning false. //
            if (!composedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream))
                throw new IOException("compress failed");
            outputStream.flush();

        } catch (FileNotFoundException e) {
            Log.d("In Saving File", e + "");
            Toast.makeText(FacePlacer.this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            // On failure the capture is cleared so a retry rebuilds it, and the activity stays
            // open.
            composedBitmap = null;
            return;

        } catch (IOException e) {
            Log.d("In Saving File", e + "");
            Toast.makeText(FacePlacer.this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            composedBitmap = null;
            return;
        }

        Toast.makeText(FacePlacer.this, getResources().getString(R.string.save_image) + " " + AppHelper.appName + getResources().getString(R.string.save_folder), Toast.LENGTH_LONG).show();

        backgroundImageView.setVisibility(View.VISIBLE);

        // The image is already on disk, so its pixel memory is freed at once.
        if (composedBitmap != null) {
            composedBitmap.recycle();
            composedBitmap = null;
        }

        // Scan path of saved image to Gallery Folder In My Device  //

        MediaScannerConnection.scanFile(this,
                new String[]{outputFile.toString()},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);


                    }
                });

        // CLEAR_TOP reuses an existing album activity in this task and closes the activities above
        // it. The EXIT extra is set to true and this activity then finishes.
        Intent previewIntent = new Intent(getApplicationContext(), BlenderAlbum.class);
        previewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        previewIntent.putExtra("EXIT", true);
        startActivity(previewIntent);
        finish();


    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, for any of the request code 124 requests, shows the same message.
        Toast.makeText(this, getResources().getString(R.string.message_single_perm), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // A cancelled camera, picker or cropper changes nothing.
            if (resultCode == RESULT_OK) {
                Bitmap insertingBitmap = null;
                if (requestCode == galleryRequestCode) {

                    // image picked from the gallery, sent on to the cropper //
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                    insertingBitmap = bitmap;
                    cropGalleryImage(bitmap, data.getData());

                } else if (requestCode == cameraRequestCode) {
                    // Camera thumbnail from the data extra; see launchCameraIntent.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    insertingBitmap = bitmap;
                    importedBitmap = bitmap;
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    cropCapturedImage(bitmap, bytes);
                } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

                    Uri resultUri = CropImage.getActivityResult(data).getUri();

                    try {
                        Log.d("FacePlacer-onCrop", resultUri.getPath());
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), resultUri);
                        // Crops alternate between views: first crop to view one, second to view
                        // two, third to view one. Each stored bitmap also becomes that view's
                        // unfiltered source for the sliders.
                        if (useFirstSlot) {
                            useFirstSlot = false;
                            imageOneBitmap = bitmap;
                            canvasImageView1.setImageBitmap(bitmap);
                        } else {
                            useFirstSlot = true;
                            imageTwoBitmap = bitmap;
                            canvasImageView2.setImageBitmap(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after every successful result, storing the bitmap from the gallery or
                // camera branch as a timestamped file in outputDir.
                saveImageToFile(insertingBitmap, outputDir);
            }
        } catch (OutOfMemoryError | Exception e) {
            Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
        }
    }

    // Runs the AppLovin reload retries on the main Looper; onDestroy drops a pending one.
    private final Handler adRetryHandler = new Handler();

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A successful load resets the back-off to its shortest delay.
        adRetryCount = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        adRetryCount++;
        // The delay doubles per failure and is capped at 2^6: the 1st failure waits 2 s, the 3rd 8
        // s, and the 6th and later 64 s.
        final long retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adRetryCount)));

        adRetryHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Retries on the handler. onDestroy removes any pending retry.
                appLovinAd.loadAd();
            }
        }, retryDelay);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Loads the next ad as soon as this one closes, so one is ready for the next save.
        appLovinAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A display failure also triggers a fresh load.
        appLovinAd.loadAd();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onBackPressed() {
        // With an ad ready, leaving is deferred until the ad is dismissed or fails to show. The
        // field is nulled once the ad shows, so a second back press skips the ad.
        if (backPressAd != null) {
            backPressAd.show(this);
            backPressAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    // The buttons come back before the activity goes back.
                    applyChangeFab.show();
                    eraseFab.show();
                    // The qualified super call reaches the activity's own back handling from
                    // inside the anonymous callback; a plain super would target the callback's
                    // class.
                    FacePlacer.super.onBackPressed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    backPressAd = null;
                    applyChangeFab.show();
                    eraseFab.show();
                    FacePlacer.super.onBackPressed();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    backPressAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
        } else {
            // With no ad ready the activity goes back at once.
            applyChangeFab.show();
            eraseFab.show();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any AppLovin retry still queued, so it cannot run after the activity is gone.
        adRetryHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what invokes onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs this screen to analytics on every resume.
        analytics.setCurrentScreen(this, "Face Placer", getClass().getSimpleName());
    }

    // ------------------------------------------------------------------------
    // Callback: SlotSelectionListener
    // ------------------------------------------------------------------------
    @Override
    public void onSlotSelected(int slotId) {
        selectedViewId = slotId;
        // Any id other than view two's maps to slot 1.
        touchedImageSlot = slotId == R.id.canvasImage_view_2 ? 2 : 1;
        // Both buttons become available only once a view has been selected.
        eraseFab.show();
        applyChangeFab.show();
    }

    @Override
    public void onClick(View v) {

    }

    // ------------------------------------------------------------------------
    // Camera request, after the permission check
    // ------------------------------------------------------------------------
    public void requestCamera() {
        // Same permission gate as SaveTask. When permission is missing, this call only asks for it
        // and does not open the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasMediaPermissions()) {
                EasyPermissions.requestPermissions(this,
                        getString(R.string.message_single_perm),
                        124,
                        mediaPermissions);
                return;
            }
        } else {
            if (!hasStoragePermissions()) {
                EasyPermissions.requestPermissions(this,
                        getString(R.string.message_single_perm),
                        124, cameraStoragePermissions);
                return;
            }
        }

        launchCameraIntent();
    }

    // ------------------------------------------------------------------------
    // Gallery request, after the permission check
    // ------------------------------------------------------------------------
    public void openGallery() {
        // Same gate as requestCamera. The picker opens only if permission is already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasMediaPermissions()) {
                EasyPermissions.requestPermissions(this,
                        getString(R.string.message_single_perm),
                        124, mediaPermissions);
                return;
            }
        } else {
            if (!hasStoragePermissions()) {
                EasyPermissions.requestPermissions(this,
                        getString(R.string.message_single_perm),
                        124, cameraStoragePermissions);
                return;
            }
        }

        openGalleryPicker();
    }


    public void takePiC(View v) {
        // The analytics event is logged whether or not the camera actually opens.
        requestCamera();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "FP BTN CMR");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
        analytics.logEvent("select_content", params);
    }

}
