package editor.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.selvelix.fashion.suit.editor.R;

import java.lang.ref.WeakReference;

/**
 * Renders only when the user lets go of a slider; progress changes during a drag are ignored.
 */
public class BeautyFragment extends BasePostEditorFragment implements SeekBar.OnSeekBarChangeListener {

    public static final String TAG = BeautyFragment.class.getName();

    private View rootView;

    private SeekBar smoothSeekBar;
    private int smoothValue = 0;

    private SeekBar whiteSkinSeekBar;
    private int whiteSkinValue = 0;

    private SeekBar contrastSeekBar;
    private int contrastValue = 0;

    private WeakReference<Bitmap> renderedBitmap;
    private Bitmap bitmap;
    private BeautyRenderTask renderTask;
    private View backButton;

    public static BeautyFragment newInstance() {
        BeautyFragment fragment = new BeautyFragment();
        return fragment;
    }

    /**
     * Clears the stored levels and the sliders together, so the next render starts from zero.
     */
    public void resetValues() {
        smoothValue = 0;
        whiteSkinValue = 0;
        contrastValue = 0;

        smoothSeekBar.setProgress(0);
        whiteSkinSeekBar.setProgress(0);
        contrastSeekBar.setProgress(0);
    }

    /**
     * Each call replaces renderTask, so only the latest task can be cancelled in onDestroy(). The int
     * levels are widened to float, e.g. 40 becomes 40.0f.
     */
    protected void startRender() {
        renderTask = new BeautyRenderTask(smoothValue, whiteSkinValue, contrastValue);
        renderTask.execute(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreateView having set rootView and the seek bars before this runs; otherwise
        // these lines throw NullPointerException.
        backButton = rootView.findViewById(R.id.back_to_main);
        backButton.setOnClickListener(new ResetClickListener());

        smoothSeekBar.setOnSeekBarChangeListener(this);
        whiteSkinSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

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
        // With a null parent, the layout's root attributes have no container to resolve against.
        rootView = inflater.inflate(R.layout.fragment_edit_image_beauty, null);
        smoothSeekBar = (SeekBar) rootView.findViewById(R.id.smooth_value);
        whiteSkinSeekBar = (SeekBar) rootView.findViewById(R.id.white_skin_value);
        contrastSeekBar = (SeekBar) rootView.findViewById(R.id.contrast_val);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling routes completion to onCancelled instead of onPostExecute, which still
        // dismisses the dialog.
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
     * Captures the levels when created, so slider changes during a running render do not affect
     * it.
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
            // Reads the fragment's bitmap field from the worker thread.
            return bitmap;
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

            // A null result leaves the previous renderedBitmap in place.
            if (result == null) {
                return;
            }

            // Weak reference: the image can be collected once nothing else holds it, so readers
            // must handle a cleared reference.
            renderedBitmap = new WeakReference<>(result);

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }
}
