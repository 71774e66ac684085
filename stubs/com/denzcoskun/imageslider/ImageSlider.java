// Stands in for the image slider library's ImageSlider: shows one slide, a horizontal swipe goes to the
// next or previous one, a tap reports the shown slide's index to the item click listener.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one slide at a time in a single ImageView, with no page dots, slide titles or sliding
 * animation as in the library's ViewPager-based slider; a fling swaps the image at once.
 */
public class ImageSlider extends ImageView {
    private final List<SlideModel> slides = new ArrayList<>();
    private int index;
    private ItemClickListener itemClickListener;
    private final GestureDetector gestures;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (slides.isEmpty() || Math.abs(velocityX) < Math.abs(velocityY)) return false;
                show((index + (velocityX < 0 ? 1 : slides.size() - 1)) % slides.size());
                return true;
            }
        });
    }

    public void setImageList(List<SlideModel> list, ScaleTypes scaleType) {
        slides.clear();
        slides.addAll(list);
        setScaleType(scaleType.scaleType);
        show(0);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    private void show(int position) {
        index = position;
        if (!slides.isEmpty()) setImageResource(slides.get(position).imagePath);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (itemClickListener != null && !slides.isEmpty()) itemClickListener.onItemSelected(index);
        return true;
    }
}
