/*
 * A View that draws user text either as stacked lines inside a padded box, optionally filled with
 * a solid color or a rounded image, or as one string along a circle, and lets the user drag,
 * rotate and scale it by touch. onDraw splits the text into lines and calls drawControls, which
 * first calls drawTextLayout to rebuild textBounds and contentRect and then places the delete and
 * rotate icons on the box corners. onTouchEvent hit-tests against those same rectangles, so
 * touches are judged against the geometry of the last draw. The touchMode chosen on ACTION_DOWN
 * decides whether later moves shift centerX/centerY or go to rotateAndScale. The Context passed in
 * is cast to the editor activity type, so the view must be created with that activity.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selvelix.fashion.suit.editor.FashionActvities.PostEditor_F;
import com.selvelix.fashion.suit.editor.R;

import java.util.ArrayList;
import java.util.List;

public class StickerTextView extends View {

    /**
     * init sets the starting text size to three times this value, 60 with the default of 20.
     */
    public static float baseTextSize = 20f;
    /**
     * Milliseconds. An UP that arrives within this time of a DOWN on the text selects the sticker
     * again.
     */
    private static int doubleTapTimeout = 200;
    PostEditor_F editor;
    public Typeface fontTypeface;
    private String fontPath;

    int textX;
    int textY;
    /**
     * Reused for each curved draw and reset first, so only one circle is ever on it.
     */
    private Path circlePath = new Path();
    float dragX;
    /**
     * hOffset and vOffset are passed straight to drawTextOnPath in curved mode, as the distance
     * along the circle and the offset off it.
     */
    float hOffset;
    float dragY;
    float vOffset;
    /**
     * Radius of the text circle in curved mode. It also widens contentRect by the radius on each
     * side.
     */
    float curveRadius;
    private long lastDownTime;
    Path.Direction pathDirection = Path.Direction.CW;
    public Paint strokePaint;
    private String textFillType;
    private String textFill;
    private int styleCache;
    private float cachedTop;
    private float cachedLeft;
    private int alignCache;

    // drawing tools
    private Bitmap bitmapDelete;
    private Bitmap bitmapRotate;

    // corner radii of the text background
    public float bgRadiusX;
    public float bgRadiusY;

    public int horizontalPadding = 20;
    public int verticalPadding = 0;
    public TextPaint textPaint = new TextPaint();
    private Paint overlayPaint = new Paint();
    private Paint borderPaint = new Paint();
    // text bounds
    private Rect textBounds = new Rect();
    private RectF contentRect = new RectF();
    // operation icon
    private Rect deleteIconBounds = new Rect();
    private Rect rotateIconBounds = new Rect();
    private RectF deleteIconRect = new RectF();
    private RectF rotateIconRect = new RectF();
    private EditText editText;
    // touch mode: 2 = idle, 3 = drag, 4 = rotate/scale, 5 = delete
    private int touchMode = 2;
    // position
    public int centerX = 0;
    public int centerY = 0;
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    // rotate angle: degree
    public float rotateAngle = 0;
    // scale ratio
    public float scale = 1.0f;
    // flags
    private boolean needsInit = true;
    public boolean selected = true;
    // layout
    private boolean autoNewline = false;
    /**
     * Rebuilt from text by splitTextLines on every onDraw. drawTextLayout returns early while it
     * is empty.
     */
    private List<String> textLines = new ArrayList<>(2);
    public String text = "";
    private Point touchPoint = new Point(0, 0);
    public String label = "";
    /**
     * Passed with the text to editor.selectTextItem when the delete icon is pressed. It stays -1
     * until setIdentifier is called.
     */
    int identifier = -1;
    private boolean bold = false;
    private boolean italic = false;
    private boolean underline = false;
    private boolean alignLeft = false;
    private boolean alignRight = false;
    private boolean alignCenter = false;
    public Boolean stroke = false;
    private float shadowRadius = 0.0f;
    private float shadowDx = 0.0f;
    private float shadowDy = 0.0f;
    private boolean textShadow = false;
    private boolean bgColorChecked = false;
    private boolean bgImageChecked = false;
    public int color = Color.RED;
    public int txtbg_color_radius = 0;
    public int alpha = 255;
    private float txtbgRadiusProgress = 0.0f;
    private float txtbgAlphaProgress = 0.0f;
    private float txtbgHrProgress = 0.0f;
    private float txtbgVrProgress = 0.0f;
    boolean solid_color_enable = false;
    boolean bgimg_enable = false;
    /**
     * Fills the rounded background rectangle when solid_color_enable is set.
     */
    Paint solidcolor_bgPaint = new Paint();
    /**
     * Padding in pixels added to each side of textBounds to form contentRect and the background
     * rectangle. The matching getters return it as a fraction of the text width.
     */
    private float leftpadding = 0f;
    private float toppadding = 0f;
    private float rightpadding = 0f;
    private float bottompadding = 0f;

    /**
     * Drawn as the background when bgimg_enable is set. getRoundedBitmap reads its size, so it
     * must be non-null whenever that flag is on.
     */
    Bitmap bgBitmap = null;
    float mScale = 1f;
    /**
     * Line height from the font metrics, abs(top) + abs(bottom). It is recomputed on each draw and
     * used both for line spacing and for the height of blank lines.
     */
    int textHeight = 0;
    /**
     * When skipMeasureInit is true, the first measure keeps the current position instead of
     * calling resetTransform.
     */
    boolean pendingUpdate = false, skipMeasureInit = false, tappedOnText = false;
    /**
     * curved switches drawTextLayout from stacked lines to text along a circle.
     */
    public Boolean curved = false, downOnText = false;
    Context context;

    public StickerTextView(Context context) {
        super(context);
        init(context);
        this.context = context;
    }

    /**
     * Turns the touch point by minus rotateAngle around the box center, undoing the sticker's
     * rotation, so a plain axis-aligned contains test on contentRect works. The point is truncated
     * to whole pixels first.
     */
    private boolean hitsContent(float x, float y) {
        this.touchPoint.set((int) x, (int) y);
        GeometryUtils.rotatePoint(this.touchPoint, this.contentRect.centerX(), this.contentRect.centerY(), -this.rotateAngle);
        return this.contentRect.contains(this.touchPoint.x, this.touchPoint.y);
    }

    /**
     * Text is drawn first so that contentRect is current before the icons are placed on its
     * top-left and bottom-right corners. Both icons are offset by half the delete icon's width,
     * which centers them on the corners when the two bitmaps are the same size. For example, left
     * 100, top 50 and width 40 put the delete icon at 80..120 by 30..70. The icons are moved even
     * when the sticker is not selected, so tapping an icon's spot still hits it.
     */
    private void drawControls(Canvas canvas) {
        drawWithTransform(canvas);
        int halfWidth = ((int) this.deleteIconRect.width()) >> 1;
        this.deleteIconRect.offsetTo(this.contentRect.left - halfWidth, this.contentRect.top - halfWidth);
        this.rotateIconRect.offsetTo(this.contentRect.right - halfWidth, this.contentRect.bottom - halfWidth);
        GeometryUtils.rotateRect(this.deleteIconRect, this.contentRect.centerX(), this.contentRect.centerY(), this.rotateAngle);
        GeometryUtils.rotateRect(this.rotateIconRect, this.contentRect.centerX(), this.contentRect.centerY(), this.rotateAngle);
        if (this.selected) {
            canvas.save();
            canvas.rotate(this.rotateAngle, this.contentRect.centerX(), this.contentRect.centerY());
            // The selection border is drawn only when there is no background fill.
            if (!(this.solid_color_enable || this.bgimg_enable)) {
                canvas.drawRect(this.contentRect, this.borderPaint);
            }
            canvas.restore();
            canvas.drawBitmap(this.bitmapDelete, this.deleteIconBounds, this.deleteIconRect, null);
            canvas.drawBitmap(this.bitmapRotate, this.rotateIconBounds, this.rotateIconRect, null);
        }
    }

    private void drawWithTransform(Canvas canvas) {
        drawTextLayout(canvas, this.centerX, this.centerY, this.scale, this.rotateAngle);
    }

    /**
     * Corner radius is round(radius * 1.5), so radius = 10 gives 15. The opaque rounded rect drawn
     * first acts as a mask, and SRC_IN keeps the source bitmap only inside it. A new ARGB_8888
     * bitmap the size of the input is created on each call.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float cornerRadius = Math.round(radius * 1.5);
        paint.setAntiAlias(true);
        // Starts the output fully transparent so pixels outside the rounded corners stay clear
        // after SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * The text paint is set to CENTER and then to LEFT. The last call wins, so text starts
     * left-aligned, which matches the setLeft(true) flags below. The icon rects start at the
     * bitmaps' natural size in pixels.
     */
    private void init(Context context) {
        this.strokePaint = new Paint();
        this.strokePaint.setTextAlign(Paint.Align.LEFT);
        this.editor = (PostEditor_F) context;
        this.overlayPaint.setColor(Color.parseColor("#66ff0000"));
        this.bitmapDelete = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_delete);
        this.bitmapRotate = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rotate);
        this.deleteIconBounds.set(0, 0, this.bitmapDelete.getWidth(), this.bitmapDelete.getHeight());
        this.rotateIconBounds.set(0, 0, this.bitmapRotate.getWidth(), this.bitmapRotate.getHeight());
        this.deleteIconRect = new RectF(0.0f, 0.0f, this.bitmapDelete.getWidth(), this.bitmapDelete.getHeight());
        this.rotateIconRect = new RectF(0.0f, 0.0f, this.bitmapRotate.getWidth(), this.bitmapRotate.getHeight());
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(baseTextSize * 3.0f);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.borderPaint.setColor(Color.BLACK);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(4.0f);
        this.borderPaint.setAntiAlias(true);
        this.setLeft(true);
        this.setRight(false);
        this.setCenter(false);
    }

    /**
     * The line boxes are combined into textBounds through GeometryUtils.appendLineBounds, with
     * textHeight as the step between lines, and the result is then moved to (x, y). A blank line
     * gets a 0..textHeight box so that it still takes up a row. The typeface is reapplied from
     * getfontstyle on every call.
     */
    public void drawTextLayout(Canvas canvas, int x, int y, float scaleFactor, float angle) {
        if (ListUtils.isEmpty(this.textLines)) {
            return;
        }
        this.textX = x;
        this.textY = y;
        this.textBounds.set(0, 0, 0, 0);
        Rect lineBounds = new Rect();
        Paint.FontMetricsInt fontMetricsInt = this.textPaint.getFontMetricsInt();
        textHeight = Math.abs(fontMetricsInt.top) + Math.abs(fontMetricsInt.bottom);
        this.textPaint.setTypeface(getfontstyle());
        for (int lineIndex = 0; lineIndex < this.textLines.size(); lineIndex++) {
            String line = this.textLines.get(lineIndex);
            this.textPaint.getTextBounds(line, 0, line.length(), lineBounds);
            if (lineBounds.height() <= 0) {
                lineBounds.set(0, 0, 0, textHeight);
            }
            GeometryUtils.appendLineBounds(this.textBounds, lineBounds, 0, textHeight);
        }
        this.textBounds.offset(textX, textY);

        if (curved) {
            // In curved mode the box is the text bounds grown by curveRadius + 70 on every side.
            // With a text width of 200 and a radius of 100, left becomes textBounds.left - 170 and
            // the width becomes 200 + 140 + 200 = 540.
            this.contentRect.set(textBounds.left - curveRadius - 70, textBounds.top - 70 - curveRadius, curveRadius + (textBounds.left - curveRadius - 70) + textBounds.width() + 70 + 70 + curveRadius, curveRadius + (textBounds.top - 70 - curveRadius) + textBounds.height() + 70 + 70 + curveRadius);
        } else {
            this.contentRect.set(this.textBounds.left - this.leftpadding, this.textBounds.top - this.toppadding, this.textBounds.right + this.rightpadding, this.textBounds.bottom + this.bottompadding);
        }

            // shift the text origin for center / right alignment
            if (this.textPaint.getTextAlign() != Paint.Align.LEFT) {
                if (this.textPaint.getTextAlign() == Paint.Align.CENTER) {
                    // With a centered paint, drawText places the middle of the string at textX.
                    // With a box width of 300, leftpadding 10 and x = 100, textX = 100 + 150 - 10
                    // = 240. RIGHT works the same way, using the full width minus twice
                    // leftpadding.
                    x += Math.round(this.contentRect.width() / 2.0f);
                    this.textX = (int) (x - this.leftpadding);
                    this.textY = y;
                } else if (this.textPaint.getTextAlign() == Paint.Align.RIGHT) {
                    x += Math.round(this.contentRect.width());
                    this.textX = (int) (x - (this.leftpadding * 2.0f));
                    this.textY = y;
                }
            } else {
                this.textX = x;
                this.textY = y;
            }

        canvas.save();
        // contentRect is passed to GeometryUtils.scaleRect, and the canvas is then scaled and
        // rotated about its center. Everything drawn until restore follows the sticker's scale and
        // angle.
        GeometryUtils.scaleRect(this.contentRect, scaleFactor);
        canvas.scale(scaleFactor, scaleFactor, this.contentRect.centerX(), this.contentRect.centerY());
        canvas.rotate(angle, this.contentRect.centerX(), this.contentRect.centerY());

        // First baseline, half a line height plus 20 below textY. With textY 200 and textHeight 60
        // it is 250, and each later line moves down by 60.
        int baseline = this.textY + (this.textHeight >> 1) + 20;
        if (this.curved) {
                // The whole text string is drawn along the path, not the split lines, so newlines
                // do not start new rows in curved mode.
                this.circlePath.reset(); // one circle, around the box as it is now
                this.circlePath.addCircle(contentRect.centerX(), contentRect.centerY(), curveRadius, this.pathDirection);
                canvas.drawTextOnPath(this.text, this.circlePath, this.hOffset, this.vOffset, this.textPaint);
                if (this.stroke) {
                    canvas.drawTextOnPath(this.text, this.circlePath, this.hOffset, this.vOffset, this.strokePaint);
                }


        } else {
            // Allocated on every draw, in the same unscaled coordinates as textBounds. The canvas
            // transform applies scale and rotation to it.
            Rect backgroundRect = new Rect();
            // The background covers the text bounds plus each side's padding, as the content box
            // does. With bounds 100..300, lp = 10 and rp = 20, it spans 90..320.
            backgroundRect.set(
                    (int) (this.textBounds.left - this.leftpadding),
                    (int) (this.textBounds.top - this.toppadding),
                    (int) (this.textBounds.right + this.rightpadding),
                    (int) (this.textBounds.bottom + this.bottompadding)
                    );
            // draw background
            if (this.solid_color_enable) {
                canvas.drawRoundRect(new RectF(backgroundRect), this.bgRadiusX, this.bgRadiusY, this.solidcolor_bgPaint);
            } else if (this.bgimg_enable) {
                // A new rounded copy of bgBitmap is made on every draw. The null source rect
                // stretches the whole bitmap into the background rectangle.
                canvas.drawBitmap(getRoundedBitmap(this.bgBitmap, Math.round(this.bgRadiusX)), null, backgroundRect, null);
            }
            // draw text
            for (int lineIndex = 0; lineIndex < this.textLines.size(); lineIndex++) {
                canvas.drawText(this.textLines.get(lineIndex), this.textX, baseline, this.textPaint);
                if (this.stroke) {
                    // The outline is drawn after the fill at the same origin, so it sits on top of
                    // the glyphs. Both paints must share size, typeface and alignment to line up.
                    canvas.drawText(this.textLines.get(lineIndex), this.textX, baseline, this.strokePaint);
                }
                baseline += this.textHeight;
            }
        }
        canvas.restore();
    }

    public boolean isBold() {
        return this.bold;
    }

    /**
     * Codes are 1 for left, 2 for center and 3 for right. Paint.Align has only these three values,
     * so every call sets alignCache.
     */
    public int getAlign() {
        if (this.textPaint.getTextAlign() == Paint.Align.LEFT) {
            this.alignCache = 1;
        } else if (this.textPaint.getTextAlign() == Paint.Align.RIGHT) {
            this.alignCache = 3;
        } else if (this.textPaint.getTextAlign() == Paint.Align.CENTER) {
            this.alignCache = 2;
        }
        return this.alignCache;
    }

    public float getBottompadding() {
        // Before the first draw textBounds is empty, so a positive padding gives Infinity and zero
        // gives NaN. After a draw, 30 px on a 300 px wide text gives 0.1.
        return this.bottompadding / this.textBounds.width();
    }

     public String getFontpath() {
        return this.fontPath;
    }

    public int getIdentifier() {
        return this.identifier;
    }

    public float getLeft_value() {
        // The value is also kept in cachedLeft. It uses horizontalPadding, not the per-side
        // leftpadding that shapes the drawn box.
        this.cachedLeft = this.contentRect.left + this.horizontalPadding;
        return this.cachedLeft;
    }

    public float getLeftpadding() {
        return this.leftpadding / this.textBounds.width();
    }

    public float getRightpadding() {
        return this.rightpadding / this.textBounds.width();
    }

    public float getRotateAngle() {
        return this.rotateAngle;
    }

    public float getScale() {
        return this.scale;
    }

    public float getShadowDx() {
        return this.shadowDx;
    }

    public float getShadowDy() {
        return this.shadowDy;
    }

    public float getShadowRadius() {
        return this.shadowRadius;
    }

    public Paint getStrokePaint() {
        return this.strokePaint;
    }

    /**
     * Packs the three style flags into 0..7: 0 none, 1 bold, 2 italic, 3 underline, 4 bold+italic,
     * 5 bold+underline, 6 italic+underline, 7 all. The eight branches cover every combination, so
     * styleCache is always set.
     */
    public int getStyle() {
        if (!isBold() && !isItalic() && !isUnderline()) {
            this.styleCache = 0;
        } else if (isBold() && !isItalic() && !isUnderline()) {
            this.styleCache = 1;
        } else if (!isBold() && isItalic() && !isUnderline()) {
            this.styleCache = 2;
        } else if (!isBold() && !isItalic() && isUnderline()) {
            this.styleCache = 3;
        } else if (isBold() && isItalic() && !isUnderline()) {
            this.styleCache = 4;
        } else if (isBold() && !isItalic() && isUnderline()) {
            this.styleCache = 5;
        } else if (!isBold() && isItalic() && isUnderline()) {
            this.styleCache = 6;
        } else if (isBold() && isItalic() && isUnderline()) {
            this.styleCache = 7;
        }
        return this.styleCache;
    }

    public RectF getTextRect() {
        // contentRect inset by the horizontal and vertical padding, with 10 more taken off the
        // bottom. A box of 0..300 by 0..100 with padding 20 and 0 gives 20..280 by 0..90.
        return new RectF(this.contentRect.left + this.horizontalPadding, this.contentRect.top + this.verticalPadding, this.contentRect.right - this.horizontalPadding, (this.contentRect.bottom - this.verticalPadding) - 10.0f);
    }

    public String getText_fill() {
        return this.textFill;
    }

    public String getText_fill_type() {
        return this.textFillType;
    }

    public float getTop_value() {
        this.cachedTop = this.contentRect.top + this.verticalPadding;
        return this.cachedTop;
    }

    public float getToppadding() {
        return this.toppadding / this.textBounds.width();
    }

    public float getTxtbgAlphaProgress() {
        return this.txtbgAlphaProgress;
    }

    public float getTxtbgHrProgress() {
        return this.txtbgHrProgress;
    }

    public float getTxtbgRadiusProgress() {
        return this.txtbgRadiusProgress;
    }

    public float getTxtbgVrProgress() {
        return this.txtbgVrProgress;
    }

    public int getTxtbg_color_radius() {
        return this.txtbg_color_radius;
    }

    /**
     * drawTextLayout applies this on every draw, so a typeface set on textPaint by any other route
     * is replaced. A null typeface leaves the paint on its default font.
     */
    public Typeface getfontstyle() {
        return this.fontTypeface;
    }

    public float getmRotateAngle() {
        return this.rotateAngle;
    }

    public float getmScale() {
        return this.mScale;
    }

    public String getmText() {
        return this.text;
    }

    public Paint getpaint() {
        return this.textPaint;
    }

    public String gettext() {
        return this.text;
    }

    public boolean isItalic() {
        return this.italic;
    }

    public boolean isUnderline() {
        return this.underline;
    }

    /**
     * Empty or null text leaves the old lines in place. String.split keeps inner empty lines but
     * drops trailing ones, so "a\n\nb" gives three lines and "a\n" gives one.
     */
    protected void splitTextLines() {
        if (!TextUtils.isEmpty(this.text)) {
            this.textLines.clear();
            for (String line : this.text.split("\n")) {
                this.textLines.add(line);
            }
        }
    }


    /**
     * Centers the sticker horizontally and one third of the way down the measured view. The
     * sticker must be measured first, or both coordinates are 0.
     */
    public void resetTransform() {
        this.centerX = getMeasuredWidth() / 2;
        this.centerY = getMeasuredHeight() / 3;
        this.rotateAngle = 0.0f;
        this.scale = 1.0f;
        this.textLines.clear();
    }


    /**
     * The scale factor is the ratio of the distances from the box center to the rotate icon before
     * and after the move. An icon 100 px from the center that moves to 120 px scales by 1.2. The
     * angle is the acos of the normalized dot product of the two vectors, and the sign of their
     * cross product gives the direction. Moving from (100,0) to (0,100) gives a dot product of 0
     * and a positive cross product, so +90 degrees.
     */
    public void rotateAndScale(float dx, float dy) {
        float contentCenterX = this.contentRect.centerX();
        float contentCenterY = this.contentRect.centerY();
        float iconCenterX = this.rotateIconRect.centerX();
        float iconCenterY = this.rotateIconRect.centerY();
        float oldDx = iconCenterX - contentCenterX;
        float oldDy = iconCenterY - contentCenterY;
        float newDx = (iconCenterX + dx) - contentCenterX;
        float newDy = (iconCenterY + dy) - contentCenterY;
        float oldDistance = (float) Math.sqrt((oldDx * oldDx) + (oldDy * oldDy));
        float newDistance = (float) Math.sqrt((newDx * newDx) + (newDy * newDy));
        float factor = newDistance / oldDistance;
        this.scale *= factor;
        // Scaling that would make the box narrower than 70 px is undone, and rotation is skipped
        // for that move. contentRect is already drawn at the old scale, so only this move's
        // factor is applied to it.
        if (this.contentRect.width() * factor < 70.0f) {
            this.scale /= factor;
            return;
        }
        double cos = ((oldDx * newDx) + (oldDy * newDy)) / (oldDistance * newDistance);
        // Rounding can push the cosine slightly outside [-1, 1], where acos returns NaN. Such a
        // move keeps the scale change but does not rotate.
        if (cos > 1.0d || cos < -1.0d) {
            return;
        }
        this.rotateAngle += ((oldDx * newDy) - (newDx * oldDy) > 0.0f ? 1 : -1) * ((float) Math.toDegrees(Math.acos(cos)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // TextUtils.isEmpty also covers null, so after a delete sets text to null nothing more is
        // drawn.
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(this.text)) {
            splitTextLines();
            drawControls(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The reset runs only on the first measure, so later layout passes keep the position the
        // user dragged to.
        if (this.needsInit) {
            this.needsInit = false;
            if (!this.skipMeasureInit) {
                resetTransform();
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The result of super is kept as the default return value. Returning false from
        // ACTION_DOWN means the view receives no further events of that gesture.
        boolean handled = super.onTouchEvent(motionEvent);
        this.editor = (PostEditor_F) this.context;
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Called on every touch event, before any mode handling.
        editor.hideKeyboard();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // UP and CANCEL always return to idle and report the event as not handled.
                this.touchMode = 2;
                if (System.currentTimeMillis() - this.lastDownTime < doubleTapTimeout && tappedOnText) {
                    this.selected = true;
                    invalidate();

                }
                handled = false;
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Drag mode moves the center by the change since the last event. The (int) casts
                // drop the fraction of each step.
                if (this.touchMode == 3) {
                    this.touchMode = 3;

                    float dx = x - this.lastTouchX;
                    float dy = y - this.lastTouchY;
                    this.centerX = (int) (this.centerX + dx);
                    this.centerY = (int) (this.centerY + dy);
                    this.dragX=x;
                    this.dragY=y;

                } else if (this.touchMode == 4) {
                    this.touchMode = 4;
                    // lastTouch starts at the rotate icon's center on DOWN, so the first delta is
                    // measured from the icon and not from the finger.
                    rotateAndScale(x - this.lastTouchX, y - this.lastTouchY);
                } else {
                    // Moves while idle are consumed without a redraw.
                    return true;
                }
                invalidate();
                // Updating the last point after each handled move keeps every delta relative to
                // the previous event.
                this.lastTouchX = x;
                this.lastTouchY = y;
                return true;
            } else {
                return handled;
            }
        } else {
            this.downOnText = false;
            // The delete icon is checked before the rotate icon, and both before the box itself.
            // On an unselected sticker, the first tap on either icon only selects it.
            if (this.deleteIconRect.contains(x, y)) {
                if (this.selected) {
                    this.touchMode = 5;
                } else {
                    this.selected = true;
                }
            } else if (this.rotateIconRect.contains(x, y)) {
                if (!this.selected) {
                    this.selected = true;
                } else {
                    this.touchMode = 4;
                    this.lastTouchX = this.rotateIconRect.centerX();
                    this.lastTouchY = this.rotateIconRect.centerY();
                    handled = true;
                }
            } else if (!hitsContent(x, y)) {
                this.selected = false;
                Log.d("TAG", "Down click");
                invalidate();
            } else {
                this.selected = true;
                this.touchMode = 3;
                this.lastTouchX = x;
                this.lastTouchY = y;
                this.tappedOnText = true;
                this.lastDownTime = System.currentTimeMillis();
                this.downOnText = true;
                invalidate();
                handled = true;
            }
            // Delete is done during the same DOWN: the text and identifier go to
            // editor.selectTextItem, and when it returns false the text is set to null, which
            // stops all drawing.
            if (this.touchMode == 5) {
                this.touchMode = 2;
                if (editor.selectTextItem(this.text, this.identifier)) {
                    Log.d("text", "Deleted");
                } else {
                    Log.d("text", "Not Found");
                    this.text = null;
                }
                invalidate();
            }
        }
        return handled;

    }

    public void setAutoNewline(boolean autoNewline) {
        if (this.autoNewline != autoNewline) {
            this.autoNewline = autoNewline;
            // postInvalidate can be called off the UI thread, and the redraw is posted only when
            // the value actually changes.
            postInvalidate();
        }
    }

    public void setBgColorChk(boolean checked) {
        // The flag is only stored, with no redraw.
        this.bgColorChecked = checked;
    }

    public void setBg_img(boolean checked) {
        this.bgImageChecked = checked;
    }

    public void setBottompadding(float padding) {
        this.bottompadding = padding;
    }

    public void setCenter(boolean centerb) {
        this.alignCenter = centerb;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setFontpath(String path) {
        this.fontPath = path;
    }

    public void setHrPadding(int padding) {
        // This affects getLeft_value and getTextRect. The drawn box uses the per-side paddings set
        // below.
        this.horizontalPadding = padding;
        invalidate();
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public void setLeft(boolean left) {
        this.alignLeft = left;
    }

    public void setLeftpadding(float padding) {
        // The per-side paddings do not trigger a redraw. They take effect on the next draw.
        this.leftpadding = padding;
    }

    public void setRight(boolean right) {
        this.alignRight = right;
    }

    public void setRightpadding(float padding) {
        this.rightpadding = padding;
    }

    public void setShadowDx(float dx) {
        this.shadowDx = dx;
    }

    public void setShadowDy(float dy) {
        this.shadowDy = dy;
    }

    public void setShadowRadius(float radius) {
        this.shadowRadius = radius;
    }

    public void setText(String t) {
        // The new text is split into lines on the next onDraw, not here.
        this.text = t;
        invalidate();
    }

    public void setTextColor(int color) {
        if (this.textPaint != null) {
            textPaint.setColor(color);
            invalidate();
        }
    }

    public void setTextShadow(boolean shadow) {
        this.textShadow = shadow;
    }

    public void setTextSize(float size) {
        // Both paints get the same size so the outline drawn over the text lines up.
        this.textPaint.setTextSize(size);
        this.strokePaint.setTextSize(size);
        invalidate();
    }

    public void setText_fill(String fill) {
        this.textFill = fill;
    }

    public void setText_fill_type(String fillType) {
        this.textFillType = fillType;
    }

    public void setToppadding(float padding) {
        this.toppadding = padding;
    }

    public void setTxtbgAlphaProgress(float progress) {
        this.txtbgAlphaProgress = progress;
    }

    public void setTxtbgHrProgress(float progress) {
        this.txtbgHrProgress = progress;
    }

    public void setTxtbgRadiusProgress(float progress) {
        this.txtbgRadiusProgress = progress;
    }

    public void setTxtbgVrProgress(float progress) {
        this.txtbgVrProgress = progress;
    }

    public void setVrPadding(int padding) {
        this.verticalPadding = padding;
        invalidate();
    }

    /**
     * The text paint's alignment is what drawTextLayout reads to shift the text origin. The three
     * flags only mirror it.
     */
    public void setalignment(Paint.Align align) {
        if (align == Paint.Align.LEFT) {
            setLeft(true);
            setRight(false);
            setCenter(false);
        } else if (align == Paint.Align.RIGHT) {
            setLeft(false);
            setRight(true);
            setCenter(false);
        } else if (align == Paint.Align.CENTER) {
            setLeft(false);
            setRight(false);
            setCenter(true);
        }
        this.strokePaint.setTextAlign(align);
        this.textPaint.setTextAlign(align);
        invalidate();
    }

    public void setbgimgenable(boolean newimgplay) {
        // The image and solid-color backgrounds exclude each other. This setter does not redraw,
        // while setsolidcolorenable does.
        this.bgimg_enable = newimgplay;
        this.solid_color_enable = false;
    }

    public void setbold(boolean bold) {
        this.bold = bold;
    }

    public void setfontstyle(Typeface typeface) {
        if (this.textPaint != null) {
            // Stored as well as applied, because drawTextLayout reapplies getfontstyle on each
            // draw. The stroke paint gets the same face so the outline matches.
            this.fontTypeface = typeface;
            this.textPaint.setTypeface(this.fontTypeface);
            this.strokePaint.setTypeface(this.fontTypeface);
            invalidate();
        }
    }

    public void setitelic(boolean italic) {
        this.italic = italic;
    }

    public void setsolidcolorenable(boolean solidcolor_en) {
        // Turning the solid color on or off always turns the image background off.
        this.solid_color_enable = solidcolor_en;
        this.bgimg_enable = false;
        invalidate();
    }

    public void setunderlineCheck(boolean underline) {
        // The flag is only stored and is reported through getStyle.
        this.underline = underline;
    }
}
