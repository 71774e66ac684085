/*
 * Runs the final editing screen, where a user photo and a dress image are placed over a chosen
 * background, adjusted, given text stickers and saved as a JPEG. onCreate binds the views and
 * starts ad loading unless the purchase flag is set. It takes the two bitmaps from MainActivity's
 * static fields, then schedules initEditView after 150 ms to snapshot the image container into
 * editBitmap, and loadBackgrounds after 5 s to fill the background grid. editBitmap is the shared
 * base image: the seek-bar handlers filter copies of it into previewImage, and saveCollage
 * replaces it with a capture of canvasLayout, writes it out and recycles it. Saving runs testLock,
 * then SaveTask (permission check and optional interstitial), then saveCollage, which opens
 * BlenderAlbum and finishes.
 */
package com.selvelix.fashion.suit.editor.FashionActvities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.flask.colorpicker.ColorPickerView;
import com.selvelix.fashion.suit.editor.R;
import com.selvelix.fashion.suit.editor.Utils.ZoomLayout;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.StickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapters.DressListAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import base.BaseActivity;
import colordialog.ColorPickerDialog;
import dialog.ActivityHolder;
import dialog.PromoDialog;
import filters.ImageFilter;
import recycler.ItemClickListener;
import prefs.PrefsStore;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import pub.devrel.easypermissions.EasyPermissions;
import sticker.StickerTextView;
import subfilters.BrightnessFilter;
import subfilters.ContrastFilter;
import subfilters.SaturationFilter;
import touch.ContainerTouchListener;
import app.suit.util.AppHelper;
import app.suit.util.ServerCatalog;
import app.suit.util.StickerItem;

public class PostEditor_F extends BaseActivity implements ColorPickerDialog.OnColorSelectedListener, SeekBar.OnSeekBarChangeListener, MaxAdListener  {
    /**
     * Single-element array, so hasReadStoragePermission can check index 0 while SaveTask passes
     * the whole array to the permission request; used below API 33.
     */
    private static final String[] READ_STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Same shape as READ_STORAGE_PERMISSIONS, but SaveTask checks and requests this one on API 33
     * and above.
     */
    private static final String[] MEDIA_IMAGES_PERMISSIONS = {"android.permission.READ_MEDIA_IMAGES"};
    private final String logTag = "PostEditorActivity";

    EditText textInput;
    /**
     * Shows the filtered previews and receives the drag, pinch and rotate gestures that
     * handleTouch applies.
     */
    ImageView previewImage;

    /**
     * Text stickers created in onTextConfirmed, grown by one slot per confirmed text; slot i holds
     * the view whose string is at position i of textStrings, and selectTextItem depends on that
     * pairing.
     */
    public StickerTextView[] textViews = new StickerTextView[0];
    StickerTextView currentTextView;
    public Button addTextButton;
    public Bitmap topBitmap;
    public RelativeLayout optionsLayout;
    public ImageView optionsButton;
    public StickerView stickerView;
    /**
     * Difference between the view's position and the raw finger position, captured on ACTION_DOWN;
     * adding it back during one-finger moves keeps the view under the same grab point.
     */
    private float touchOffsetX, touchOffsetY;


    Button addColorButton;
    private RelativeLayout imageViewContainer;
    /**
     * The area saveCollage captures; downloaded backgrounds and picked colours are set on it.
     */
    ConstraintLayout canvasLayout;
    private ImageView brushView;
    FrameLayout dialogPostFrame;


    private ImageView dressImageView;
    private RelativeLayout adjustLayout;

    SeekBar brightnessSeekBar, contrastSeekBar, saturationSeekBar;


    SharedPreferences prefs;

    private RelativeLayout bottomLayout;
    RecyclerView backgroundRecycler;
    LinearLayout adjustButtonsLayout;

    Button smoothBackButton, contrastBackButton, brightnessBackButton;

    LinearLayout smoothSeekBarLayout, contrastSeekBarLayout, brightnessSeekBarLayout;
    Button addBackgroundButton;
    Button smoothButton;
    Button contrastButton;
    Button brightnessButton;

    /**
     * editBitmap is the unfiltered base that every seek-bar filter copies from; initEditView sets
     * it, and saveCollage replaces it with its capture and then recycles it. resultBitmap holds
     * the last combined output of applyFilters.
     */
    public Bitmap editBitmap, resultBitmap, dressBitmap;
    LinearLayout seekBarsLayout;
    ConstraintLayout constraintLayout8;
    /**
     * Neutral starting values that match the seek bars' middle position of 100: brightness offset
     * 0, contrast and saturation factors 1.0.
     */
    int brightness = 0;
    float saturation = 1.0f;
    float contrast = 1.0f;
    public ImageView zoomOutView;
    public ImageView zoomInView;

    public boolean isFirstRun = true;

    public Button backgroundButton;
    public Button adjustButton;
    public Button accessoriesButton;

    public boolean hasInternet;
    FrameLayout mainContainerFrame;
    FrameLayout testFrame;
    /**
     * Parallel to textViews: each confirmed string is appended here, and its position becomes the
     * identifier of the matching sticker view.
     */
    public List<String> textStrings = new ArrayList<String>();
    public int pendingIndex = 0;
    public ProgressDialog progressDialog;

    public DressListAdapter backgroundAdapter;
    public StaggeredGridLayoutManager layoutManager;
    public ArrayList<StickerItem> backgroundItems;
    /**
     * Position in textStrings and textViews of the current sticker; onTextConfirmed sets it for a
     * new text and selectTextItem sets it on a match.
     */
    public int selectedTextIndex = 0;
    public ZoomLayout zoomLayout;

    /**
     * Colour for the next text sticker; it stays black until the picker in the add-text dialog
     * reports a choice.
     */
    private int textColor = Color.BLACK;
    public boolean isEditorGuideChecked = false;
    public boolean isEditorCutterChecked = false;
    public ActivityHolder activityHolder;
    public PromoDialog promoDialog;

    public PrefsStore prefsStore;
    /**
     * Created once in onCreate and reused each time the accessories button shows it.
     */
    public StickerCategoriesFragment selectionFragment;

