/*
 * Applies three slider-driven adjustments to the photo in the host's user image view, then puts
 * the result back in that view. onCreateView finds the bars, and onActivityCreated wires their
 * listeners after that. Releasing any bar runs startRender, which reads all three levels and
 * starts a background BeautyRenderTask; its result is set on the host's view on the main thread.
 * The source photo is held in bitmap, and only resetValues sets it, so each render starts from the
 * photo captured at the last reset, not from the previous render.
 */
package editor.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.selvelix.fashion.suit.editor.R;

import filters.ImageFilter;
import subfilters.BrightnessFilter;
import subfilters.ContrastFilter;

import java.lang.ref.WeakReference;

public class BeautyFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    public static final String TAG = BeautyFragment.class.getName();

    private View rootView;

    private SeekBar smoothSeekBar;
    /**
     * Each level is read from its bar in startRender. A smooth level of 0 gives a fully
     * transparent blur layer, and a contrast level of 0 gives a factor of 1.
     */
    private int smoothValue = 0;

    private SeekBar whiteSkinSeekBar;
    private int whiteSkinValue = 0;

    private SeekBar contrastSeekBar;
    private int contrastValue = 0;

    /**
     * Held weakly, so this field alone does not keep the latest render in memory; the image view
     * holds it strongly.
     */
    private WeakReference<Bitmap> renderedBitmap;
    private Bitmap bitmap;
    private BeautyRenderTask renderTask;
    private View backButton;

    public static BeautyFragment newInstance() {
        return new BeautyFragment();
    }

    /**
     * setProgress below calls the empty onProgressChanged, not onStopTrackingTouch, so zeroing the
     * bars starts no render. The next render comes when the user releases a bar. The fragment must
     * be attached, since getActivity() is used.
     */
    public void resetValues() {
        smoothValue = 0;
        whiteSkinValue = 0;
        contrastValue = 0;
        // Renders start from the photo the host's user layer shows now.
        Drawable shown = ((ImageView) getActivity().findViewById(R.id.user_image_view)).getDrawable();
        // Any other drawable type leaves bitmap null, and later renders then return null without
        // touching the view.
        bitmap = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;

        smoothSeekBar.setProgress(0);
        whiteSkinSeekBar.setProgress(0);
        contrastSeekBar.setProgress(0);
    }

    /**
     * Each call replaces renderTask, so only the latest task can be cancelled in onDestroy(). The int
     * levels are widened to float, e.g. 40 becomes 40.0f.
     */
    protected void startRender() {
        smoothValue = smoothSeekBar.getProgress();
        whiteSkinValue = whiteSkinSeekBar.getProgress();
        contrastValue = contrastSeekBar.getProgress();
        // AsyncTask.execute runs tasks one at a time in submission order, so renders finish in the
        // order the bars were released.
        renderTask = new BeautyRenderTask(smoothValue, whiteSkinValue, contrastValue);
        renderTask.execute(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        backButton = rootView.findViewById(R.id.back_to_main);
        backButton.setOnClickListener(new ResetClickListener());

        smoothSeekBar.setOnSeekBarChangeListener(this);
        whiteSkinSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        startRender();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout parameters are not resolved
        // against a container.
        rootView = inflater.inflate(R.layout.fragment_edit_image_beauty, null);
        smoothSeekBar = rootView.findViewById(R.id.smooth_value);
        whiteSkinSeekBar = rootView.findViewById(R.id.white_skin_value);
        contrastSeekBar = rootView.findViewById(R.id.contrast_val);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel(true) may interrupt doInBackground. The cancel callbacks then dismiss the dialog,
        // and onPostExecute does not run.
        if (renderTask != null && !renderTask.isCancelled()) {
            renderTask.cancel(true);
        }
    }

    private final class ResetClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            resetValues();
        }
    }

    /**
     * Copies the three levels when it is created, so moving a bar later does not change a render
     * already queued.
     */
    private final class BeautyRenderTask extends AsyncTask<Integer, Void, Bitmap> {

        private float smoothLevel;
        private float whiteSkinLevel;
        private float contrastLevel;

        private Dialog progressDialog;

        public BeautyRenderTask(float smoothLevel, float whiteSkinLevel, float contrastLevel) {
            this.smoothLevel = smoothLevel;
            this.whiteSkinLevel = whiteSkinLevel;
            this.contrastLevel = contrastLevel;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Returns null until resetValues has captured a source photo; onPostExecute then only
            // dismisses the dialog.
            if (bitmap == null)
                return null;
            // Smooth lays a blurred copy (scaled down and up) over the photo; white skin lightens; contrast spreads from grey.
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Quarter size plus one keeps both sides at least 1 pixel. For example, 1000 x 750
            // becomes 251 x 188, and scaling it back up with filtering blurs it.
            Bitmap small = Bitmap.createScaledBitmap(result, result.getWidth() / 4 + 1, result.getHeight() / 4 + 1, true);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // Level 40 gives alpha round(40 * 255 / 100) = 102, so the blurred layer covers the
            // copy at about 40 percent opacity.
            paint.setAlpha(Math.round(smoothLevel * 255 / 100));
            new Canvas(result).drawBitmap(Bitmap.createScaledBitmap(small, result.getWidth(), result.getHeight(), true), 0, 0, paint);
            ImageFilter filter = new ImageFilter();
            filter.add(new BrightnessFilter(Math.round(whiteSkinLevel)));
            // The contrast factor is 1 plus the level as a fraction, so 40 gives 1.4. Brightness
            // takes the white-skin level rounded to an int.
            filter.add(new ContrastFilter(1 + contrastLevel / 100));
            return filter.processFilter(result);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        protected void onCancelled(Bitmap result) {
            super.onCancelled(result);
            progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (result == null) {
                return;
            }

            // Runs on the main thread, so the host's view may be changed here, but the fragment
            // must still be attached.
            renderedBitmap = new WeakReference<>(result);
            ((ImageView) getActivity().findViewById(R.id.user_image_view)).setImageBitmap(result);

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before doInBackground starts; each way the task ends
            // dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "", "Loading.....");
        }
    }
}
