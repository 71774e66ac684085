/*
 * Runs the dress-fitting editor screen: it stacks a user photo, a dress image and an optional
 * merged result over a background that can be a solid color or a downloaded catalog image. From
 * there the user can crop, erase, adjust, share or save the composite, or send the user layer to a
 * remote cutter service. onCreate wires every button and starts loading the cutter server list,
 * either from a cached text file or from a background download. Each server is then probed through
 * fetchServerUrl, which hands its result over in the shared field serverResponseUrl. Layer
 * snapshots go to the eraser fragment and the post editor through static bitmap fields, and crop,
 * gallery and camera results come back through onActivityResult.
 */
package com.selvelix.fashion.suit.editor.FashionActvities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.DressListAdapter;
import ads.AdHelper;
import base.BaseActivity;
import editor.fragments.BeautyFragment;
import callback.ResultCallback;
import colordialog.ColorPickerDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.selvelix.fashion.suit.editor.R;
import com.selvelix.fashion.suit.editor.extrasConstant.ApplicationNotification;
import com.yalantis.ucrop.UCrop;
import app.suit.util.AppHelper;
import app.suit.util.ServerCatalog;
import app.suit.util.StickerItem;
import dialog.DialogNavigator;
import dialog.EditorGuideDialog;
import dialog.PromoDialog;
import styles.HeaderStyle;
import eraser.EraserFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import imaging.ImageHelper;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import listeners.OnItemSelectedListener;
import listeners.OnPageChangedListener;
import popup.PopupDialog;
import popup.DialogButton;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import styled.StyledDialog;
import touch.TouchHandler;
import recycler.ItemClickListener;
import prefs.PrefsStore;
import utils.ServerManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, ColorPickerDialog.OnColorSelectedListener, ResultCallback, EasyPermissions.PermissionCallbacks, OnItemSelectedListener, OnPageChangedListener, EasyPermissions.RationaleCallbacks {
    /**
     * Permissions used below API 33 by the cut, share and save actions. Only READ_EXTERNAL_STORAGE
     * is checked by hasStoragePerm, but both entries are requested together.
     */
    private static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Permission used on API 33 and above in place of the storage pair, by the cut, share and save
     * actions.
     */
    private static final String[] mediaImagePermissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
    /**
     * Requested with request code 124 below API 33 before either the camera or the gallery picker
     * may open.
     */
    private static final String[] cameraStoragePermissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * API 33+ counterpart of the camera set. It also includes POST_NOTIFICATIONS, so opening the
     * gallery picker on those devices waits on that grant too.
     */
    private static final String[] cameraMediaPermissions = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS"};
    RelativeLayout mergeNextLayout;
    ImageView dressNextImage;
    ImageView mergeNextImage;
    /**
     * Result slot written by checkServerUrl: either the probed URL itself or the literal "error".
     * fetchServerUrl reads it right after the probe, so nothing else may write it in between.
     */
    String serverResponseUrl = "";
    Boolean optionEnabled = false;
    Boolean optionDefault = false;
    /**
     * The crop fields are filled by cropBitmapToFit on each share or save, and keep the last crop
     * rectangle in view pixels until the next call.
     */
    public float cropViewWidth;
    public float cropViewHeight;
    public float cropX;
    public float cropY;
    public float cropWidth;
    public float cropHeight;
    /**
     * Uri of the last image returned by the crop screen; set when a CropImage result arrives.
     */
    public Uri croppedImageUri;
    /**
     * Snapshot of the dress frame, taken just before the eraser fragment or the post editor opens;
     * those screens receive it through this static field.
     */
    public static Bitmap dressImageBitmap;
    /**
     * Snapshot of the user layer handed to the eraser fragment and the post editor. It comes from
     * editedBitmap, cachedUserBitmap or the frame's drawing cache, in that order of preference.
     */
    public static Bitmap userImageBitmap;
    /**
     * Erased user bitmap delivered by onBitmapsReady. openPostEditorActivity uses it once and then
     * clears it back to null.
     */
    public static Bitmap cachedUserBitmap;
    /**
     * Composite of the save view frame. It is reused by cut, share and save, and recycled and
     * nulled after each save.
     */
    public static Bitmap saveViewBitmap;
    /**
     * Both static references are set to the newest instance in onCreate. The upload callbacks
     * reach the screen through getInstance and currentActivity.
     */
    public static MainActivity instance;
    public static MainActivity currentActivity;
    private FrameLayout dressImageFrame;
    private ImageView dressImageView;
    private ImageView mergeImageView;
    private FrameLayout userImageFrame;
    private ImageView userImageView;
    private FrameLayout mergeImageFrame;
    public FloatingActionButton applyChangeFab;
    public FloatingActionButton applyBtnsFab;
    private Button eraserBtn;
    private Button backgroundColorBtn;
    Button saveNextBtn;
    Button saveBtn;
    Button tutorialBtn;
    private Button shareBtn;
    Button galleryPickBtn;
    private Button backgroundBtn;
    private Button adjustBtn;
    private Button importBtn;
    private Button galleryBtn;
    Button backPressBtn;
    private Button cutBtn;
    private Uri cameraImageUri;
    public DialogNavigator dialogNavigator;
    /**
     * Connectivity flag read by the background-image actions. It is refreshed at the end of
     * onCreate and again before each cutter request.
     */
    public boolean isNetworkOnline;
    private FrameLayout saveViewFrame;
    /**
     * When true, the gallery and camera actions first show a warning dialog whose positive button
     * continues to the picker or camera.
     */
    public boolean isPremium = false;
    public EditorGuideDialog editorGuideDialog;
    public boolean isEditorGuideChecked = false;
    public PromoDialog promoDialog;
    public LinearLayout bannerContainer;
    public File serverDir;
    private ImageView backgroundImageView;
    public RecyclerView backgroundRecycler;
    public DressListAdapter backgroundAdapter;
    public StaggeredGridLayoutManager staggeredLayoutManager;
    public ArrayList<StickerItem> backgroundItems;
    RelativeLayout bottomLayoutImport;
    RelativeLayout bottomLayoutAdjust;
    RelativeLayout bottomLayoutBackground;
    LinearLayout beautyLayout;
    LinearLayout adjustButtonsLayout;
    LinearLayout smoothSeekLayout;
    LinearLayout contrastSeekLayout;
    LinearLayout brightnessSeekLayout;
    public FirebaseAnalytics analytics;
    public PrefsStore prefsStore;
    public ImageHelper imageHelper;
    public Context popupContext;
    public Uri pickedImageUri;
    int selectedTab = 1;
    /**
     * Set when the cut button sends the composite to the crop screen; cleared whenever any started
     * activity returns a result other than RESULT_OK.
     */
    public boolean isCutting = false;
    SharedPreferences removeAdsPrefs;
    public RelativeLayout adsLayout;
    public BeautyFragment beautyFragment;
    Button adjustSmoothBtn;
    Button adjustBrightBtn;
    Button adjustContrastBtn;
    Button backSmoothBtn;
    Button backContrastBtn;
    Button backBrightnessBtn;
    Button addBackgroundImageBtn;
    Button eraserBackgroundBtn;
    public ProgressDialog progressDialog;
    public boolean isEditorCutterChecked = false;
    /**
     * Becomes true once the eraser returns a merged image. From then on refreshApplyFab no longer
     * shows the layer-swap button.
     */
    public boolean hasBackground = false;
    /**
     * The front-layer flags are always opposite to each other; toggleFrontLayer flips both on
     * every tap.
     */
    public boolean isUserLayerFront = true;
    public boolean isDressLayerFront = false;
    boolean isSaving = false;
    public boolean isUploading = false;
    Bitmap savedCutBitmap;
    /**
     * Base64 payload taken from the cutter response, either from key "0" of a JSON object or from
     * the raw body.
     */
    String cutResultBase64;
    /**
     * Path of the single cache file written by saveCacheBitmap. The path and its string copy both
     * name the same FS.jpg file, which every cutter request overwrites.
     */
    String cacheImagePath;
    String cacheImageFile;
    Bitmap editedBitmap;
    /**
     * Server list location: the catalog.base.url system property when one is set, otherwise a
     * built-in default host, followed by the list's fixed path.
     */
    private String serverListUrl = System.getProperty("catalog.base.url", "http://203.0.113.10/") + "json/1_click_2_cut_servers.txt";
    /**
     * Appended to a server base URL that passed its probe to form the cutter upload endpoint.
     */
    private String uploadPath = "/upload_file";
    public File outputDir;
    public String dressImagePath;
    Bitmap croppedBitmap;
    public static ArrayList<Object> pendingItems;
    private ArrayList<Object> pendingObjects;
    public ServerManager serverManager;
    String savedState = null;
    /**
     * Last line of the cached server list whose probe did not return "error".
     */
    String lastServerUrl;
    private ArrayList<String> backgroundUrls;
    /**
     * Upload endpoint chosen by the most recent cutter request: a probed base URL plus uploadPath.
     */
    private String cutUrl;

    /**
     * Runs when the interstitial closes. It marks HomeActivity.initialized true before saving,
     * whereas the no-ad branch of SaveTask sets it false.
     */
    private void saveAfterAd() {
        HomeActivity.initialized = true;
        saveEditedImage();
    }

    private static void dismissDialog(PopupDialog dialog, DialogButton which) {
        dialog.dismiss();
    }

    /**
     * getResponseCode sends the request and blocks until the status line arrives, so the calling
     * thread waits on the network. HTTP 200 stores the URL; any other status, for example 503, or
     * an IOException such as a refused connection stores "error".
     */
    private void checkServerUrl(String url) {
        try {
            int responseCode = ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
            Log.d("MainActivity", "ServerCode-->" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                serverResponseUrl = url;
                Log.d("MainActivity", "onIf-->" + backgroundUrls);
            } else {
                serverResponseUrl = "error";
                Log.d("MainActivity", "onElse-->" + serverResponseUrl);
            }
        } catch (IOException e) {
            e.printStackTrace();
            serverResponseUrl = "error";
            Log.d("MainActivity", "onCatch-->" + serverResponseUrl);
        }
    }

    /**
     * Downloads one background image on a worker thread, wrapping the work between showProgress
     * and dismissProgress.
     */
    @SuppressLint("StaticFieldLeak")
    public class BackgroundLoadTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            // Each URL overwrites bitmap, so only the last one's image is returned;
            // loadBackgroundAt always passes exactly one.
            for (String url : strings) {
                try {
                    bitmap = ServerCatalog.loadBitmap(url);
                } catch (NullPointerException e) {
                    // The toast is posted to the UI thread because doInBackground runs on a worker
                    // thread. The splash drawable then stands in as the background so the screen
                    // still shows an image.
                    runOnUiThread(() -> Toast.makeText(MainActivity.this, "Failed to load jewellery image please try again", Toast.LENGTH_LONG).show());
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_splash);
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            backgroundImageView.setImageBitmap(bitmap);
            cutBtn.setEnabled(true);
            cutBtn.setAlpha(1.0f);
            shareBtn.setEnabled(true);
            shareBtn.setAlpha(1.0f);
            // Closes the dialog that onPreExecute created, so the two callbacks must stay paired.
            dismissProgress();
            super.onPostExecute(bitmap);
        }

        @Override
        protected void onPreExecute() {
            showProgress();
            super.onPreExecute();
        }
    }

    /**
     * Each tap flips both flags and raises one frame. Starting from the initial state (user flag
     * true), the first tap raises the user frame, the second the dress frame, and so on.
     */
    private void toggleFrontLayer(View v) {
        if (isUserLayerFront) {
            isUserLayerFront = false;
            isDressLayerFront = true;
            userImageFrame.bringToFront();
        } else {
            isDressLayerFront = false;
            isUserLayerFront = true;
            dressImageFrame.bringToFront();
        }
    }

    /**
     * Before opening the eraser, the dress frame is raised and the floating buttons are hidden,
     * and both layers are captured into the static bitmaps the fragment reads.
     */
    private void applyEdits(View v) {
        dressImageFrame.bringToFront();
        hideFabs();
        try {
            // The drawing cache exists only while enabled. createBitmap takes the snapshot before
            // the cache is switched off again, and switching it off releases the cache.
            userImageFrame.setDrawingCacheEnabled(true);
            if (editedBitmap != null) {
                userImageBitmap = editedBitmap;
            } else {
                userImageBitmap = Bitmap.createBitmap(userImageFrame.getDrawingCache());
            }

            userImageFrame.setDrawingCacheEnabled(false);
            dressImageFrame.setDrawingCacheEnabled(true);
            dressImageBitmap = Bitmap.createBitmap(dressImageFrame.getDrawingCache());
            dressImageFrame.setDrawingCacheEnabled(false);
            // EraserFragment goes into the eraser container and reports back through
            // onBitmapsReady, which onCreate registers with EraserFragment.setCallback.
            replaceFragment(new EraserFragment(0));
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
        }
        // The analytics event is logged even when the snapshot failed and only the toast was
        // shown.
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "EDS BTN apply");
        bundle.putString("content_type", "onClick");
        analytics.logEvent("select_content", bundle);
    }

    /**
     * Marks the adjust tab and shows its layout, but leaves the import and background layouts in
     * whatever state they had.
     */
    private void showAdjustPanel(View v) {
        galleryBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
        adjustBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_pressed));
        backgroundBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
        importBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
        bottomLayoutAdjust.setVisibility(View.VISIBLE);
        // showBeautyFragment runs pending transactions before returning, so the fragment is
        // already attached when resetValues is called.
        showBeautyFragment(beautyFragment);
        beautyFragment.resetValues();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "EDS BTN MALBM");
        bundle.putString("content_type", "onClick");
        analytics.logEvent("select_content", bundle);
    }

    private void showImportPanel(View v) {
        galleryBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
        adjustBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
        backgroundBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
        importBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_pressed));
        bottomLayoutImport.setVisibility(View.VISIBLE);
        bottomLayoutAdjust.setVisibility(View.GONE);
        bottomLayoutBackground.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "EDS BTN MALBM");
        bundle.putString("content_type", "onClick");
        analytics.logEvent("select_content", bundle);
    }

    /**
     * Clears every bottom panel and opens BlenderAlbum on top of this screen; the editor is not
     * finished.
     */
    private void openAlbum(View v) {
        galleryBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_pressed));
        adjustBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
        backgroundBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
        importBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
        bottomLayoutImport.setVisibility(View.GONE);
        bottomLayoutAdjust.setVisibility(View.GONE);
        bottomLayoutBackground.setVisibility(View.GONE);
        Intent intent = new Intent(this, BlenderAlbum.class);
        startActivity(intent);
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "EDS BTN MALBM");
        bundle.putString("content_type", "onClick");
        analytics.logEvent("select_content", bundle);
    }

    /**
     * Sends the current composite to the crop screen with a fixed 3:4 ratio. The result lands in
     * onActivityResult and replaces the user image.
     */
    private void cropImage(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasMediaImagePerm()) {
                // Request code 123 has no @AfterPermissionGranted method and onPermissionsGranted
                // is empty, so after granting, the user has to tap cut again.
                EasyPermissions.requestPermissions(this, getString(R.string.message_single_perm), 123, mediaImagePermissions);
            } else {
                try {
                    isCutting = true;
                    saveViewFrame.setDrawingCacheEnabled(true);
                    saveViewBitmap = Bitmap.createBitmap(saveViewFrame.getDrawingCache());
                    saveViewFrame.setDrawingCacheEnabled(false);
                    // insertImage writes the snapshot into the shared image store to give the
                    // cropper a content Uri. If storing fails it returns null, and Uri.parse then
                    // throws NullPointerException, which the catch turns into a toast.
                    Uri tempUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), saveViewBitmap, "MyImage", null));
                    pickedImageUri = tempUri;
                    CropImage.activity(tempUri)
                            .setCropMenuCropButtonIcon(R.drawable.ic_done)
                            .setCropMenuCropButtonTitle(getResources().getString(R.string.jkwfpe_albumcut))
                            .setAspectRatio(3, 4)
                            .setFixAspectRatio(true)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", "EDS BTN CUT");
                    bundle.putString("content_type", "onClick");
                    analytics.logEvent("select_content", bundle);
                } catch (IllegalStateException | IllegalArgumentException | NullPointerException ignored) {
                    Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (!hasStoragePerm()) {
            EasyPermissions.requestPermissions(this, getString(R.string.message_single_perm), 123, storagePermissions);
        } else {
            // Same snapshot, insert and crop sequence as the API 33 branch, reached below API 33
            // once read storage is granted.
            try {
                isCutting = true;
                saveViewFrame.setDrawingCacheEnabled(true);
                saveViewBitmap = Bitmap.createBitmap(saveViewFrame.getDrawingCache());
                saveViewFrame.setDrawingCacheEnabled(false);
                Uri tempUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), saveViewBitmap, "MyImage", null));
                pickedImageUri = tempUri;
                CropImage.activity(tempUri)
                        .setCropMenuCropButtonIcon(R.drawable.ic_done)
                        .setCropMenuCropButtonTitle(getResources().getString(R.string.jkwfpe_albumcut))
                        .setAspectRatio(3, 4)
                        .setFixAspectRatio(true)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "EDS BTN CUT");
                bundle.putString("content_type", "onClick");
                analytics.logEvent("select_content", bundle);
            } catch (IllegalStateException | IllegalArgumentException | NullPointerException e) {
                Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void goBack(View v) {
        onBackPressed();
    }

    /**
     * Replaces the beauty container and pushes the change onto the back stack, so a back press
     * removes the adjust fragment. The tag is the fragment's simple class name.
     */
    protected void showBeautyFragment(Fragment fragment) {
        String backState = fragment.getClass().getSimpleName();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.mainContainer_beauty, fragment, backState);
        ft.addToBackStack("null");
        ft.commitAllowingStateLoss();
        // Applies the transaction immediately instead of on the next main-loop pass, which callers
        // rely on when they touch the fragment right after this call.
        manager.executePendingTransactions();
    }

    /**
     * Runs once, on the main thread, 5000 ms after onCreate. It copies whatever
     * DressSelection.dressItems holds at that moment, so entries that arrive later never reach the
     * grid.
     */
    private void loadBackgroundList() {
        try {
            Log.i("bgarraysize", "" + DressSelection.dressItems.size());

            for (int i = 0; i < DressSelection.dressItems.size(); i++) {

                Log.i("indexLoadedBGArray", ServerCatalog.baseUrl + DressSelection.dressItems.get(i));
                if (i < DressSelection.dressItems.size())
                    backgroundItems.add(new StickerItem(ServerCatalog.baseUrl + DressSelection.dressItems.get(i).getUrl(), ServerCatalog.baseUrl + DressSelection.dressItems.get(i).getThumbUrl()));
            }
            // Adapter and layout manager are attached only after the list is filled. If an
            // exception interrupts the loop, the recycler stays without an adapter.
            backgroundAdapter.addItems(backgroundItems);
            backgroundRecycler.setHasFixedSize(true);
            backgroundRecycler.setLayoutManager(staggeredLayoutManager);
            backgroundRecycler.setAdapter(backgroundAdapter);
        } catch (IndexOutOfBoundsException e) {
            Log.i("indexLoadedArrayCurInd", "outofbound");
        }catch (Exception e){
            Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles the background popup menu. "images" opens the catalog grid when online and
     * non-empty, and "color" opens the color picker with dialog id 1, which onColorPicked
     * receives.
     */
    private boolean onBackgroundMenuItemClick(MenuItem menuItem) {
        try {
            hideFabs();
            int id = menuItem.getItemId();
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "EDS BTN BG");
            bundle.putString("content_type", "onClick");
            analytics.logEvent("select_content", bundle);
            if (id == R.id.images) {
                if (!isNetworkOnline) {
                    Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    return true;
                }
                if (DressSelection.dressItems.size() == 0) {
                    Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
                    return true;
                }
                backgroundRecycler.setVisibility(View.VISIBLE);
                return true;

            } else if (id == R.id.color) {
                ColorPickerDialog.show(this, 1);
                return true;
            }
        } catch (OutOfMemoryError | Exception e) {
            Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
        }
        // Reached for menu ids other than the two handled ones, and after a caught error.
        return onOptionsItemSelected(menuItem);
    }

    private void showBackgroundMenu(View v) {
        // The themed wrapper context gives the popup its popupMenuStyle look.
        PopupMenu popupMenu = new PopupMenu(popupContext, v);
        popupMenu.inflate(R.menu.bg_menu);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(item -> {
            return onBackgroundMenuItemClick(item);
        });
    }

    /**
     * Starts a remote cutout of the user layer. The frame is rendered to a bitmap and written to
     * the cache file, a server is chosen from the two stored URLs, and it is probed before the
     * upload.
     */
    private void removeBackground(View v) {
        applyBtnsFab.setVisibility(View.GONE);
        applyChangeFab.setVisibility(View.GONE);
        if (userImageFrame != null) {
            try {

                SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref",
                        MODE_PRIVATE);
                // URL1 and URL2 come from the MySharedPref preferences, which are written
                // elsewhere. An empty string means that slot is not set.
                String url1 = sharedPreferences.getString("URL1", "");
                String url2 = sharedPreferences.getString("URL2", "");

                savedCutBitmap = viewToBitmap(userImageFrame);

                // The cache file is first written as PNG by saveCacheBitmap and then overwritten
                // at the same path as JPEG by ImageUtils.save.
                saveCacheBitmap(savedCutBitmap);
                com.blankj.utilcode.util.ImageUtils.save(savedCutBitmap, cacheImageFile, Bitmap.CompressFormat.JPEG);
                // path is the string form of a Uri, not a plain file path. startCutRequest first
                // checks a File built from it and, when that does not exist, falls back to
                // cacheImagePath, the same file written above.
                String path = String.valueOf(com.blankj.utilcode.util.UriUtils.file2Uri(com.blankj.utilcode.util.FileUtils.getFileByPath(cacheImageFile)));
                isNetworkOnline = isNetworkAvailable();
                // URL2 is consulted only when URL1 is empty, not when URL1's probe fails. For
                // example, URL1 set but answering 500 shows "Server is busy" without trying URL2.
                if (!url1.isEmpty()) {
                    // The probe is a blocking HTTP call on the main thread; the permit-all
                    // StrictMode policy set in onCreate keeps it from being rejected.
                    String data1 = fetchServerUrl(url1);
                    if (!data1.equals("error")) {
                        cutUrl = data1 + uploadPath;
                        startCutRequest(path, cutUrl);
                    } else {
                        Toast.makeText(currentActivity, "Server is busy", Toast.LENGTH_SHORT).show();
                    }
                } else if (!url2.isEmpty()) {
                    String data2 = fetchServerUrl(url2);
                    if (!data2.equals("error")) {
                        cutUrl = data2 + uploadPath;
                        startCutRequest(path, cutUrl);
                    } else {
                        Toast.makeText(currentActivity, "Server is busy", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(currentActivity, "Both server is busy", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                Log.d("errorImageBackground", "Error3" + e.toString());
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Click handler for the save button. Checked IOExceptions from the helper are rethrown
     * unchecked.
     */
    private void openPostEditor(View v) {
        try {
            openPostEditorActivity();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Picks the user layer to hand on, in order: editedBitmap, then the erased bitmap from the
     * eraser (consumed once), then a fresh snapshot of the frame. It then snapshots the dress
     * frame and switches to PostEditor_F.
     */
    private void openPostEditorActivity() throws IOException {
        try {
            userImageFrame.setDrawingCacheEnabled(true);
            if (editedBitmap == null) {
                if (cachedUserBitmap != null) {
                    userImageBitmap = cachedUserBitmap;
                    cachedUserBitmap = null;
                } else {
                    userImageBitmap = Bitmap.createBitmap(userImageFrame.getDrawingCache());
                }
            } else {
                userImageBitmap = editedBitmap;
            }
            userImageFrame.setDrawingCacheEnabled(false);
            // Both layers are also compressed to in-memory PNG streams. The bitmaps reach
            // PostEditor_F through the static fields, not through the intent.
            ByteArrayOutputStream userStream = new ByteArrayOutputStream();
            userImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, userStream);
            userStream.toByteArray();
            dressImageFrame.setDrawingCacheEnabled(true);
            dressImageBitmap = Bitmap.createBitmap(dressImageFrame.getDrawingCache());
            dressImageFrame.setDrawingCacheEnabled(false);
            ByteArrayOutputStream dressStream = new ByteArrayOutputStream();
            dressImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, dressStream);
            dressStream.toByteArray();
            startActivity(new Intent(this, PostEditor_F.class));
            // finish removes the editor from the back stack, so returning from the post editor
            // does not come back here.
            finish();
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
        }
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "EDS BTN apply");
        bundle.putString("content_type", "onClick");
        analytics.logEvent("select_content", bundle);
    }

    private void showInfo(View v) {
        hideFabs();
        dialogNavigator.showInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "EDS BTN INFO");
        bundle.putString("content_type", "onClick");
        analytics.logEvent("select_content", bundle);
    }

    /**
     * Shares the composite cropped to the background view's aspect ratio. The share button is
     * enabled only after a background image has loaded.
     */
    private void shareImage(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasMediaImagePerm()) {
                EasyPermissions.requestPermissions(this, getString(R.string.message_single_perm), 123, mediaImagePermissions);
            } else {
                try {
                    saveViewFrame.setDrawingCacheEnabled(true);
                    saveViewBitmap = Bitmap.createBitmap(saveViewFrame.getDrawingCache());
                    saveViewFrame.setDrawingCacheEnabled(false);
                    saveViewBitmap = cropBitmapToFit(saveViewBitmap, backgroundImageView.getWidth(), backgroundImageView.getHeight());
                    // getImageUri stores the bitmap in the shared image store. The resulting
                    // content Uri goes out as the stream extra together with a read grant for the
                    // receiving app.
                    Uri bmpUri = getImageUri(saveViewBitmap);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction("android.intent.action.SEND");
                    shareIntent.putExtra("android.intent.extra.TEXT", "This E-Card has been created by: \nbit.ly/example");
                    shareIntent.putExtra("android.intent.extra.STREAM", bmpUri);
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (!hasStoragePerm()) {
            EasyPermissions.requestPermissions(this, getString(R.string.message_single_perm), 123, storagePermissions);
        } else {
            try {
                saveViewFrame.setDrawingCacheEnabled(true);
                saveViewBitmap = Bitmap.createBitmap(saveViewFrame.getDrawingCache());
                saveViewFrame.setDrawingCacheEnabled(false);
                saveViewBitmap = cropBitmapToFit(saveViewBitmap, backgroundImageView.getWidth(), backgroundImageView.getHeight());
                Uri bmpUri = getImageUri(saveViewBitmap);
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.putExtra("android.intent.extra.TEXT", "This E-Card has been created by: \nbit.ly/example");
                shareIntent.putExtra("android.intent.extra.STREAM", bmpUri);
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(shareIntent);
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The analytics event is logged before the premium check, so it is recorded whether the picker
     * or the warning dialog follows.
     */
    private void pickFromGallery(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "EDS BTN GL");
        bundle.putString("content_type", "onClick");
        analytics.logEvent("select_content", bundle);

        if (isPremium) {
            showGalleryWarning();
            return;
        }
        try {
            // openGalleryPicker may only request permissions and return. The picker result arrives
            // as request code 1 in onActivityResult.
            openGalleryPicker();
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Marks the background tab and shows only the background layout.
     */
    private void showBackgroundPanel(View v) {

        galleryBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
        adjustBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
        backgroundBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_pressed));
        importBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_release));
        bottomLayoutImport.setVisibility(View.GONE);
        bottomLayoutAdjust.setVisibility(View.GONE);
        bottomLayoutBackground.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "EDS BTN MALBM");
        bundle.putString("content_type", "onClick");
        analytics.logEvent("select_content", bundle);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "LongLogTag"})
    public void onCreate(Bundle savedInstanceState) {

        // setContentView must come first, because every findViewById below depends on the inflated
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        // prefsStore is created before dialogNavigator and the guide dialogs, which read from it.
        prefsStore = new PrefsStore(this);
        mergeNextLayout = findViewById(R.id.mergeNextMove);
        dressNextImage = findViewById(R.id.dress_imageNext);
        mergeNextImage = findViewById(R.id.merge_imageNext);
        imageHelper = new ImageHelper(this);
        adsLayout = findViewById(R.id.adsLayout);
        currentActivity = this;
        bottomLayoutImport = findViewById(R.id.bottomLayoutimport);
        bottomLayoutAdjust = findViewById(R.id.bottomLayoutadjust);
        bottomLayoutBackground = findViewById(R.id.bottomLayoutBackground);

        beautyFragment = BeautyFragment.newInstance();

        adjustSmoothBtn = findViewById(R.id.adjustsmooth);
        adjustBrightBtn = findViewById(R.id.adjustBright);
        adjustContrastBtn = findViewById(R.id.adjustContrast);
        beautyLayout = findViewById(R.id.beauty);
        adjustButtonsLayout = findViewById(R.id.layoutadjustBtn);
        smoothSeekLayout = findViewById(R.id.layoutadjustSeekbarSmooth);
        contrastSeekLayout = findViewById(R.id.layoutadjustSeekbarContrast);
        brightnessSeekLayout = findViewById(R.id.layoutadjustSeekbarBrightness);

        backSmoothBtn = findViewById(R.id.back_adjustSmooth);
        backContrastBtn = findViewById(R.id.back_Contrast);
        backBrightnessBtn = findViewById(R.id.back_Brightness);
        addBackgroundImageBtn = findViewById(R.id.btn_addBackgroundImage);
        bannerContainer = findViewById(R.id.banner_container);
        eraserBackgroundBtn = findViewById(R.id.btn_eraserBackground);
        dressImageFrame = findViewById(R.id.dress_image_frame);
        dressImageView = findViewById(R.id.dress_image_view);
        mergeImageView = findViewById(R.id.merge_image_view);
        userImageFrame = findViewById(R.id.user_image_frame);
        userImageView = findViewById(R.id.user_image_view);
        mergeImageFrame = findViewById(R.id.merge_image_frame);
        applyChangeFab = findViewById(R.id.fab_apply_change_pic);
        applyBtnsFab = findViewById(R.id.fab_apply_btns);
        eraserBtn = findViewById(R.id.eraser_btn);
        backgroundColorBtn = findViewById(R.id.background_color_btn);
        saveBtn = findViewById(R.id.saveBtn);
        saveNextBtn = findViewById(R.id.saveBtnNext);
        tutorialBtn = findViewById(R.id.tut_btn);
        shareBtn = findViewById(R.id.share_btn);
        galleryPickBtn = findViewById(R.id.G_button);
        backgroundBtn = findViewById(R.id.background_btn);
        adjustBtn = findViewById(R.id.adjust_);
        importBtn = findViewById(R.id.import_);
        galleryBtn = findViewById(R.id.galleryBtn);
        cutBtn = findViewById(R.id.cut_btn);
        backPressBtn = findViewById(R.id.back_press);
        backgroundImageView = findViewById(R.id.background_iv);
        backgroundRecycler = findViewById(R.id.recycler_view_background);
        dialogNavigator = new DialogNavigator(this, this);
        isEditorGuideChecked = prefsStore.getBoolean(AppHelper.editorGuideKey);
        isEditorCutterChecked = prefsStore.getBoolean(AppHelper.editorCutterKey);
        // Permits everything on the main thread. This lets the synchronous server probes that
        // follow (loadServerUrls here, removeBackground on tap) run on the UI thread without
        // StrictMode rejecting them.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Must be assigned before isPurchased is first called just below, since isPurchased reads
        // this preference file.
        removeAdsPrefs = getSharedPreferences("removeAdsPref", Context.MODE_PRIVATE);

        // Buyers have the app-open ad cleared; everyone else gets an interstitial loaded, which
        // SaveTask may show later.
        if (isPurchased()) {
            ApplicationNotification.clearAppOpenAd();
        }
        if (!isPurchased()) {
            AdHelper.load(this);
        }

        if (addBackgroundImageBtn != null) {
            addBackgroundImageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same gate as the background menu's images item: offline or an empty catalog
                    // gives a toast, otherwise the grid opens.
                    if (!isNetworkOnline) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    } else if (DressSelection.dressItems.size() == 0) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
                    } else {
                        backgroundRecycler.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Repeats applyEdits' snapshot and eraser steps but leaves the floating buttons and frame
        // order as they are.
        eraserBackgroundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    userImageFrame.setDrawingCacheEnabled(true);

                    if (editedBitmap != null) {
                        userImageBitmap = editedBitmap;
                    } else {
                        userImageBitmap = Bitmap.createBitmap(userImageFrame.getDrawingCache());
                    }
                    userImageFrame.setDrawingCacheEnabled(false);
                    dressImageFrame.setDrawingCacheEnabled(true);
                    dressImageBitmap = Bitmap.createBitmap(dressImageFrame.getDrawingCache());
                    dressImageFrame.setDrawingCacheEnabled(false);
                    replaceFragment(new EraserFragment(0));
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                }
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "EDS BTN apply");
                bundle.putString("content_type", "onClick");
                analytics.logEvent("select_content", bundle);
            }
        });
        // Each back button returns from a slider row to the adjust buttons by hiding all three
        // slider rows.
        backSmoothBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustButtonsLayout.setVisibility(View.VISIBLE);
                smoothSeekLayout.setVisibility(View.GONE);
                contrastSeekLayout.setVisibility(View.GONE);
                brightnessSeekLayout.setVisibility(View.GONE);
            }
        });
        backContrastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustButtonsLayout.setVisibility(View.VISIBLE);
                smoothSeekLayout.setVisibility(View.GONE);
                contrastSeekLayout.setVisibility(View.GONE);
                brightnessSeekLayout.setVisibility(View.GONE);
            }
        });
        backBrightnessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustButtonsLayout.setVisibility(View.VISIBLE);
                smoothSeekLayout.setVisibility(View.GONE);
                contrastSeekLayout.setVisibility(View.GONE);
                brightnessSeekLayout.setVisibility(View.GONE);
            }
        });
        // Each adjust button hides the button row and shows exactly one slider row.
        adjustSmoothBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustButtonsLayout.setVisibility(View.GONE);
                smoothSeekLayout.setVisibility(View.VISIBLE);
                brightnessSeekLayout.setVisibility(View.GONE);
                contrastSeekLayout.setVisibility(View.GONE);
            }
        });
        adjustBrightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustButtonsLayout.setVisibility(View.GONE);
                smoothSeekLayout.setVisibility(View.GONE);
                brightnessSeekLayout.setVisibility(View.VISIBLE);
                contrastSeekLayout.setVisibility(View.GONE);
            }
        });
        adjustContrastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustButtonsLayout.setVisibility(View.GONE);
                smoothSeekLayout.setVisibility(View.GONE);
                brightnessSeekLayout.setVisibility(View.GONE);
                contrastSeekLayout.setVisibility(View.VISIBLE);
            }
        });

        backgroundUrls = new ArrayList<>();
        pendingObjects = new ArrayList<>();
        // ServerManager is a shared instance. attach and the serverDir assignment must run before
        // loadServerUrls, which calls serverManager.isReady and resolves its file inside
        // serverDir.
        serverManager = ServerManager.getInstance();
        serverManager.attach(this);
        // getExternalFilesDir places the folder in app-specific storage, so no storage permission
        // is needed for the server list.
        serverDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/".concat("FashionSuitServer/"));
        if (!serverDir.exists())
            serverDir.mkdirs();
        // Either probes the cached list on this thread or starts a background download; see
        // loadServerUrls.
        loadServerUrls(this, serverListUrl, "FashionSuitServer");

        // Each image view gets its own TouchHandler, and TouchHandler.attach registers the
        // activity as its page-change and item listener target.
        dressImageView.setOnTouchListener(new TouchHandler(this));
        userImageView.setOnTouchListener(new TouchHandler(this));
        mergeImageView.setOnTouchListener(new TouchHandler(this));

        mergeImageFrame.setVisibility(View.GONE);
        TouchHandler.attach(this);
        // Both floating buttons start hidden. refreshApplyFab and onBitmapsReady decide when the
        // swap button comes back.
        applyChangeFab.hide();
        applyChangeFab.setOnClickListener(v -> toggleFrontLayer(v));
        applyBtnsFab.hide();
        applyBtnsFab.setOnClickListener(v -> applyEdits(v));
        popupContext = new ContextThemeWrapper(this, R.style.popupMenuStyle);
        eraserBtn.setOnClickListener(v -> showBackgroundMenu(v));
        backgroundColorBtn.setOnClickListener(v -> removeBackground(v));
        saveNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveTask();
            }
        });
        saveBtn.setOnClickListener(v -> openPostEditor(v));
        tutorialBtn.setOnClickListener(v -> showInfo(v));
        // Share and cut start at half opacity and disabled until BackgroundLoadTask completes.
        shareBtn.setEnabled(false);
        shareBtn.setAlpha(0.5f);
        shareBtn.setOnClickListener(v -> shareImage(v));
        galleryPickBtn.setOnClickListener(v -> pickFromGallery(v));
        backgroundBtn.setOnClickListener(v -> showBackgroundPanel(v));
        adjustBtn.setOnClickListener(v -> showAdjustPanel(v));
        importBtn.setOnClickListener(v -> showImportPanel(v));
        galleryBtn.setOnClickListener(v -> openAlbum(v));
        cutBtn.setEnabled(false);
        cutBtn.setAlpha(0.5f);
        cutBtn.setOnClickListener(v -> cropImage(v));
        backPressBtn.setOnClickListener(v -> goBack(v));
        // saveViewFrame is assigned after the listeners that read it were registered. That works
        // because clicks can only arrive after onCreate returns.
        saveViewFrame = findViewById(R.id.saveView);
        dressImageView.setVisibility(View.VISIBLE);
        editorGuideDialog = new EditorGuideDialog(this, this.prefsStore, this.isEditorGuideChecked);
        promoDialog = new PromoDialog(this, this.isEditorCutterChecked, this.prefsStore);
        outputDir = new File(getExternalFilesDir(null) + "/" + AppHelper.tempFolderName + "/");
        // AppHelper's shared bitmap is the dress chosen on the previous screen. Without it only an
        // error toast is shown and the dress view stays empty.
        if (AppHelper.getSharedBitmap() != null) {
            try {
                dressImageView.setImageBitmap(AppHelper.getSharedBitmap());
                dressImagePath = prefsStore.getString(AppHelper.lastPicPathKey);
                File file = new File(dressImagePath);
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    userImageView.setImageBitmap(null);
                }
                // The editor guide appears only until the user has checked it; onResume reloads
                // the flag in case the dialog changed it.
                if (!isEditorGuideChecked) {
                    editorGuideDialog.showGuide();
                }


            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.dress_loading_fail), Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.dress_loading_fail), Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.dress_loading_fail), Toast.LENGTH_LONG).show();

        }
        // Three-column vertical staggered grid for the background catalog; the adapter also
        // receives the recycler and the manager.
        staggeredLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        backgroundAdapter = new DressListAdapter(this, backgroundRecycler, staggeredLayoutManager);
        backgroundItems = new ArrayList<>();

        // The 5000 ms delay gives the catalog list time to fill before loadBackgroundList copies
        // it once.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBackgroundList();
            }
        }, 5000);

        // A tap on a grid cell goes to onItemSelected, which loads that background and hides the
        // grid.
        backgroundRecycler.addOnItemTouchListener(new ItemClickListener(this, (view, position) -> MainActivity.this.onItemSelected(view, position)));
        // Registers this activity so the eraser fragment can deliver its erased and merged bitmaps
        // to onBitmapsReady.
        EraserFragment.setCallback(this);
        isNetworkOnline = isNetworkAvailable();
        pendingItems = new ArrayList<>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed result clears isCutting and returns here, so
        // super.onActivityResult is skipped for it.
        if (resultCode != RESULT_OK) {
            isCutting = false;
            Log.e("MainActivity", "RESULT NOT OK");
            return;
        }
        switch (requestCode) {
            // Request code 1 is the gallery pick. The chosen image goes to the cropper without a
            // fixed ratio, unlike the 3:4 cut button.
            case 1:
                try {
                    CropImage.activity(data.getData())
                            .setCropMenuCropButtonIcon(R.drawable.ic_done)
                            .setCropMenuCropButtonTitle(getResources().getString(R.string.jkwfpe_albumcut))
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                    break;
                } catch (Exception e) {
                    Log.e("MainActivity", "Error while creating temp file", e);
                    break;
                }
            // Request code 2 is the camera. The photo was written to cameraImageUri, which
            // openCamera created before launching, so that Uri rather than the intent data is
            // cropped.
            case 2:
                try {
                    if (cameraImageUri != null) {
                        if (cameraImageUri == null) {
                            Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                        }
                        CropImage.activity(cameraImageUri)
                                .setCropMenuCropButtonIcon(R.drawable.ic_done)
                                .setCropMenuCropButtonTitle(getResources().getString(R.string.jkwfpe_albumcut))
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .start(this);
                        Log.e("MainActivity", cameraImageUri.toString());
                        break;
                    }
                    break;
                } catch (Exception e) {
                    Log.e("MainActivity", "Error while creating temp file", e);
                    break;
                }
            // UCrop results replace the background image. A successful decode breaks out before
            // finish; a decode failure shows a toast and closes the editor.
            case UCrop.REQUEST_CROP:
                try {
                    Uri uri = UCrop.getOutput(data);
                    if (uri == null) {
                        Toast.makeText(this, "Error while cropping image. Please try again!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    try {
                        Bitmap croppedBackground = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), uri);

                        backgroundImageView.setImageBitmap(croppedBackground);
                        break;
                    } catch (NullPointerException e) {
                        Toast.makeText(this, "Failed to load image please try again e2", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(this, "Failed to load image please try again e3", Toast.LENGTH_LONG).show();
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Every CropImage crop ends here, whether from gallery, camera or the cut button, and
            // the cropped image becomes the user layer. An IOException while decoding is rethrown
            // as a RuntimeException.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:

                try {
                    croppedBitmap = null;
                    Uri imageUri = CropImage.getActivityResult(data).getUri();
                    croppedImageUri = imageUri;
                    croppedBitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), imageUri);
                    userImageView.setImageBitmap(croppedBitmap);

                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE:
                Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                break;
        }
        try {
            // Also passes the result on to fragments; any exception there ends in a toast.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches the result to the callbacks below and reruns methods
        // annotated with the matching code; only SaveTask carries one (122).
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial produces feedback, a toast asking for the permission; a plain
        // denial is silent.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) onPermissionsPermanentlyDenied(requestCode, perms);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    public void onRationaleDenied(int requestCode) {
    }

    /**
     * A grid selection starts the background download for that position and closes the grid.
     */
    public void onItemSelected(View v, int position) {
        loadBackgroundAt(position, this.backgroundAdapter);
        backgroundRecycler.setVisibility(View.GONE);

    }

    /**
     * Returns the most recently created editor instance, or null if none has been created yet.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    private boolean hasCameraStoragePerms() {
        return EasyPermissions.hasPermissions(this, cameraStoragePermissions);
    }

    private boolean hasCameraMediaPerms() {
        return EasyPermissions.hasPermissions(this, cameraMediaPermissions);
    }

    /**
     * Only READ_EXTERNAL_STORAGE is checked, even though storagePermissions also requests WRITE.
     */
    private boolean hasStoragePerm() {
        return EasyPermissions.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE");
    }

    private boolean hasMediaImagePerm() {
        return EasyPermissions.hasPermissions(this, "android.permission.READ_MEDIA_IMAGES");
    }

    private void openCameraAndDismiss(PopupDialog dialog, DialogButton which) {
        openCamera();
        dialog.dismiss();
    }

    private static void dismissDialogQuietly(PopupDialog dialog, DialogButton which) {
        dialog.dismiss();
    }

    private void pickAndDismiss(PopupDialog dialog, DialogButton action) {
        openGalleryPicker();
        dialog.dismiss();
    }

    public void onPermissionsPermanentlyDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, getResources().getString(R.string.message_single_perm), Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the eraser fragment. The user frame is hidden and the merged image shown over the
     * dress, and the erased layer is kept for the post editor. refreshApplyFab then leaves the
     * swap button hidden because hasBackground is now true.
     */
    @Override
    public void onBitmapsReady(Bitmap erasedBitmap, Bitmap mergedBitmap) {
        dressImageFrame.setVisibility(View.VISIBLE);
        userImageFrame.setVisibility(View.GONE);
        mergeImageFrame.setVisibility(View.VISIBLE);
        mergeImageView.setImageBitmap(mergedBitmap);
        cachedUserBitmap = erasedBitmap;
        hasBackground = true;
        refreshApplyFab();
    }

    /**
     * Synchronized on the activity because the download thread and the main thread both probe.
     * Without the lock, one thread's probe could overwrite serverResponseUrl between the other's
     * write and read. On success the input URL comes back unchanged, otherwise "error".
     */
    public synchronized String fetchServerUrl(String url) {
        Log.d("MainActivity", "onUrl-->" + url);
        checkServerUrl(url);
        return serverResponseUrl;
    }

    /**
     * Page changes from the touch handler bring the swap button back unless a merged background
     * already exists.
     */
    @Override
    public void onPageChanged(int page) {
        refreshApplyFab();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open background grid; a later one leaves the screen.
        if (backgroundRecycler.getVisibility() == View.VISIBLE) {
            backgroundRecycler.setVisibility(View.GONE);
        } else {
            refreshApplyFab();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.setCurrentScreen(this, "Editor Screen", getClass().getSimpleName());
        // Reloaded on each resume because the guide dialog may have changed the stored flag while
        // the screen was paused.
        isEditorGuideChecked = prefsStore.getBoolean(AppHelper.editorGuideKey);
    }

    @Override
    public void onColorPicked(androidx.fragment.app.DialogFragment dialog, int color) {
        // The dialog tag must be a numeric string, or parseInt throws NumberFormatException. Ids 1
        // and 2 color the same view but save the color under their own slot; any other id only
        // clears the background image.
        int id = Integer.parseInt(dialog.getTag());
        // Clearing the bitmap first lets the background color show through the now-empty image
        // view.
        backgroundImageView.setImageBitmap(null);
        if (id == 1) {
            setViewBackgroundColor(color, backgroundImageView);
            ColorPickerDialog.saveColor(this, 1, color);
        } else if (id == 2) {
            setViewBackgroundColor(color, backgroundImageView);
            ColorPickerDialog.saveColor(this, 2, color);
        }
    }

    public boolean isPurchased() {
        // Reads the removeAds preference file assigned in onCreate; calling this earlier would
        // fail on the null field.
        return this.removeAdsPrefs.getBoolean("isPurchased", false);
    }

    /**
     * If the cached list exists, is non-empty and the server manager is not ready, each line is
     * probed on the calling thread. Otherwise the list is downloaded again. A cached file
     * therefore triggers a fresh download whenever the manager is already ready.
     */
    public void loadServerUrls(Context context, String loadingUrl, String fileName) {
        File file = new File(serverDir, fileName + ".txt");
        Log.d("MainActivity", "getServerBaseUrl: File Exit -> " + file.exists());
        Log.d("MainActivity", "getServerBaseUrl: File size -> " + file.length());
        Log.d("MainActivity", "getServerBaseUrl: Selected File name -> " + file.getName());
        try {
            if (file.exists() && file.length() > 0 && !this.serverManager.isReady()) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line != null) {
                        // Probes run in file order with a toast for each failure. For a three-line
                        // file whose second server fails, one toast appears and lastServerUrl ends
                        // as the third line.
                        String data = fetchServerUrl(line);
                        if (data.equals("error")) {
                            Toast.makeText(context, "error_ " + line, Toast.LENGTH_SHORT).show();
                        } else {
                            lastServerUrl = line;
                            Log.d("ackUrl", "ackUrl1:" + lastServerUrl);
                        }
                    } else {
                        bufferedReader.close();
                        return;
                    }
                }
            } else {
                Log.d("MainActivity", "File not exist");
                downloadServerFile(context, loadingUrl, fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("MainActivity", "error in file building ");
        }
    }

    public boolean isNetworkAvailable() {
        // "connectivity" is the system service name behind Context.CONNECTIVITY_SERVICE. No active
        // network counts as offline.
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * Shows a blocking, non-cancelable dialog, then downloads the list on a new thread. It
     * replaces the cached file, loads it into the server manager and probes every line; the
     * results are only logged.
     */
    public void downloadServerFile(Context context, String fileURL, String filename) {
        AlertDialog loadingDialog = new AlertDialog.Builder(context).create();
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(fileURL);
                    Log.d("MainActivity", "run: file URL -> " + fileURL);
                    URLConnection urlConnection = url.openConnection();
                    // A 10 s connect timeout and 5 s read timeout bound how long the dialog can
                    // stay up before the catch branch dismisses it.
                    urlConnection.setReadTimeout(5000);
                    urlConnection.setConnectTimeout(10000);
                    InputStream inputStream = urlConnection.getInputStream();
                    BufferedInputStream bufferedInput = new BufferedInputStream(inputStream, 5120);
                    File file = new File(serverDir, filename + ".txt");
                    // The old file is deleted before writing, so a download that fails halfway
                    // leaves a partial list that loadServerUrls will read next time.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] data = new byte[5120];
                    while (true) {
                        int read = bufferedInput.read(data);
                        if (read == -1) {
                            break;
                        }
                        fos.write(data, 0, read);
                    }
                    fos.flush();
                    fos.close();
                    // The manager is loaded only after the stream is flushed and closed, so it
                    // sees the complete file.
                    serverManager.load(file);
                    bufferedInput.close();
                    FileInputStream fis = new FileInputStream(file);

                    BufferedReader lineReader = new BufferedReader(new InputStreamReader(fis));
                    String line = lineReader.readLine();
                    while (line != null) {
                        Log.i("MainActivity", "online-->" + line);
                        Log.i("beforeMain-->", "beforeMain-->" + line);
                        fetchServerUrl(line);
                        line = lineReader.readLine();
                        Log.i("beforeMain-->", "afterMain-->" + line);
                    }
                    lineReader.close();
                    // Both the success and failure paths dismiss the dialog, so it cannot stay
                    // open after the thread ends.
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    Log.d("MainActivity", "run: Error in downlaod file" + e.getMessage());
                    loadingDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Replaces the eraser container and adds to the back stack. commitAllowingStateLoss is used
     * only after state has been saved, since a plain commit then throws IllegalStateException.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentmanager = getSupportFragmentManager();
        FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
        fragmenttransaction.replace(R.id.eraser, fragment, "fragment_screen");
        fragmenttransaction.addToBackStack(null);
        if (fragmentmanager.isStateSaved()) {
            fragmenttransaction.commitAllowingStateLoss();
        } else {
            fragmenttransaction.commit();
        }
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input. Data that decodes but is
     * not an image makes BitmapFactory return null.
     */
    public Bitmap decodeBase64Bitmap(String encodedString) {
        byte[] serverImageBytes = Base64.decode(encodedString, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(serverImageBytes, 0, serverImageBytes.length);
    }


    /**
     * If the adapter cannot supply a URL for the position, or starting the task throws, the editor
     * is finished instead of staying with no background.
     */
    public void loadBackgroundAt(int index, DressListAdapter adapter) {
        try {
            new BackgroundLoadTask().execute(adapter.getItemUrl(index));
            return;
        } catch (IndexOutOfBoundsException e) {
            // handled below by closing the screen
        } catch (Exception e) {
            Log.d("pos", e.toString());
        }
        finish();
    }

    /**
     * Computes a centered crop that keeps width:height equal to the target, measured against the
     * user image view. Example: view 1080×1440 and target 1000×1000 give 1,440,000 > 1,080,000, so
     * height becomes 1080 and the crop is 1080×1080 at (0, 180).
     */
    public Bitmap cropBitmapToFit(Bitmap bitmapInput, int width, int height) {
        Log.d("MainActivity", "width -> " + width + "Height -> " + height + "in crop method");
        // These position values are only logged; the crop origin is recomputed further down.
        cropX = userImageView.getX();
        cropY = userImageView.getY();
        cropViewWidth = userImageView.getMeasuredWidth();
        cropViewHeight = userImageView.getMeasuredHeight();
        Log.d("JsonAsyncpath", cropViewHeight + "...." + cropViewWidth);
        Log.d("myfilters", "start x width " + cropX + "start y height" + cropY);
        float actualHeight = userImageView.getHeight();
        float actualWidth = userImageView.getWidth();
        float targetHeight = height;
        float targetWidth = width;
        // Cross-multiplying compares the two aspect ratios without dividing, so no zero division
        // happens at this step.
        float scaledHeight = actualHeight * targetWidth;
        float scaledWidth = actualWidth * targetHeight;
        // Shrink one side of the view so the crop keeps the target aspect ratio.
        if (scaledHeight <= scaledWidth) {
            actualWidth = scaledHeight / targetHeight;
            Log.d("MainActivity", "Actual width in if block => " + actualWidth);
            Log.d("MainActivity", "Actual height in if block => " + actualHeight);
        } else {
            actualHeight = scaledWidth / targetWidth;
            Log.d("MainActivity", "Actual width in else block => " + actualWidth);
            Log.d("MainActivity", "Actual height in else block => " + actualHeight);
        }
        // Origin is the view's measured size minus the crop size, halved on each axis to center
        // it. A target of zero width or height yields a zero or NaN extent, which becomes 0 after
        // the int cast and makes createBitmap throw IllegalArgumentException.
        cropX = (cropViewWidth - actualWidth) / 2.0f;
        cropY = (cropViewHeight - actualHeight) / 2.0f;
        cropWidth = actualWidth;
        cropHeight = actualHeight;
        Log.d("MainActivity", "X value is+ " + cropX + " Y value is+ " + cropY);
        // The rectangle must lie inside bitmapInput, or createBitmap throws
        // IllegalArgumentException; callers catch that as a generic failure.
        return Bitmap.createBitmap(bitmapInput, (int) cropX, (int) cropY, (int) cropWidth, (int) cropHeight);
    }

    public Uri getImageUri(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The title carries the current time in milliseconds. A null result from insertImage makes
        // Uri.parse throw, which shareImage's catch reports.
        return Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "IMG_" + System.currentTimeMillis(), null));
    }

    /**
     * Required by the interface; every button in this screen has its own lambda or anonymous
     * listener.
     */
    @Override
    public void onClick(View v) {
    }

    public void requestCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasCameraMediaPerms()) {
                EasyPermissions.requestPermissions(this, getString(R.string.message_single_perm), 124, cameraMediaPermissions);
                return;
            }
        } else if (!hasCameraStoragePerms()) {
            EasyPermissions.requestPermissions(this, getString(R.string.message_single_perm), 124, cameraStoragePermissions);
            return;
        }
        openCamera();
    }

    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put("title", "Picture");
        values.put("description", "Camera");
        // The empty row inserted into the shared image store gives the camera a Uri to write into.
        // The row is created before checking that a camera app exists.
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "output" is the extra name behind MediaStore.EXTRA_OUTPUT, which tells the camera where
        // to save the full-size photo.
        cameraIntent.putExtra("output", cameraImageUri);
        try {
            startActivityForResult(cameraIntent, 2);
        } catch (Exception e) {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirmation dialog shown in place of the camera when isPremium is true; the positive button
     * opens the camera and dismisses the dialog.
     */
    public void showCameraWarning() {
        new StyledDialog.Builder(this).setTitle(getResources().getString(R.string.warning_title)).setHeaderColor(R.color.colorPrimary).setStyle(HeaderStyle.HEADER_WITH_TITLE).setDescription(getResources().getString(R.string.warning_description)).setPositiveText(getResources().getString(R.string.warning_positive_text)).onPositive((dialog, which) -> {
            openCameraAndDismiss(dialog, which);
        }).setNegativeText(getResources().getString(R.string.warning_negative_text)).onNegative((dialog, which) -> {
            dismissDialogQuietly(dialog, which);
        }).show();
    }

    /**
     * Asks for the camera permission set, not just media access, before showing the picker.
     * Permission results with code 124 do not reopen it automatically.
     */
    public void openGalleryPicker() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasCameraMediaPerms()) {
                EasyPermissions.requestPermissions(this, getString(R.string.message_single_perm), 124, cameraMediaPermissions);
                return;
            }
            intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else if (!hasCameraStoragePerms()) {
            EasyPermissions.requestPermissions(this, getString(R.string.message_single_perm), 124, cameraStoragePermissions);
            return;
        } else {
            intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 1);
    }

    /**
     * Annotated with 122, so EasyPermissions calls it again once the matching permission is
     * granted. The first tap may only request permission.
     */
    @AfterPermissionGranted(122)
    public void SaveTask() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? hasMediaImagePerm() : hasStoragePerm()) {
            Toast.makeText(this,"This Action May Show Ads",Toast.LENGTH_SHORT).show();
            // With an interstitial loaded, the save happens only when the ad closes; without one
            // it happens at once.
            if (AdHelper.isLoaded()) {
                AdHelper.show(this);
                AdHelper.setOnClosed(() -> {
                    this.saveAfterAd();
                });
            } else {
                HomeActivity.initialized = false;
                saveEditedImage();
            }

            // The promo dialog opens whenever the device is online, independently of the ad and of
            // the save outcome.
            if (isNetworkAvailable()) {
                promoDialog.showPromo();

            }
        } else {
            EasyPermissions.requestPermissions(this,getString(R.string.message_single_perm),122,Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? mediaImagePermissions : storagePermissions );
        }
    }

    public void showGalleryWarning() {
        new StyledDialog.Builder(this).setTitle(getResources().getString(R.string.warning_title)).setHeaderColor(R.color.colorPrimary).setStyle(HeaderStyle.HEADER_WITH_TITLE).setDescription(getResources().getString(R.string.warning_description)).setPositiveText(getResources().getString(R.string.warning_positive_text)).onPositive((dialog, which) -> {
            pickAndDismiss(dialog, which);
        }).setNegativeText(getResources().getString(R.string.warning_negative_text)).onNegative((dialog, which) -> {
            dismissDialog(dialog, which);
        }).show();
    }

    public void hideFabs() {
        applyBtnsFab.hide();
        applyChangeFab.hide();
    }

    /**
     * Shows the swap button only until the eraser has produced a merged background; it never hides
     * the button itself.
     */
    public void refreshApplyFab() {
        if (!hasBackground) {
            applyChangeFab.show();
        }
    }

    /**
     * Snapshots the composite, crops it to the background view's ratio and writes a full-quality
     * JPEG into the app's Pictures folder. The file is then registered with the media scanner.
     */
    public void saveEditedImage() {
        saveViewFrame.setDrawingCacheEnabled(true);
        saveViewBitmap = Bitmap.createBitmap(saveViewFrame.getDrawingCache());
        saveViewFrame.setDrawingCacheEnabled(false);
        saveViewBitmap = cropBitmapToFit(saveViewBitmap, backgroundImageView.getWidth(), backgroundImageView.getHeight());
        // The hh field is the 12-hour clock, so a save at 14:05:09 gets 020509 as the time part;
        // two saves within the same second share a name and the later overwrites.
        CharSequence cs = DateFormat.format("yyyyMMdd-hhmmss", new Date().getTime());
        File folder = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Fashion_SuitZee");
        folder.mkdirs();
        File imageFile = new File(folder, File.separator + "FSE-" + cs.toString() + ".jpg");
        try (FileOutputStream outStream = new FileOutputStream(imageFile)) {
            saveViewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
        } catch (FileNotFoundException e) {
            Log.d("In Saving File", e + "");
            Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            return;
        } catch (IOException e) {
            Log.d("In Saving File", e + "");
            Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, getResources().getString(R.string.save_image) + " " + AppHelper.appName + getResources().getString(R.string.save_folder), Toast.LENGTH_LONG).show();
        // The bitmap is recycled right after writing, so later code must not read saveViewBitmap
        // until a new snapshot replaces it.
        if (saveViewBitmap != null) {
            saveViewBitmap.recycle();
            saveViewBitmap = null;
        }
        // Scanning makes the new file known to the media store; the callback only logs the scanned
        // path and Uri.
        MediaScannerConnection.scanFile(this, new String[]{imageFile.toString()}, null, (path, uri) -> {
            logMediaScan(path, uri);
        });
    }

    private static void logMediaScan(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Needs showProgress to have run at least once, since progressDialog starts as null.
     */
    public void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.i("PDialog", "dismiss");
    }

    public void showProgress() {
        // Each call builds a new dialog and drops the reference to any previous one, so only the
        // newest dialog can be dismissed through the field.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("Loading.....");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        // Back can cancel the dialog but a touch outside cannot.
        progressDialog.setCancelable(true);
        Log.i("PDialog", "running");
    }

    /**
     * Logs the camera event, then shows the warning for premium users or goes straight to the
     * permission-gated camera.
     */
    public void takePiC(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "BTN CMR");
        bundle.putString("content_type", "onClick");
        analytics.logEvent("select_content", bundle);
        if (isPremium) {
            showCameraWarning();
        } else {
            requestCamera();
        }
    }

    /**
     * Shows progress, then uploads the file at imagePath if it exists, otherwise the cache file.
     * Progress is dismissed here only when neither file exists; otherwise the upload callbacks
     * dismiss it.
     */
    private void startCutRequest(String imagePath, String cutterUrl) {
        showProgress();
        if (imagePath != null) {
            Log.i("test_cutter path", imagePath);
            Log.i("test_cutter Name", new File(imagePath).getName());
            Log.i("test_cutter url", cutterUrl);
            File f = new File(imagePath);
            if (f.exists()) {
                uploadCutImage(f.getName(), cutterUrl, f);
                return;
            }
            File f2 = new File(cacheImagePath);
            // Creating the parent folder does not create the file, so the existence check below
            // still decides whether an upload happens.
            f2.getParentFile().mkdirs();
            if (f2.exists())
                uploadCutImage(f2.getName(), cutterUrl, f2);
            else {
                Toast.makeText(this, getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
                dismissProgress();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Posts the file as multipart field "img" with a URL-encoded file name, using 20 s connect,
     * read and write timeouts. Success decodes the returned image into the user layer; failure
     * offers a retry dialog.
     */
    private void uploadCutImage(String fileName, String cutterUrl, File file) {
        Log.d("errorImageBackground","Error2:"+fileName);
        Log.d("errorImageBackground","Error2:"+cutterUrl);
        try {
            OkHttpUtils.post().addFile("img", URLEncoder.encode(fileName, "utf-8"), file).url(cutterUrl).build().connTimeOut(20000L).readTimeOut(20000L).writeTimeOut(20000L).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    try {
                        Log.d("test_cutter", "ProgressApiUp Image onError" + e.getMessage());
                        // Goes through the static instance, so it closes the dialog of the newest
                        // editor.
                        MainActivity.getInstance().dismissProgress();

                        new StyledDialog.Builder(MainActivity.this).setTitle(MainActivity.this.getResources().getString(R.string.cutter_connection_error)).setDescription(MainActivity.this.getResources().getString(R.string.cutter_retry_message)).setStyle(HeaderStyle.HEADER_WITH_TITLE).setHeaderColor(R.color.colorPrimary).setPositiveText(MainActivity.this.getResources().getString(R.string.cutter_retry_y)).onPositive(new PopupDialog.ButtonCallback() {
                            @Override
                            public void onClick(PopupDialog dialog, DialogButton which) {
                                // The retry button repeats removeBackground's steps: render the
                                // frame, rewrite the cache file, pick URL1 or URL2, probe it and
                                // upload again.
                                try {


                                    SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
                                    String url1 = sharedPreferences.getString("URL1", "");
                                    String url2 = sharedPreferences.getString("URL2", "");

                                    savedCutBitmap = viewToBitmap(userImageFrame);
                                    saveCacheBitmap(savedCutBitmap);
                                    com.blankj.utilcode.util.ImageUtils.save(savedCutBitmap, cacheImageFile, Bitmap.CompressFormat.JPEG);
                                    String path = String.valueOf(com.blankj.utilcode.util.UriUtils.file2Uri(com.blankj.utilcode.util.FileUtils.getFileByPath(cacheImageFile)));
                                    isNetworkOnline = isNetworkAvailable();
                                    if (!url1.isEmpty()) {
                                        String data1 = fetchServerUrl(url1);
                                        if (!data1.equals("error")) {
                                            cutUrl = data1 + uploadPath;
                                            startCutRequest(path, cutUrl);
                                        } else {
                                            Toast.makeText(currentActivity, "Server is busy", Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (!url2.isEmpty()) {
                                        String data2 = fetchServerUrl(url2);
                                        if (!data2.equals("error")) {
                                            cutUrl = data2 + uploadPath;
                                            startCutRequest(path, cutUrl);
                                        } else {
                                            Toast.makeText(currentActivity, "Server is busy", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(currentActivity, "Both server is busy", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e2) {
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
                                    Log.d("errorImageBackground", "Error"+e2.toString());
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeText(MainActivity.this.getResources().getString(R.string.cutter_retry_n)).onNegative(new PopupDialog.ButtonCallback() {
                            @Override
                            public void onClick(PopupDialog dialog, DialogButton which) {
                                dialog.dismiss();
                                // The 300 ms delay lets the dialog finish closing before the back
                                // press leaves the editor.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainActivity.getInstance().onBackPressed();
                                    }
                                }, 300L);
                            }
                        }).show();


                        // Failures are logged to analytics with the exception message under the AI
                        // Cut Log content type.
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", "onError");
                        bundle.putString("item_name", e.getMessage());
                        bundle.putString("content_type", "AI Cut Log");
                        analytics.logEvent("select_content", bundle);
                    } catch (Exception e2) {
                        e.printStackTrace();
                        Log.d("test_cutter catch error", e2.getMessage());
                        MainActivity.this.dismissProgress();
                        Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();

                    }

                }

                @Override
                @SuppressLint("LongLogTag")
                public void onResponse(String response, int id) {
                    try {
                        // Every "b'" sequence is removed from the body before parsing. A JSON
                        // object yields the value under key "0"; anything else is treated as the
                        // raw base64 text.
                        String body = response.replace("b'", "");
                        Log.d("test", body);
                        JSONParser parser = new JSONParser();
                        try {
                            HashMap map = (JSONObject) parser.parse(body);
                            cutResultBase64 = (String) map.get("0");
                        } catch (Exception e) {
                            e.printStackTrace();
                            cutResultBase64 = body;
                        }
                        // The payload is decoded twice, once for the log and once for display. A
                        // null decode makes toString throw, and the catch reports it with a toast
                        // after closing progress.
                        Log.d("test", decodeBase64Bitmap(cutResultBase64).toString());
                        userImageView.setImageBitmap(decodeBase64Bitmap(cutResultBase64));

                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", "onSuccess");
                        bundle.putString("item_name", "Success");
                        bundle.putString("content_type", "AI Cut Log");
                        analytics.logEvent("select_content", bundle);
                        MainActivity.this.dismissProgress();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.d("test_cutter catch response", ex.getMessage());
                        MainActivity.this.dismissProgress();

                        Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            e.printStackTrace();
            Log.d("test_cutter Illegal", e.getMessage());
            dismissProgress();
            Toast.makeText(this, getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            e.printStackTrace();
            Log.d("test_cutter UnsuppEnc", e.getMessage());
            dismissProgress();
            Toast.makeText(this, getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
            Log.d("test_cutter Exce", e.getMessage());
            dismissProgress();
            Toast.makeText(this, getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the bitmap as PNG bytes to the fixed FS.jpg in the app's FashionSuitServer picture
     * folder, replacing any earlier file. It also records the path in the two cache fields that
     * the cutter code reads.
     */
    private String saveCacheBitmap(Bitmap bitmap) {
        File directory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/FashionSuitServer");
        if (!directory.exists()) {
            // A single mkdir is enough because getExternalFilesDir has already created the
            // Pictures parent.
            directory.mkdir();
        }
        cacheImagePath = String.valueOf(new File(directory, File.separator + "FS.jpg"));
        cacheImageFile = String.valueOf(new File(cacheImagePath));
        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(cacheImageFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    fos.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return cacheImagePath;
        } catch (Throwable th) {
            try {
                fos.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            throw th;
        }
    }

    /**
     * Re-measures and lays out the view at its current size, then draws it into a new ARGB_8888
     * bitmap. A view with zero width or height makes createBitmap throw IllegalArgumentException.
     */
    Bitmap viewToBitmap(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // Laying out at (0, 0) resets the view's left and top to zero until its parent lays it out
        // again.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void setViewBackgroundColor(int value, View v) {
        v.setBackgroundColor(value);

    }

}