    public boolean isLocked = false;
    public boolean isAnimating = false;
    /**
     * Finger coordinates stored on ACTION_POINTER_DOWN in the order x0, x1, y0, y1; handleTouch
     * rotates only while this is non-null, and every release resets it.
     */
    float[] touchPoints = null;
    float initialAngle = 0, currentAngle = 0;
    /**
     * 0 means no gesture, 1 a one-finger drag and 2 a two-finger pinch and rotate; handleTouch
     * sets it on down events and clears it on release.
     */
    private int touchMode = 0;

    public InterstitialAd interstitialAd;
    public MaxInterstitialAd applovinInterstitial;
    /**
     * Consecutive AppLovin load failures; onAdLoadFailed uses it to set the retry delay and
     * onAdLoaded resets it to 0.
     */
    private int adRetryCount;

    public LinearLayout bannerContainer;

    // Gesture related global variables
    private boolean isTouchReleased;
    private PointF downPoint = new PointF();
    private boolean isDragging;
    private PointF midPoint = new PointF();
    /**
     * Finger distance at the start of a pinch and the divisor for later scale ratios; touchMode
     * becomes 2 only after this exceeds 10, so the pinch ratio never divides by 10 or less.
     */
    float initialSpacing = 1f;

    /**
     * Requests one Google interstitial. Only the success callback fills interstitialAd; on failure
     * the field is null, and SaveTask then tries the AppLovin ad or saves directly.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getResources().getString(R.string.am_interstitial_album), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(logTag, loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitial) {
                interstitialAd = interstitial;
                Log.i(logTag, "onAdLoaded");
            }
        });
    }

    // Checks whether the storage read permission is granted.
    private boolean hasReadStoragePermission() {
        return EasyPermissions.hasPermissions(this, READ_STORAGE_PERMISSIONS[0]);
    }
    /**
     * Checked by SaveTask on API 33 and above in place of hasReadStoragePermission.
     */
    private boolean hasMediaImagesPermission() {
        return EasyPermissions.hasPermissions(this, MEDIA_IMAGES_PERMISSIONS[0]);
    };


    private void onBackButtonClicked(View sourceView) {
        onBackPressed();
    }

    /**
     * Copies the current drawing of imageViewContainer, which holds the user and dress images,
     * into editBitmap. The copy is made while the cache is enabled, because turning the cache off
     * discards the cached bitmap. The container gets its touch listener only after the snapshot.
     */
    private void initEditView() {


        imageViewContainer.setDrawingCacheEnabled(true);
        editBitmap = Bitmap.createBitmap(imageViewContainer.getDrawingCache());
        imageViewContainer.setDrawingCacheEnabled(false);


        imageViewContainer.setOnTouchListener(new ContainerTouchListener(PostEditor_F.this));


    }

    /**
     * Builds one StickerItem per entry of DressSelection.dressItems by putting
     * ServerCatalog.baseUrl in front of both the full image path and the thumbnail path. It then
     * hands the list to backgroundAdapter and attaches the adapter and layout manager to the grid.
     * Runs 5 s after onCreate.
     */
    private void loadBackgrounds() {
        try {
            Log.i("bgarraysize", "" + DressSelection.dressItems.size());

            for (int i = 0; i < DressSelection.dressItems.size(); i++) {
                Log.i("indexLoadedBGArray", ServerCatalog.baseUrl + DressSelection.dressItems.get(i));

                if (i < DressSelection.dressItems.size()) {

                    backgroundItems.add(new StickerItem(ServerCatalog.baseUrl + DressSelection.dressItems.get(i).getImagePath(), ServerCatalog.baseUrl + DressSelection.dressItems.get(i).getThumbPath()));
                    // Called once per item; dismissProgress only dismisses while the dialog is
                    // showing, so repeated calls change nothing. With an empty dressItems list
                    // this line is never reached, and the dialog from onCreate stays up until the
                    // user cancels it.
                    dismissProgress();
                }

            }

            backgroundAdapter.addItems(backgroundItems);
            backgroundRecycler.setHasFixedSize(true);
            backgroundRecycler.setLayoutManager(layoutManager);
            backgroundRecycler.setAdapter(backgroundAdapter);


        } catch (IndexOutOfBoundsException e) {
            // An out-of-range index only logs; items collected before it never reach the adapter,
            // since the adapter calls come after the loop.
            Log.i("indexLoadedArrayCurInd", "outofbound");


        } catch (Exception e) {

            // Any other failure while building the grid ends in a toast, and the screen stays
            // open.
            Toast.makeText(PostEditor_F.this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Downloads a background on a worker thread and shows it behind canvasLayout. onPreExecute and
     * onPostExecute run on the UI thread, so the progress dialog and the background drawable are
     * handled there. The dialog opened here replaces progressDialog and is closed by
     * onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... paths) {
            Bitmap bitmap = null;
            // With several paths only the last loaded bitmap is returned; loadBackgroundAt passes
            // exactly one.
            for (String path : paths) {
                try {
                    bitmap = ServerCatalog.loadBitmap(path);

                } catch (NullPointerException e) {
                    // Toasts must be shown from the UI thread
                    runOnUiThread(() -> Toast.makeText(PostEditor_F.this, "Failed to load jewellery image please try again", Toast.LENGTH_LONG).show());
                    // A NullPointerException while loading falls back to the bundled splash
                    // drawable, so onPostExecute still has a bitmap to show.
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_splash);

                }

            }
            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            showProgress();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Wraps the result with the activity's resources, so the drawable gets the screen
            // density. It then becomes the canvas background and replaces any colour set through
            // onColorPicked.
            BitmapDrawable drawable = new BitmapDrawable(getResources(), result);
            canvasLayout.setBackground(drawable);
            dismissProgress();
            super.onPostExecute(result);
        }
    }

    /**
     * Starts loading the background at pos from the adapter's URL. Any exception while getting the
     * URL or starting the task closes the activity instead of showing an error.
     */
    public void loadBackgroundAt(int pos, DressListAdapter adapter) {
        try {

            new BitmapLoadTask().execute(adapter.getItemUrl(pos));

        } catch (IndexOutOfBoundsException e) {
            finish();

        } catch (Exception e) {
            Log.d("pos", e.toString());
            finish();
        }
    }


