/*
 * Lets the user erase parts of a picture by dragging a finger, then hands the edited bitmap back
 * through a static callback. The touch listener turns finger positions into Paths in bitmap
 * coordinates, and drawCurrentPath paints them with transparent SRC paint onto sourceBitmap, which
 * starts as a copy of baseBitmap. Finished strokes and their widths are kept in parallel undo and
 * redo lists, and redrawAll rebuilds sourceBitmap from baseBitmap plus the undo paths.
 * onCreateView must run first: it binds the views, picks the picture by mode and calls initCanvas,
 * which every other method relies on.
 */
package eraser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvelix.fashion.suit.editor.EraseImage.EraserUtills.BrushImageView;
import com.selvelix.fashion.suit.editor.EraseImage.EraserUtills.EditorTouchImageView;
import com.selvelix.fashion.suit.editor.FacePlacer.FacePlacer;
import com.selvelix.fashion.suit.editor.FashionActvities.MainActivity;
import com.selvelix.fashion.suit.editor.R;

import app.suit.util.AppHelper;
import dialog.EraserGuideDialog;
import callback.ResultCallback;
import prefs.PrefsStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class EraserFragment extends Fragment {
    /**
     * Bitmap shown in the editor and erased in place; each erase writes transparent pixels into it
     * through drawCanvas.
     */
    private Bitmap sourceBitmap;
    private Canvas drawCanvas;
    /**
     * Unerased starting point that redrawAll replays strokes onto; strokes pushed out of the undo
     * history are baked into it permanently.
     */
    private Bitmap baseBitmap;
    private Path currentPath;
    private EditorTouchImageView drawingImageView;
    private ImageView dressImageView;
    private BrushImageView brushView;
    /**
     * Brush diameter in screen pixels, set by the width seek bar as 20 plus its progress, so 20 to
     * 170.
     */
    private float brushSize = 70;
    private float touchX;
    private float touchY;
    /**
     * undoPaths and undoWidths are kept index-aligned: entry i of each describes the same stroke,
     * so they must always be added to and removed from together.
     */
    private ArrayList<Path> undoPaths;
    private ArrayList<Path> redoPaths;
    /**
     * Stroke widths in bitmap pixels, one per path, matching undoPaths and redoPaths by index.
     */
    private Vector<Integer> undoWidths;
    private Vector<Integer> redoWidths;
    private LinearLayout topBar;
    private Point screenSize;
    private int screenWidth;
    private int containerHeight;
    private RelativeLayout imageContainer;
    /**
     * Brush width in bitmap pixels for the stroke in progress, fixed when the stroke starts from
     * the zoom at that moment.
     */
    private int brushWidth;
    /**
     * Number of move events in the current stroke, counted up to maxPoints and reset on each down,
     * up or pinch.
     */
    private int pointCount;
    private int maxPoints = 20;
    /**
     * Vertical distance in screen pixels between the finger and the erase point, adjustable from 0
     * to 350 by the offset seek bar.
     */
    private int offset = 250;
    /**
     * Largest undo history; past it the oldest stroke is merged into baseBitmap and can no longer
     * be undone.
     */
    private int maxUndo = 30;
    /**
     * Set once any point of the current stroke lands strictly inside the bitmap; strokes without
     * it are discarded on release.
     */
    private boolean strokeInBounds;
    /**
     * Set after maxPoints move events, after which a second finger no longer cancels the stroke or
     * starts zooming.
     */
    private boolean strokeSaturated;
    /**
     * Static, so it is shared by every instance and must be set before the user taps done.
     */
    private static ResultCallback callback;
    private Bitmap resultBitmap;
    private Bitmap captureBitmap;
    private int mode;
    /**
     * 0 when idle, 1 while erasing with one finger, 2 after a multi-finger gesture; move events
     * erase only in state 1.
     */
    private int touchState;
    private Bitmap dressBitmap;
    private boolean hasMask;
    private ImageView undoButton;
    private ImageView redoButton;
    private ImageView backButton;
    private ImageView doneButton;
    private SeekBar widthSeekBar, offsetSeekBar;
    public EraserGuideDialog eraserGuideDialog;
    public boolean isEraserGuideChecked;
    public PrefsStore prefs;
    public FirebaseAnalytics analytics;

    /**
     * Mode 1 takes its image from FacePlacer; any other mode takes it from MainActivity. The mode
     * is kept in the arguments, so a fragment the system recreates keeps it.
     */
    public EraserFragment(int eraserMode) {
        // Delegates to the no-argument constructor so the undo and redo lists exist before
        // anything else.
        this();
        mode = eraserMode;
        touchState = 0;
        Bundle args = new Bundle();
        args.putInt("mode", eraserMode);
        setArguments(args);
    }

    /** Used by the system when it recreates the fragment; creates the undo and redo lists. */
    public EraserFragment() {
        undoPaths = new ArrayList<>();
        redoPaths = new ArrayList<>();
        undoWidths = new Vector<>();
        redoWidths = new Vector<>();
    }

    public static void setCallback(ResultCallback resultCallback) {
        callback = resultCallback;
    }

    /**
     * Moves the finished currentPath into the undo history and starts a fresh Path. When 30
     * strokes are already kept, the oldest is first baked into baseBitmap, then dropped from both
     * lists, so the history stays at 30 while the picture is unchanged. An empty history means
     * this is the first undoable stroke, so undo is enabled; redo is disabled because startStroke
     * has already cleared it.
     */
    private void commitStroke() {
        if (undoPaths.size() >= maxUndo) {
            drawFirstPathToBase();
            undoPaths.remove(0);
            undoWidths.remove(0);
        }
        if (undoPaths.size() == 0) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.5f);
        }
        undoWidths.add(brushWidth);
        undoPaths.add(currentPath);
        currentPath = new Path();
    }

    /**
     * Paints the whole current path each time, not only the newest segment. Transparent colour
     * with SRC writes alpha zero instead of blending, so pixels under the stroke become fully
     * clear, and repainting already-cleared parts changes nothing.
     */
    private void drawCurrentPath() {
        Paint paint = new Paint();
        paint.setStrokeWidth(brushWidth);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        drawCanvas.drawPath(currentPath, paint);
        drawingImageView.invalidate();
    }

    /**
     * Copies the drawing cache of the image container into captureBitmap, so it holds what is on
     * screen, dress overlay included; the copy outlives the cache once it is disabled again.
     */
    private void captureContainer() {
        imageContainer.setDrawingCacheEnabled(true);
        captureBitmap = Bitmap.createBitmap(imageContainer.getDrawingCache());
        imageContainer.setDrawingCacheEnabled(false);
    }

    /**
     * Mode 1 sends the erased bitmap in both slots; any other mode sends the erased bitmap plus
     * the on-screen capture.
     */
    private void notifyCallback() {
        if (callback != null) {
            System.out.println("Call back");
            if (mode == 1) {
                callback.onBitmapsReady(resultBitmap, resultBitmap);
            } else {
                callback.onBitmapsReady(resultBitmap, captureBitmap);
            }
        }
    }

    /**
     * Adds one finger position to the current path, converted to bitmap pixels in the same way as
     * startStroke. The in-bounds check uses strict comparisons, so a point on row or column 0 does
     * not count as inside.
     */
    private void extendStroke(Bitmap sourceBitmap, float x, float y) {
        if (pointCount < maxPoints) {
            pointCount++;
            if (pointCount == maxPoints) {
                strokeSaturated = true;
            }
        }
        float zoom = getImageZoom();
        int canvasX;
        int canvasY;
        // The brush is drawn above the finger, so the touch point is shifted up by the offset
        y -= offset;
        PointF transform = getImageTransform();
        // Screen to bitmap: subtract the image translation, then divide by zoom. With x 500,
        // translation 100 and zoom 2, canvasX is 200.
        canvasX = (int) ((x - transform.x) / zoom);
        canvasY = (int) ((y - transform.y) / zoom);
        if (!strokeInBounds && (canvasX > 0 && canvasX < sourceBitmap.getWidth() && canvasY > 0 && canvasY < sourceBitmap.getHeight())) {
            strokeInBounds = true;
        }

        currentPath.lineTo(canvasX, canvasY);
    }

    /**
     * With a mask, the mask bitmap becomes opaque white wherever sourceBitmap was erased (DST_OUT removes white
     * under opaque source pixels). Punching it out of dressBitmap then keeps the dress only where
     * the source was not erased. sourceBitmap is scaled to the dress size through the two rects.
     */
    private void prepareResultBitmap() {
        // The mask branch needs dressBitmap and sourceBitmap to be valid; initCanvas sets hasMask
        // to false, so after it the copy branch below is used.
        if (hasMask) {
            Bitmap mask = Bitmap.createBitmap(dressBitmap.getWidth(), dressBitmap.getHeight(), dressBitmap.getConfig());
            Canvas canvas = new Canvas(mask);

            Paint paint = new Paint();

            Rect imgRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            Rect initRect = new Rect(0, 0, dressBitmap.getWidth(), dressBitmap.getHeight());

            paint.setColor(Color.WHITE);
            canvas.drawRect(initRect, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            canvas.drawBitmap(sourceBitmap, imgRect, initRect, paint);

            resultBitmap = null;
            resultBitmap = Bitmap.createBitmap(dressBitmap.getWidth(), dressBitmap.getHeight(),
                    dressBitmap.getConfig());
            Canvas newCanvas = new Canvas(resultBitmap);
            newCanvas.drawBitmap(dressBitmap, 0, 0, null);

            Paint maskPaint = new Paint();
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            newCanvas.drawBitmap(mask, 0, 0, maskPaint);
            // The mask is only needed to build resultBitmap, so its pixel memory is freed at once.
            if (mask != null && !mask.isRecycled())
                mask.recycle();
        } else {
            resultBitmap = null;
            try {
                // A mutable copy keeps the result apart from sourceBitmap, which initCanvas may
                // recycle later.
                resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
            } catch (OutOfMemoryError | Exception e) {
                // If the copy fails, even from running out of memory, a drawable resource is
                // decoded instead so resultBitmap is not left null.
                resultBitmap = BitmapFactory.decodeResource(getActivity().getResources(),
                        R.drawable.ic_warning_no_net);
            }
        }

    }

    /**
     * Starts a stroke at the touch point, moved up by offset and converted to bitmap pixels.
     * Example: touch (500, 900), offset 250, translation (100, 50), zoom 2 gives y 650 and point
     * (200, 300). Any redo history is dropped, since a new stroke starts a new branch. brushWidth
     * is brushSize divided by zoom, so at zoom 2 a 70-pixel brush erases 35 bitmap pixels and
     * looks the same width on screen.
     */
    private void startStroke(float x, float y) {
        float zoom = getImageZoom();
        int canvasX;
        int canvasY;
        y -= offset;
        if (redoPaths.size() > 0) {
            clearRedo();
        }
        PointF transform = getImageTransform();
        canvasX = (int) ((x - transform.x) / zoom);
        canvasY = (int) ((y - transform.y) / zoom);
        currentPath.moveTo(canvasX, canvasY);
        brushWidth = (int) (brushSize / zoom);
    }

    /**
     * Clears both redo lists together so they stay aligned, and disables the redo button.
     */
    public void clearRedo() {
        redoButton.setEnabled(false);
        redoButton.setAlpha(0.5f);
        redoPaths.clear();
        redoWidths.clear();
    }

    /**
     * The dress is shown at full opacity and the brush and background are hidden before the
     * capture, which runs before goBack removes the view. The callback runs at 300 ms, after
     * goBack has been called.
     */
    public void applyResult() throws IOException {
        // Full opacity so the capture shows the dress as it will be used, not the 70 percent
        // preview.
        dressImageView.setAlpha(1.0f);
        prepareResultBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (resultBitmap != null)
            resultBitmap.setHasAlpha(true);
        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        imageContainer.setBackgroundResource(0);
        brushView.setVisibility(View.GONE);
        captureContainer();
        // The delay lets the callback run after goBack has popped this fragment; resultBitmap and
        // captureBitmap are both set by then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> notifyCallback(), 300);
        goBack();
    }

    /**
     * Builds the editing bitmaps from dressBitmap: a mutable ARGB_8888 base copy and a same-sized
     * sourceBitmap drawn from it and shown in the view. The old sourceBitmap is recycled first,
     * since a new one is made each call. Any failure, such as a null dressBitmap or too little
     * memory, shows a message and leaves the screen.
     */
    public void initCanvas() {
        hasMask = false;
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        drawCanvas = null;
        try {
            baseBitmap = dressBitmap.copy(Bitmap.Config.ARGB_8888, true);
            sourceBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(sourceBitmap);
            drawCanvas.drawBitmap(baseBitmap, 0, 0, null);
            drawingImageView.setImageBitmap(sourceBitmap);
            // A new picture makes the old stroke history useless, so both lists are emptied and
            // both buttons disabled.
            resetState();
            drawingImageView.setPan(false);
            brushView.invalidate();
        } catch (OutOfMemoryError | Exception error) {
            Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
            goBack();
        }
    }

    /**
     * Moves the newest stroke from undo to redo, width with it, then rebuilds the picture.
     * Removing the last stroke disables undo; redo is enabled if it was off. Example: with three
     * strokes, index 2 moves to redo and strokes 0 and 1 are replayed.
     */
    public void undo() {
        int size = undoPaths.size();
        if (size == 0) {
            return;
        }
        if (size == 1) {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.5f);
        }
        redoPaths.add(undoPaths.remove(size - 1));
        redoWidths.add(undoWidths.remove(size - 1));
        if (!redoButton.isEnabled()) {
            redoButton.setEnabled(true);
            redoButton.setAlpha(1.0f);
        }
        redrawAll();
    }

    /**
     * Places the brush cursor at the raw finger position; the brush view is given the offset, and
     * the radius is half the diameter in screen pixels.
     */
    public void updateBrushCursor(float x, float y) {
        brushView.offset = offset;
        brushView.centerX = x;
        brushView.centerY = y;
        brushView.radius = brushSize / 2;
        brushView.invalidate();
    }

    /**
     * Shifts the cursor by the change in offset so it follows the erase point: moving the offset
     * from 250 to 300 moves centerY down by 50.
     */
    public void updateOffset() {
        float delta = offset - brushView.offset;
        brushView.centerY += delta;
        brushView.offset = offset;
        brushView.invalidate();
    }

    public void updateBrushSize() {
        brushView.radius = brushSize / 2;
        brushView.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Erased pixels cannot be restored in place, so the bitmap is cleared, baseBitmap drawn back,
     * and every undo stroke replayed at its own saved width. This is how undo, redo and cancelled
     * strokes take effect. Failures show a message and leave the screen.
     */
    public void redrawAll() {
        try {
            int strokeWidth;
            Paint paint;
            drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawCanvas.drawBitmap(baseBitmap, 0, 0, null);
            for (int i = 0; i < undoPaths.size(); i++) {
                strokeWidth = undoWidths.get(i);
                paint = new Paint();
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth(strokeWidth);
                drawCanvas.drawPath(undoPaths.get(i), paint);
            }
            drawingImageView.invalidate();
        } catch (OutOfMemoryError | Exception e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
            goBack();
        }
    }

    /**
     * Bakes only the oldest undo stroke (index 0) into baseBitmap with the same erasing paint. It
     * must run before that entry is removed, or the stroke would vanish at the next redrawAll.
     */
    public void drawFirstPathToBase() {
        Canvas canvas = new Canvas(baseBitmap);
        int strokeWidth;
        Paint paint;
        for (int i = 0; i < 1; i++) {
            strokeWidth = undoWidths.get(i);
            paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            paint.setStrokeWidth(strokeWidth);
            canvas.drawPath(undoPaths.get(i), paint);
        }
    }

    /**
     * Translation of the displayed image in screen pixels, used with getImageZoom to map touches
     * to bitmap pixels.
     */
    public PointF getImageTransform() {
        return drawingImageView.getTransForm();
    }

    public float getImageZoom() {
        return drawingImageView.getCurrentZoom();
    }

    /**
     * Binds the views, shows the guide unless the saved preference says it was dismissed, and
     * sizes the image container to the screen height minus the top bar. The mode saved in the
     * arguments replaces the constructor value, so a recreated fragment loads from the same
     * source. The picture is read from static bitmaps of FacePlacer or MainActivity, so it must be
     * set there first. Failures while building the canvas show a message and leave the screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.eraser_fragment, null);
        analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.setCurrentScreen(getActivity(),
                "Eraser Screen",
                getClass().getSimpleName());
        backButton = view.findViewById(R.id.back);
        prefs = new PrefsStore(getActivity());
        isEraserGuideChecked = prefs.getBoolean(AppHelper.eraserGuideKey);
        eraserGuideDialog = new EraserGuideDialog(getActivity(), prefs, isEraserGuideChecked);
        if (!isEraserGuideChecked)
            eraserGuideDialog.showEraserGuide();
        currentPath = new Path();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize = new Point());
        drawingImageView = view.findViewById(R.id.drawingImageView);
        dressImageView = view.findViewById(R.id.image_view_dress);
        brushView = view.findViewById(R.id.brushContainingView);
        topBar = view.findViewById(R.id.ll_top_bar);
        imageContainer = view.findViewById(R.id.rl_image_view_container);
        undoButton = view.findViewById(R.id.iv_undo);
        redoButton = view.findViewById(R.id.iv_redo);
        doneButton = view.findViewById(R.id.iv_done);
        offsetSeekBar = view.findViewById(R.id.sb_offset);
        widthSeekBar = view.findViewById(R.id.sb_width);
        imageContainer.getLayoutParams().height = screenSize.y - topBar.getLayoutParams().height;
        screenWidth = screenSize.x;
        containerHeight = imageContainer.getLayoutParams().height;
        undoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                undo();
            }
        });
        redoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                redo();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goBack();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    applyResult();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        drawingImageView.setOnTouchListener(new EraserTouchListener());
        widthSeekBar.setMax(150);
        // Progress is brushSize minus 20, matching WidthSeekListener; the default brush of 70 sets
        // progress 50.
        widthSeekBar.setProgress((int) (brushSize - 20));
        widthSeekBar.setOnSeekBarChangeListener(new WidthSeekListener());
        offsetSeekBar.setMax(350);
        offsetSeekBar.setProgress(offset);
        offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekListener());
        if (getArguments() != null)
            mode = getArguments().getInt("mode");
        if (mode == 1) {
            dressBitmap = FacePlacer.capturedBitmap;
            // In mode 1 no dress overlay is shown; otherwise the dress is drawn over the picture
            // at 70 percent opacity as a guide.
            dressImageView.setVisibility(View.GONE);
        } else {
            dressBitmap = MainActivity.userImageBitmap;
            dressImageView.setImageBitmap(MainActivity.dressImageBitmap);
            dressImageView.setAlpha(0.7f);
        }
        try {
            initCanvas();
            // Starts the cursor at the screen centre so it is visible before the first touch.
            updateBrushCursor(screenSize.x / 2, screenSize.y / 2);
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.5f);
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.5f);
            return view;
        } catch (IllegalStateException error) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.pic_loading_fail),
                    Toast.LENGTH_LONG).show();
            goBack();
        } catch (OutOfMemoryError | Exception e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail),
                    Toast.LENGTH_LONG).show();
            goBack();
        }
        return view;
    }

    /**
     * Pops this fragment off the activity back stack.
     */
    public void goBack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Mirror of undo: moves the newest redo stroke and its width back to the undo lists, disables
     * redo when it was the last, enables undo, then rebuilds.
     */
    public void redo() {
        int size = redoPaths.size();
        if (size == 0) {
            return;
        }
        if (size == 1) {
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.5f);
        }
        undoPaths.add(redoPaths.remove(size - 1));
        undoWidths.add(redoWidths.remove(size - 1));
        if (!undoButton.isEnabled()) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
        }
        redrawAll();
    }

    public void resetState() {
        undoButton.setEnabled(false);
        undoButton.setAlpha(0.5f);
        redoButton.setEnabled(false);
        redoButton.setAlpha(0.5f);
        undoPaths.clear();
        undoWidths.clear();
        redoPaths.clear();
        redoWidths.clear();
    }

    /**
     * Routes each touch either to erasing or to the image view's zoom and pan, using touchState to
     * remember which gesture is running.
     */
    private class EraserTouchListener implements View.OnTouchListener {
        EraserTouchListener() {
        }

        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            // Multi-touch gestures zoom/pan the image unless a stroke is already well underway
            if (event.getPointerCount() != 1 && !strokeSaturated) {
                // A stroke already drawn is wiped by replaying history and emptying the path, so a
                // pinch leaves no partial erase.
                if (pointCount > 0) {
                    redrawAll();
                    currentPath.reset();
                    pointCount = 0;
                }
                drawingImageView.onTouchEvent(event);
                touchState = 2;
            } else if (action == MotionEvent.ACTION_DOWN) {
                // Each down resets the stroke flags, passes the event to the image view too, and
                // starts a path at the finger.
                strokeInBounds = false;
                drawingImageView.onTouchEvent(event);
                touchState = 1;
                pointCount = 0;
                strokeSaturated = false;
                startStroke(event.getX(), event.getY());
                updateBrushCursor(event.getX(), event.getY());
            } else if (action == MotionEvent.ACTION_MOVE) {
                // After a pinch, touchState is 2, so moves are ignored until the next
                // single-finger down.
                if (touchState == 1) {
                    touchX = event.getX();
                    touchY = event.getY();
                    updateBrushCursor(touchX, touchY);
                    extendStroke(sourceBitmap, touchX, touchY);
                    drawCurrentPath();
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                if (touchState == 1) {
                    // Strokes that never entered the bitmap are dropped, not added to history: their
                    // edge pixels are restored and their path emptied.
                    if (strokeInBounds) {
                        commitStroke();
                    } else {
                        redrawAll();
                        currentPath.reset();
                    }
                }
                // Cleared on every release so the next gesture starts unsaturated and at zero
                // points.
                strokeSaturated = false;
                pointCount = 0;
                touchState = 0;
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                touchState = 0;
            }
            return true;
        }
    }

    /**
     * Maps progress 0 to 150 onto a brush diameter of 20 to 170 screen pixels and resizes the
     * cursor; strokes already started keep their width.
     */
    private class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {
        WidthSeekListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            brushSize = 20 + progress;
            updateBrushSize();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Uses the progress directly as the offset in screen pixels, affecting the next stroke and
     * moving the cursor.
     */
    private class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        OffsetSeekListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            offset = progress;
            updateOffset();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