    static {
        // Loaded once, when the class is initialised, before any instance of this activity exists.
        System.loadLibrary("NativeImageProcessor");
    }

    public PostEditor_F() {
    }








    /**
     * Handles a tap on a background tile: starts the download, hides the grid and shows the text
     * frame again. The preview is reset to editBitmap, the snapshot from initEditView, not to any
     * filtered result.
     */
    private void onBackgroundItemClick(View view, int position) {

        loadBackgroundAt(position, backgroundAdapter);
        backgroundRecycler.setVisibility(View.GONE);
        previewImage.setImageBitmap(editBitmap);

        testFrame.setVisibility(View.VISIBLE);

    }
    /**
     * Callback for the media scan in saveCollage; it only logs the scanned path and the content
     * URI the scanner assigned.
     */
    private static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }
    // Event handler for color selection
    private void onTextColorSelected(int selectedColor) {
        hideSoftKeyboard(this.textInput);
        textColor = selectedColor;
        // A white choice is stored in textColor for the sticker but is not applied to the input
        // field.
        if (selectedColor != Color.WHITE) {
            textInput.setTextColor(selectedColor);
        }
    }
    /**
     * Last text confirmed in the add-text dialog.
     */
    public String textContent;

    // Event handler for text confirmation
    private void onTextConfirmed(DialogInterface dialog, int which) {

        textContent = textInput.getText().toString();

        // Only an empty string or a single space is replaced by the app name; two spaces, for
        // example, are kept as the sticker text.
        if (textContent.equals("") || textContent.equals(" ")) {
            textContent = this.getString(R.string.app_name);
        }
        hideSoftKeyboard(this.textInput);

        currentTextView = new StickerTextView(this);
        currentTextView.setText(textContent);
        currentTextView.setTextColor(textColor);

        this.testFrame.addView(currentTextView);
        this.stickerView.invalidate();
        // The new sticker's index is the number of texts before it. With two texts already added
        // it gets index 2, textViews grows from 2 to 3 slots, and slot 2 holds it.
        selectedTextIndex = textStrings.size();
        currentTextView.setIdentifier(selectedTextIndex);
        textViews = java.util.Arrays.copyOf(textViews, selectedTextIndex + 1);
        textViews[selectedTextIndex] = currentTextView;
        textStrings.add(textContent);
        // Deselects every other text sticker. textViews is indexed by textStrings positions, so it
        // must hold at least textStrings.size() entries.
        for (int i = 0; i < textStrings.size(); i++) {
            if (i != selectedTextIndex) {
                textViews[i].selected = false;
                textViews[i].invalidate();
            }
        }
    }

    /**
     * On API 33 and above the check is READ_MEDIA_IMAGES; below it, READ_EXTERNAL_STORAGE. Both
     * requests use code 122. With the permission held, a loaded interstitial is shown first, then
     * a ready AppLovin ad. Only when neither is available is the collage saved at once; otherwise
     * saving waits for the ad to close or to fail to show.
     */
    private void SaveTask() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
            if (!hasMediaImagesPermission()) {
                // Ask for one permission
                EasyPermissions.requestPermissions(this, getString(R.string.message_single_perm), 122, MEDIA_IMAGES_PERMISSIONS);

            } else {

                if (interstitialAd != null) {
                    interstitialAd.show(PostEditor_F.this);

                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                            saveCollage();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // A failed show also clears the ad and still saves the collage.
                            interstitialAd = null;
                            saveCollage();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Once the ad is shown the field is cleared, so a later SaveTask call
                            // does not reuse it and moves on to the AppLovin check or saves
                            // directly.
                            interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    })
                    ;
                } else if(applovinInterstitial != null &&  applovinInterstitial.isReady()){
                    applovinInterstitial.showAd();
                    applovinInterstitial.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {

                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {

                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {

                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {

                            // With the AppLovin ad, the collage is saved only after the ad is
                            // closed or fails to display; a load failure reported to this listener
                            // does nothing.
                            saveCollage();
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            saveCollage();
                        }
                    });
                }else {
                saveCollage();
            }
            }

        } else {
            // Below API 33 the same permission and ad flow runs with the older storage permission.
            if (!hasReadStoragePermission()) {
                // Ask for one permission
                EasyPermissions.requestPermissions(this, getString(R.string.message_single_perm), 122, READ_STORAGE_PERMISSIONS);

            } else {
                if (interstitialAd != null) {
                    interstitialAd.show(PostEditor_F.this);

                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                            saveCollage();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            interstitialAd = null;
                            saveCollage();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    })
                    ;
                } else if(applovinInterstitial != null &&  applovinInterstitial.isReady()){
                    applovinInterstitial.showAd();
                    applovinInterstitial.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {

                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {

                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {

                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {

                            saveCollage();
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            saveCollage();
                        }
                    });
                }else {
                    saveCollage();
                }
            }

        }

    }

    /**
     * Builds a dialog with a text field and a colour picker. The activity keeps textInput, so
     * onTextConfirmed reads whatever the field holds when OK is pressed, and both buttons hide the
     * keyboard.
     */
    public void showAddTextDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.add);
        View inflatedView = getLayoutInflater().inflate(R.layout.alertbox_text, null);
        dialogBuilder.setView(inflatedView);

        this.textInput = inflatedView.findViewById(R.id.editText);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        showSoftKeyboard(this.textInput);

        ColorPickerView colorPicker = inflatedView.findViewById(R.id.color_picker_view);
        colorPicker.addOnColorSelectedListener(selectedColor -> PostEditor_F.this.onTextColorSelected(selectedColor));

        dialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PostEditor_F.this.onTextConfirmed(dialog, which);
            }
        });
        dialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PostEditor_F.this.onTextCancelled(dialog, which);
            }
        });

        Dialog finalDialog = dialogBuilder.create();
        // Neither the back key nor a tap outside closes it, so the dialog ends only through OK or
        // Cancel.
        finalDialog.setCancelable(false);
        finalDialog.setCanceledOnTouchOutside(false);
        finalDialog.show();
    }


    // Event handler for text cancellation
    private void onTextCancelled(DialogInterface dialog, int which) {
        hideSoftKeyboard(this.textInput);
    }

    /**
     * Distance between the first two pointers, truncated to a whole number: fingers at (0,0) and
     * (3,4) give 5, while points 1.5 apart give 1. The caller must make sure at least two pointers
     * are down.
     */
    private float computeSpacing(MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (int) Math.sqrt(x * x + y * y);
    }
    private void computeMidpoint(PointF point, MotionEvent event) // For handling pinch-to-zoom, determining center
    {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x/2, y/2);
    }
    /**
     * Angle of the line from the second pointer to the first, in degrees between -180 and 180; a
     * difference of (10, 10) gives 45.
     */
    private float computeAngle(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float)Math.toDegrees(radians);
    }
    private void setViewBackgroundColor(int color, View view) {
        view.setBackgroundColor(color);
    }
    /**
     * Moves, scales and rotates the touched view. A one-finger drag places the view at the raw
     * finger position plus the grab offset. Two fingers scale by the ratio of the current spacing
     * to the starting spacing and rotate by the change in angle. Move events after a release are
     * ignored until the next ACTION_DOWN.
     */
    public void handleTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN: // Action to determine whether the screen is being pressed
            {
                touchOffsetX = view.getX() - event.getRawX(); // Save the initial offset in X and Y
                touchOffsetY = view.getY() - event.getRawY();
                // Starting point for scrolling when they hold the screen
                downPoint.set(event.getX(), event.getY());


                isTouchReleased = false; // Set the flag for touch release
                touchMode = 1; // Set the touchMode to 1 for tracking the movement of finger
                touchPoints = null;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
            {
                initialSpacing = computeSpacing(event); // Distance between the two fingers; zooming starts only above 10
                // If the fingers start 10 or less apart, touchMode stays 1 and later moves keep
                // dragging. touchPoints is still filled below, but rotation also needs touchMode
                // 2, so neither scaling nor rotation happens.
                if (initialSpacing > 10f)
                {
                    computeMidpoint(midPoint, event); // Find the midpoint
                    touchMode = 2; // Set touchmode to 2 so we know there are two fingers holding the screen
                }
                touchPoints = new float[4]; // Allocate an array for the X and Y coordinates of both fingers
                touchPoints[0] = event.getX(0);
                touchPoints[1] = event.getX(1);
                touchPoints[2] = event.getY(0);
                touchPoints[3] = event.getY(1);

                initialAngle = computeAngle(event); // Get the initial angle of the current two-fingers movement
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                isDragging = false; // Make sure the flag for moving the item is turned off
                if (touchMode == 1)
                {
                    float xcoo = event.getX(); // Read the X and Y coordinates at the instance the screen is released
                    float ycoo = event.getY();
                }
                isTouchReleased = true; // Set the release flag to true
                touchMode = 0; // Set the touchMode to 0
                touchPoints = null; // Set touchPoints to null
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: // Action for when a second finger is lifted off the screen
                // Lifting either finger ends the gesture; the finger still down does not drag the
                // view until a fresh ACTION_DOWN sets touchMode back to 1.
                touchMode = 0;
                touchPoints = null;
                break;
            case MotionEvent.ACTION_MOVE:
            {
                if (isTouchReleased)
                    break;
                if ((touchMode == 1))// If a single finger is still on the screen, this rules out pinch-to-zoom activity
                {
                    isDragging = false; // Dragging flag
                    // Duration 0 applies the position at once. x and y are absolute, so the view
                    // follows the finger's screen position rather than adding up deltas.
                    view.animate()
                            .x(event.getRawX() + touchOffsetX)
                            .y(event.getRawY() + touchOffsetY)
                            .setDuration(0)
                            .start();

                } else // If two fingers are on the screen
                {
                    if (touchMode== 2 && event.getPointerCount() == 2) // Process movement in those conditions only
                    {
                        float touchDistance = computeSpacing(event); // Measure the distance
                        if (touchDistance > 10f) // Only if the two points are spaced a minimum distance of 10 apart
                        {
                            // The new scale is the spacing ratio times the current scale: with a
                            // starting spacing of 100, a current spacing of 150 and scale 1.0,
                            // both axes become 1.5. The same factor goes to X and Y, so the view
                            // keeps its proportions.
                            float resultXCoord = (touchDistance / initialSpacing) * view.getScaleX();

                            view.setScaleX(resultXCoord);
                            view.setScaleY(resultXCoord);

                        }

                        if (this.touchPoints != null)	// Start rotation process
                        {
                            currentAngle = computeAngle(event);
                            // Adds the change from the starting angle to the present rotation: a
                            // view at 0 degrees, with a start of 30 and a current angle of 45,
                            // turns to 15 degrees on this event.
                            view.setRotation((view.getRotation() + (currentAngle - initialAngle)));
                        }
                    }
                    break;
                }
                // Reached only from the one-finger branch; the two-finger branch leaves through
                // break.
                return;

            }
            // A touch outside the view resets the gesture like ACTION_UP, but leaves isDragging as
            // it was.
            case MotionEvent.ACTION_OUTSIDE:
                isTouchReleased = true; // Set the release flag to true
                touchMode = 0; // Set the touchMode to 0
                touchPoints = null;
        }
    }
    /**
     * Reads the purchase flag from the removeAdsPref file; a missing value counts as not
     * purchased. prefs must already be assigned, which onCreate does before its first call.
     */
    public boolean isPurchased() {
        return prefs.getBoolean("isPurchased", false);
    }

    /**
     * Creates the AppLovin interstitial and starts loading it, with this activity as listener, so
     * the onAd callbacks below handle retries and reloading.
     */
    public void initInterstitialAd() {
        applovinInterstitial
                = new MaxInterstitialAd(getResources().getString(R.string.interstitialAd_id_applovin), this);
        applovinInterstitial.setListener(this);

        applovinInterstitial.loadAd();
    }
    /**
     * Plays the animation and sets the final visibility only when it ends, so an exit animation is
     * visible before the layout is hidden.
     */
    public void animateLayout(final RelativeLayout layout, int animationId, int visibility) {
        Animation anim = AnimationUtils.loadAnimation(this, animationId);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.setVisibility(visibility);
            }
        });
        layout.startAnimation(anim);
    }
    /**
     * Previews brightness alone on a mutable copy of editBitmap, so each move starts from the
     * unfiltered base instead of stacking changes. The other two adjustments are not shown until
     * applyFilters runs. Relies on editBitmap already being set by initEditView.
     */
    public void applyBrightness(int value) {
        brightness = value;
        ImageFilter filter = new ImageFilter();
        filter.addSubFilter(new BrightnessFilter(brightness));

        previewImage.setImageBitmap(filter.processFilter(editBitmap.copy(Bitmap.Config.ARGB_8888, true)));
    }

    /**
     * Same pattern as applyBrightness, for contrast; onProgressChanged supplies a factor from 0.0
     * to 2.0, with 1.0 at the middle.
     */
    public void applyContrast(float value) {
        contrast = value;
        ImageFilter filter = new ImageFilter();
        filter.addSubFilter(new ContrastFilter(contrast));

        previewImage.setImageBitmap(filter.processFilter(editBitmap.copy(Bitmap.Config.ARGB_8888, true)));
    }

    /**
     * Applies all three stored values to a fresh copy of editBitmap, in the order brightness,
     * saturation, contrast, and keeps the output in resultBitmap. Runs when the user lets go of
     * any seek bar, so the preview then shows all adjustments together.
     */
    public void applyFilters() {
        Bitmap bmp = editBitmap.copy(Bitmap.Config.ARGB_8888, true);

        ImageFilter filter = new ImageFilter();
        filter.addSubFilter(new BrightnessFilter(brightness));
        filter.addSubFilter(new SaturationFilter(saturation));
        filter.addSubFilter(new ContrastFilter(contrast));

        resultBitmap = filter.processFilter(bmp);
        previewImage.setImageBitmap(resultBitmap);
    }

    /**
     * Empty hook called from onStartTrackingTouch.
     */
    public void onSeekStarted() {

    }

    /**
     * Saturation-only preview, built the same way as applyBrightness.
     */
    public void applySaturation(float value) {
        saturation = value;
        ImageFilter filter = new ImageFilter();
        filter.addSubFilter(new SaturationFilter(saturation));

        Bitmap bmp = editBitmap.copy(Bitmap.Config.ARGB_8888, true);


        previewImage.setImageBitmap(filter.processFilter(bmp));
    }
    /**
     * Captures canvasLayout as the final image and writes it as a full-quality JPEG under the
     * app's external Pictures folder. It then reports the save, registers the file with the media
     * scanner and moves to BlenderAlbum. The bottom and adjust panels are hidden first. Because it
     * ends by recycling editBitmap and finishing, nothing on this screen may use editBitmap
     * afterwards.
     */
    public void saveCollage() {

        bottomLayout.setVisibility(View.GONE);

        adjustLayout.setVisibility(View.GONE);


        canvasLayout.setDrawingCacheEnabled(true);
        // Replaces editBitmap with a copy of the whole canvas drawing, taken while the cache is
        // enabled, as in initEditView.
        editBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
        canvasLayout.setDrawingCacheEnabled(false);

        // HH is the 24-hour clock, so saves twelve hours apart get different names.
        CharSequence timeStampOfImage = DateFormat.format("yyyyMMdd-HHmmss", new Date().getTime());


        // SAVE EXTERNAL
        File imagesFolder = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Fashion_SuitZee");
        imagesFolder.mkdirs();


        // The file name is FSE- followed by the timestamp, with a .jpg extension.
        File image = new File(imagesFolder, File.separator + "FSE-" + timeStampOfImage.toString() + ".jpg");
        // A failed write keeps the editor open with the work, instead of reporting it saved.
        try (FileOutputStream fos = new FileOutputStream(image)) {
            // A false return from compress becomes an IOException, so a failed encode takes the
            // same error path as a failed write.
            if (!editBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw new IOException("JPEG not written");
            fos.flush();
        } catch (FileNotFoundException e) {
            Log.d("In Saving File", e + "");
            Toast.makeText(PostEditor_F.this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            return;
        } catch (IOException e) {
            Log.d("In Saving File", e + "");
            Toast.makeText(PostEditor_F.this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(PostEditor_F.this, getResources().getString(R.string.save_image) + " " + AppHelper.appName + getResources().getString(R.string.save_folder), Toast.LENGTH_LONG).show();

        // Recycling frees the capture's pixel memory once the file is written; the field is nulled
        // so the freed bitmap is not drawn later.
        if (editBitmap != null) {
            editBitmap.recycle();
            editBitmap = null;
        }
        // Scanning makes the new file visible to media apps; the callback only logs.
        MediaScannerConnection.scanFile(PostEditor_F.this, new String[]{image.toString()}, null, (path, uri) -> logScanResult(path, uri));

        startActivity(new Intent(this, BlenderAlbum.class));
        PostEditor_F.this.finish();


    }

    /**
     * Precondition: showProgress must have run, since progressDialog is only created there. Only
     * the most recently created dialog can be closed through this field.
     */
    public void dismissProgress() {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
            }

        Log.i("PDialog", "dismiss");
    }
    /**
     * Each call creates a new dialog and replaces progressDialog. The back key can cancel it, but
     * a tap outside cannot.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("Loading.....");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        Log.i("PDialog", "running");
    }
    @Override
    public void onColorPicked(DialogFragment dialog, int color) {

        // The dialog's tag is read as a number. The image background is cleared first. Ids 1 and 2
        // both paint the canvas and store the colour under their own slot; any other id leaves the
        // canvas with no background.
        int dialogId = Integer.valueOf(dialog.getTag());
        canvasLayout.setBackground(null);
        switch (dialogId) {
            case 1:


                setViewBackgroundColor(color, canvasLayout);
                ColorPickerDialog.saveColor(this, 1, color);
                break;
            case 2:

                setViewBackgroundColor(color, canvasLayout);
                ColorPickerDialog.saveColor(this, 2, color);
                break;
        }
    }

    /**
     * Hides the keyboard only if view can take focus; used with the text dialog's input field.
     */
    public void hideSoftKeyboard(View view) {
        if (view.requestFocus()) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Raises the zoom by 0.2 as long as the result stays below 2.0, so from 1.0 the taps give
     * about 1.2, 1.4, 1.6 and 1.8, and further taps do nothing. The stored translation is then
     * clamped so the scaled layout cannot slide past its edges.
     */
    public void zoomIn() {
        if (zoomLayout.getScaleX() + 0.2f < 2.0f) {
            zoomLayout.setScaleX(zoomLayout.getScaleX() + 0.2f);
            zoomLayout.setScaleY(zoomLayout.getScaleY() + 0.2f);

            zoomLayout.scale = zoomLayout.getScaleY();
            // The bound works out to width times (scale − 1) / 2: for a width of 1000 at scale
            // 1.2, 1000 − 833.3 = 166.7, halved to 83.3, times 1.2 gives 100.
            float maxTranslateX = zoomLayout.getWidth() - (zoomLayout.getWidth() / zoomLayout.scale);
            maxTranslateX = (maxTranslateX / 2) * zoomLayout.scale;
            float maxTranslateY = zoomLayout.getHeight() - (zoomLayout.getHeight() / zoomLayout.scale);
            maxTranslateY = (maxTranslateY / 2) * zoomLayout.scale;

            zoomLayout.translationX = Math.min(Math.max(zoomLayout.translationX, -maxTranslateX), maxTranslateX);
            zoomLayout.translationY = Math.min(Math.max(zoomLayout.translationY, -maxTranslateY), maxTranslateY);

            zoomLayout.setTranslationX(zoomLayout.translationX);
            zoomLayout.setTranslationY(zoomLayout.translationY);
        }
    }

    /**
     * Lowers the zoom by 0.2 while scale plus 0.2 is above 1.4; otherwise it resets the scale to
     * exactly 1.0, so the zoom never goes below 1.0. The translation is clamped on every call,
     * including the reset.
     */
    public void zoomOut() {
        if (zoomLayout.getScaleX() + 0.2f > 1.4) {
            zoomLayout.setScaleX(zoomLayout.getScaleX() - 0.2f);
            zoomLayout.setScaleY(zoomLayout.getScaleY() - 0.2f);
        } else {
            zoomLayout.setScaleX(1.0f);
            zoomLayout.setScaleY(1.0f);

        }



        zoomLayout.scale = zoomLayout.getScaleY();
        // At scale 1.0 both bounds are 0, so the clamp moves the layout back to no translation.
        float maxTranslateX = zoomLayout.getWidth() - (zoomLayout.getWidth() / zoomLayout.scale);
        maxTranslateX = (maxTranslateX / 2) * zoomLayout.scale;
        float maxTranslateY = zoomLayout.getHeight() - (zoomLayout.getHeight() / zoomLayout.scale);
        maxTranslateY = (maxTranslateY / 2) * zoomLayout.scale;

        zoomLayout.translationX = Math.min(Math.max(zoomLayout.translationX, -maxTranslateX), maxTranslateX);
        zoomLayout.translationY = Math.min(Math.max(zoomLayout.translationY, -maxTranslateY), maxTranslateY);

        zoomLayout.setTranslationX(zoomLayout.translationX);
        zoomLayout.setTranslationY(zoomLayout.translationY);


    }
    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Reset retry attempt
        adRetryCount = 0;

    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {}

    @Override
    public void onAdHidden(final MaxAd ad)
    {
        // Interstitial Ad is hidden. Pre-load the next ad.
        applovinInterstitial.loadAd();
    }

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Retry with exponentially growing delays, capped at 64 seconds.

        adRetryCount++;
        // The delay is 2 to the power min(6, failures) seconds: the first failure waits 2 s, the
        // third 8 s, and from the sixth failure on each wait is 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, adRetryCount ) ) );

        // A Handler built without a looper uses the calling thread's looper, so the retry calls
        // loadAd on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                applovinInterstitial.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        // Interstitial ad failed to display; load the next ad.
        applovinInterstitial.loadAd();
    }


    // Event handler called when the activity is created
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_post_editor_f);
        zoomLayout = findViewById(R.id.inner_main_layout);
        activityHolder = new ActivityHolder(PostEditor_F.this, this);
        // prefs must be assigned before isPurchased is read on the following lines.
        prefs = getSharedPreferences("removeAdsPref", MODE_PRIVATE);
        bannerContainer = findViewById(R.id.banner_containerSave);
        // Both ad networks load only when the purchase flag is false; when they are skipped,
        // SaveTask finds both ad fields null and saves at once.
        if (!isPurchased()){
            loadInterstitialAd();
            initInterstitialAd();
        }


        this.imageViewContainer = findViewById(R.id.rl_image_view_container_P);
        this.brushView = findViewById(R.id.brushContainingView_P);
        this.dressImageView = findViewById(R.id.image_view_dress_P);
        this.backgroundRecycler = findViewById(R.id.recycler_view_background_P);
        canvasLayout = findViewById(R.id.constraintLayout_);
        adjustButtonsLayout = findViewById(R.id.layoutadjustBtn);
        seekBarsLayout = findViewById(R.id.seekbars);
        smoothBackButton = findViewById(R.id.back_adjustSmooth);
        contrastBackButton = findViewById(R.id.back_Contrast);
        brightnessBackButton = findViewById(R.id.back_Brightness);
        constraintLayout8 = findViewById(R.id.constraintLayout8_P);
        this.stickerView = findViewById(R.id.sticker_panel);
        dialogPostFrame = findViewById(R.id.dilogPost_p);

        stickerView.c(false);
        Button backPress = findViewById(R.id.back_press_P);
        backPress.setOnClickListener(v -> onBackButtonClicked(v));
        prefsStore = new PrefsStore(this);
        isEditorGuideChecked = prefsStore.getBoolean(AppHelper.editorGuideKey);
        isEditorCutterChecked = prefsStore.getBoolean(AppHelper.editorCutterKey);
        promoDialog = new PromoDialog(this, isEditorCutterChecked, prefsStore);

        this.previewImage = findViewById(R.id.image_preview);
        selectionFragment = StickerCategoriesFragment.newInstance();

        // Returning true consumes every event, so the preview keeps receiving the move and up
        // events that handleTouch needs.
        previewImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleTouch(v, event);
                return true;
            }

        });
        smoothSeekBarLayout = findViewById(R.id.layoutadjustSeekbarSmooth);
        contrastSeekBarLayout = findViewById(R.id.layoutadjustSeekbarContrast);
        brightnessSeekBarLayout = findViewById(R.id.layoutadjustSeekbarBrightness);

        bottomLayout = findViewById(R.id.bottomLayoutBackground_P);
        adjustLayout = findViewById(R.id.adjest_layout_P);
        mainContainerFrame = findViewById(R.id.mainContainer);
        testFrame = findViewById(R.id.test_frame);


        addBackgroundButton = findViewById(R.id.addBackground_P);
        addColorButton = findViewById(R.id.addColorBack_P);
        smoothButton = findViewById(R.id.smooth_btn_P);
        contrastButton = findViewById(R.id.contrast_btn_P);
        brightnessButton = findViewById(R.id.brightnes_btn_P);
        brightnessSeekBar = findViewById(R.id.seekbar_brightness);
        contrastSeekBar = findViewById(R.id.seekbar_constrant);
        saturationSeekBar = findViewById(R.id.seekbar_saturation);


        // Each bar runs from 0 to 200, with 100 as the neutral middle. The positions are set
        // before the listeners are attached, so these calls do not trigger onProgressChanged while
        // editBitmap is still unset.
        brightnessSeekBar.setMax(200);
        brightnessSeekBar.setProgress(100);

        contrastSeekBar.setMax(200);
        contrastSeekBar.setProgress(100);

        saturationSeekBar.setMax(200);
        saturationSeekBar.setProgress(100);


        brightnessSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);
        saturationSeekBar.setOnSeekBarChangeListener(this);


        // All three back buttons do the same thing: they return from the seek-bar panel to the row
        // of adjustment buttons.
        smoothBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustButtonsLayout.setVisibility(View.VISIBLE);
                seekBarsLayout.setVisibility(View.GONE);
            }
        });


        contrastBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustButtonsLayout.setVisibility(View.VISIBLE);
                seekBarsLayout.setVisibility(View.GONE);
            }
        });
        brightnessBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustButtonsLayout.setVisibility(View.VISIBLE);
                seekBarsLayout.setVisibility(View.GONE);
            }
        });


        // The background grid shows remote images, so it opens only when isNetworkAvailable
        // reports a connected network; otherwise a toast is shown.
        this.addBackgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                constraintLayout8.setVisibility(View.GONE);

                hasInternet = isNetworkAvailable();
                if (!hasInternet) {
                    Toast.makeText(PostEditor_F.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {

                    backgroundRecycler.setVisibility(View.VISIBLE);
                }

            }


        });

        this.addColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                constraintLayout8.setVisibility(View.GONE);

                ColorPickerDialog.show(PostEditor_F.this, 1);


            }


        });


        // Each of the three adjustment buttons shows the seek-bar panel with only its own bar
        // layout visible and resets the preview to the unfiltered editBitmap. The bars keep their
        // positions, so earlier values reappear only when a bar is moved or released.
        this.smoothButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                constraintLayout8.setVisibility(View.GONE);
                adjustButtonsLayout.setVisibility(View.GONE);

                seekBarsLayout.setVisibility(View.VISIBLE);

                smoothSeekBarLayout.setVisibility(View.VISIBLE);
                contrastSeekBarLayout.setVisibility(View.GONE);
                brightnessSeekBarLayout.setVisibility(View.GONE);

                previewImage.setImageBitmap(editBitmap);

            }


        });
        this.contrastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                constraintLayout8.setVisibility(View.GONE);
                adjustButtonsLayout.setVisibility(View.GONE);

                seekBarsLayout.setVisibility(View.VISIBLE);

                smoothSeekBarLayout.setVisibility(View.GONE);
                contrastSeekBarLayout.setVisibility(View.VISIBLE);
                brightnessSeekBarLayout.setVisibility(View.GONE);

                previewImage.setImageBitmap(editBitmap);


            }


        });

        this.brightnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                constraintLayout8.setVisibility(View.GONE);
                adjustButtonsLayout.setVisibility(View.GONE);

                seekBarsLayout.setVisibility(View.VISIBLE);

                smoothSeekBarLayout.setVisibility(View.GONE);
                contrastSeekBarLayout.setVisibility(View.GONE);
                brightnessSeekBarLayout.setVisibility(View.VISIBLE);

                previewImage.setImageBitmap(editBitmap);
            }


        });


        this.backgroundButton = findViewById(R.id.background_layout_P);
        this.addTextButton = findViewById(R.id.add_text_P);
        this.adjustButton = findViewById(R.id.adjest_layout__);
        this.accessoriesButton = findViewById(R.id.accessories_layout_P);


        Intent intent = getIntent();

        byte[] resultBitmapBuffer1 = intent.getByteArrayExtra("image1");
        byte[] resultBitmapBuffer2 = intent.getByteArrayExtra("image2");
         // The user and dress images come from MainActivity's static fields, as set before this
         // screen opened.
         topBitmap = MainActivity.userImageBitmap;
         dressBitmap = MainActivity.dressImageBitmap;

         dressImageView.setImageBitmap(dressBitmap);



         brushView.setImageBitmap(topBitmap);



        // Puts the dress image in front of its siblings so it draws over the user image.
        dressImageView.bringToFront();
        dressImageView.setAlpha(1.0f);

        new ByteArrayOutputStream();


        imageViewContainer.setBackgroundResource(0);

        // Deferred so imageViewContainer has been laid out and drawn before initEditView captures
        // it; until then editBitmap is null.
        new Handler(Looper.getMainLooper()).postDelayed(() -> initEditView(), 150);

        Log.i("bmp1", "" + editBitmap);


        // The four tab buttons switch panels: each sets its own button to the pressed drawable and
        // the other three to the released one. This one shows the background grid and bottom panel
        // and hides the text frame.
        this.backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                testFrame.setVisibility(View.GONE);
                constraintLayout8.setVisibility(View.GONE);
                backgroundRecycler.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                adjustLayout.setVisibility(View.GONE);
                mainContainerFrame.setVisibility(View.GONE);
                backgroundButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_pressed));
                adjustButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
                accessoriesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
                addTextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
            }
        });

        this.adjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundRecycler.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.VISIBLE);
                mainContainerFrame.setVisibility(View.GONE);
                testFrame.setVisibility(View.GONE);
                adjustButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_pressed));
                backgroundButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
                accessoriesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
                addTextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));

            }
        });
        // Shows the fragment container and the text frame, then replaces the container's fragment
        // with selectionFragment and adds the step to the back stack.
        this.accessoriesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundRecycler.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                mainContainerFrame.setVisibility(View.VISIBLE);
                testFrame.setVisibility(View.VISIBLE);
                accessoriesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_pressed));

                adjustButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
                backgroundButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
                addTextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
                showFragment(selectionFragment);
            }
        });
        // Shows the text frame, where onTextConfirmed adds each new sticker, and opens the
        // add-text dialog.
        this.addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundRecycler.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                mainContainerFrame.setVisibility(View.GONE);
                testFrame.setVisibility(View.VISIBLE);
                addTextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_pressed));
                adjustButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
                backgroundButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
                accessoriesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
                showAddTextDialog();
            }
        });

        // Three vertical columns of background thumbnails.
        layoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);

        backgroundAdapter = new DressListAdapter(this, backgroundRecycler, layoutManager);

        backgroundItems = new ArrayList<StickerItem>();
        // The dialog opened here is closed from loadBackgrounds when it adds its first item, 5 s
        // later.
        showProgress();

        new Handler(Looper.getMainLooper()).postDelayed(() -> loadBackgrounds(), 5000);

        // Taps on grid items go through ItemClickListener to onBackgroundItemClick with the
        // adapter position.
        backgroundRecycler.addOnItemTouchListener(new ItemClickListener(this, (view, position) -> {
            onBackgroundItemClick(view, position);
        }));



    }
    /**
     * Finds the first entry whose text equals text and whose view identifier equals identifier, and
     * makes it selectedTextIndex. With no match, the index keeps its old value. currentTextView.text is
     * cleared either way, so currentTextView must already exist, which happens only after a text
     * is confirmed.
     */
    public boolean selectTextItem(String text, int identifier) {
        boolean found = false;
        int size = this.textStrings.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                break;
            } else if (this.textStrings.get(index).equals(text) && this.textViews[index].getIdentifier() == identifier) {
                this.selectedTextIndex = index;
                this.currentTextView = this.textViews[index];
                found = true;
                break;
            } else {
                index++;
            }
        }
        this.currentTextView.text = null;
        return found;
    }
    /**
     * Uses the fragment's class name as its tag. commitAllowingStateLoss lets the commit proceed
     * even after the activity's state has been saved, where commit would throw.
     */
    protected void showFragment(Fragment targetFragment) {
        String tag = targetFragment.getClass().getSimpleName();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.mainContainer, targetFragment, tag);
        ft.addToBackStack("null");
        ft.commitAllowingStateLoss();
    }
    /**
     * Unlike hideSoftKeyboard, this works from whichever view has focus and does nothing when no
     * view does.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputManager.isActive() && getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
    /**
     * Maps bar position to filter values. Brightness is progress − 100, so 0 to 200 becomes −100
     * to 100 and 150 gives 50. Contrast and saturation are progress × 0.01, so 100 gives 1.0 and
     * 200 gives 2.0. fromUser is not checked, so changes made in code apply too.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (seekBar.getId() == R.id.seekbar_brightness) {
            applyBrightness(progress - 100);

        } else if (seekBar.getId() == R.id.seekbar_constrant) {
            applyContrast(progress * 0.01f);

        } else if (seekBar.getId() == R.id.seekbar_saturation) {

            applySaturation(progress * 0.01f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        onSeekStarted();
    }

    /**
     * Releasing any bar recombines all three adjustments through applyFilters.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        applyFilters();
    }

    /**
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly; both buttons of the text
     * dialog do this through hideSoftKeyboard.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Returns false when there is no active network; otherwise it returns whether that network
     * reports itself connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null) {
            isAvailable = networkInfo.isConnected();
        }
        return isAvailable;
    }
    /**
     * Entry point for saving; it starts the permission and ad sequence in SaveTask.
     */
    public void testLock(View v) {
        SaveTask();
    }

    /**
     * Only wires listeners: the zoom buttons to zoomIn and zoomOut, and the options button to
     * toggling optionsLayout. It zooms nothing itself, and each call looks up the views and sets
     * their listeners again.
     */
    public void zoom(View v) {
        this.zoomInView = findViewById(R.id.zoomin);
        this.zoomOutView = findViewById(R.id.zoomout);


        this.zoomInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                zoomIn();

            }
        });


        this.zoomOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                zoomOut();
            }
        });


        this.optionsLayout = findViewById(R.id.options_layout);

        this.optionsButton = findViewById(R.id.btn_options);
        this.optionsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (optionsLayout.getVisibility() == View.VISIBLE) {
                    // The exit animation plays first, and animateLayout sets GONE when it
                    // finishes.
                    animateLayout(optionsLayout, R.anim.shape_exit, View.GONE);

                } else {

                    // Made visible before the enter animation starts so the animation can be seen;
                    // animateLayout sets VISIBLE again when it ends.
                    optionsLayout.setVisibility(View.VISIBLE);
                    animateLayout(optionsLayout, R.anim.shape_enter, View.VISIBLE);
                }
            }
        });
    }




}
