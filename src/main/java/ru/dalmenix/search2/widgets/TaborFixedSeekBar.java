/*
 * Draws a discrete slider by hand: a label row on top shows the text for the current position, and
 * a track with a thumb sits below it. SeekState holds the geometry and the position. onMeasure
 * fills in the width and padding and works out the step width. Touch handling moves thumbX with
 * the finger and derives the position by integer division. A drag starts only when the touch lands
 * within one step of the thumb. Once it passes the touch slop, the parent is told not to
 * intercept. The listener hears each change made by dragging and every setPosition call.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import ru.dalmenix.search.R;

public class TaborFixedSeekBar extends View {
    public interface OnPositionChangeListener {
        void onPositionChange(int position);
    }

    /**
     * thumbX is in pixels; position is an index meant to lie in 0..maxCount-1.
     */
    public static final class SeekState {
        public int maxCount;
        public int position;
        public int stepWidth;
        public int thumbX;
        public int width;
        public int padding;
        public int tolerance;

        /**
         * max is applied before min, so with maxCount 0 the position ends at -1, and draw then
         * skips the label.
         */
        public final void clamp() {
            thumbX = Math.max(padding, thumbX);
            thumbX = Math.min(width - padding, thumbX);
            position = Math.max(0, position);
            position = Math.min(maxCount - 1, position);
        }

        // The touch tolerance around the thumb is one step wide.
        public final void recalculateSteps() {
            // For example, width 400, padding 20 and maxCount 6 give (400-40)/6 = 60. Position 2
            // then puts thumbX at 60*2+60 = 180.
            int stepCount = maxCount;
            if (stepCount > 0) {
                stepCount = ((width - padding * 2) / stepCount);
            } else {
                stepCount = 0;
            }
            stepWidth = stepCount;
            tolerance = stepCount;
            // Position p sits (p+1) steps from the left edge; padding is not added here, only
            // enforced by clamp.
            thumbX = stepCount * position + stepCount;
            clamp();
        }
    }

    public final SeekState seekState = new SeekState();
    public final Paint textPaint;
    public final Rect textBounds = new Rect();
    public final int textHeight;
    public final int margin;
    public final int touchSlop;
    public final Drawable trackDrawable;
    public final Drawable thumbDrawable;
    public boolean isDragging;
    public String[] texts = new String[0];
    public float touchDownX;
    public boolean scrollStarted;
    public OnPositionChangeListener positionListener;

    /**
     * Returns true for every direction, so parents see this view as scrollable both ways.
     */
    @Override
    public final boolean canScrollHorizontally(int direction) {
        return true;
    }

    @Override
    public final boolean canScrollVertically(int direction) {
        return true;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        int position = getPosition();
        SeekState state = seekState;
        // The label is drawn only when the position is a valid index into texts.
        if (position >= 0 && getPosition() < this.texts.length) {
            canvas.save();
            int pos = getPosition();
            String text = (texts == null || texts.length <= pos) ? "" : texts[pos];
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // The label is centred on thumbX, kept at least 0 from the left and 2 px inside the
            // right edge. Its baseline sits at the text size.
            int textX = Math.max(0, state.thumbX - textBounds.width() / 2);
            canvas.drawText(text, Math.min(getWidth() - textBounds.width() - 2, textX), textPaint.getTextSize(), textPaint);
            canvas.restore();
        }
        canvas.save();
        canvas.translate(0.0F, textHeight);
        // The track takes 65% of the height below the label band and is centred in it. For height
        // 100 and textHeight 40, the track is 39 and its top is (100-39-40)*0.5 = 10.
        int trackHeight = (int) ((getHeight() - textHeight) * 0.65F);
        int trackTop = (int) ((getHeight() - trackHeight - textHeight) * 0.5F);
        trackDrawable.setBounds(
                state.padding,
                trackTop,
                state.width - state.padding,
                trackTop + trackHeight
        );
        trackDrawable.draw(canvas);
        // For a 40 px thumb, thumbLeft is -20. The centre is clamped to
        // padding+20..width-padding-20, and the drawable's left edge is that centre minus 20.
        int thumbLeft = (int) -(thumbDrawable.getIntrinsicWidth() * 0.5F);
        int left = Math.min(getWidth() + thumbLeft - state.padding, state.thumbX);
        left = Math.max(state.padding - thumbLeft, left);
        thumbLeft += left;
        thumbDrawable.setBounds(thumbLeft, 0, thumbLeft + thumbDrawable.getIntrinsicWidth(), thumbDrawable.getIntrinsicHeight());
        thumbDrawable.draw(canvas);
        canvas.restore();
    }

    public int getPosition() {
        return seekState.position;
    }

    @Override
    public final void onMeasure(int wSpec, int hSpec) {
        super.onMeasure(wSpec, hSpec);
        int width = MeasureSpec.getSize(wSpec);
        // The height is fixed to the label band plus the thumb, whatever the height spec asks.
        int height = textHeight + thumbDrawable.getIntrinsicHeight();
        setMeasuredDimension(width, height);

        seekState.width = getMeasuredWidth();
        // padding is set only after this first pass. The second pass redoes the steps with the
        // margin, and its result is the one that stands.
        seekState.recalculateSteps();
        seekState.padding = margin;
        seekState.recalculateSteps();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        SeekState state = seekState;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                float x = (float) ((int) event.getX());
                // Returning false when the touch is off the thumb means the rest of the gesture is
                // not delivered to this view.
                isDragging = x > (float) (state.thumbX - state.tolerance) && x < (float) (state.thumbX + state.tolerance);
                return isDragging;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    return super.onTouchEvent(event);
                }
                float deltaX = Math.abs(event.getX() - touchDownX);
                // The first move past the slop only stops the parent from intercepting. The thumb
                // stays put for that event.
                if (!scrollStarted && deltaX > (touchSlop)) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    scrollStarted = true;
                    return false;
                }

                if (scrollStarted) {
                    x = (float) ((int) event.getX());
                    int previousPosition = state.position;
                    state.thumbX = (int) x;
                    // Integer division picks the step, less the one-step offset of thumbX, e.g. x
                    // 185 with step 60 gives position 2.
                    // thumbX follows the finger and is only clamped, not snapped.
                    state.position = state.stepWidth != 0 ? (int) x / state.stepWidth - 1 : 0;
                    state.clamp();
                    invalidate();

                    int newPosition = state.position;
                    // The listener is called only when dragging crosses into another step.
                    if (newPosition != previousPosition) {
                        OnPositionChangeListener listener = positionListener;
                        if (listener != null) {
                            listener.onPositionChange(newPosition);
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both flags reset, so the next gesture must hit the thumb again to drag.
                isDragging = false;
                scrollStarted = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Recomputes the steps, then pulls the position down to the new last index. setPosition
     * notifies the listener even when the position did not change.
     */
    public void setMax(int maxCount) {
        SeekState state = seekState;
        state.maxCount = maxCount;
        state.recalculateSteps();

        int finalPosition = Math.min(getPosition(), maxCount - 1);
        setPosition(finalPosition);
        invalidate();
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        positionListener = listener;
    }

    public void setPosition(int position) {
        SeekState state = seekState;
        state.position = position;
        // tolerance equals stepWidth, so this matches the (p+1)-step placement in
        // recalculateSteps.
        state.thumbX = state.stepWidth * position + state.tolerance;
        state.clamp();
        invalidate();

        OnPositionChangeListener listener = positionListener;
        if (listener != null) {
            listener.onPositionChange(position);
        }
    }

    /**
     * The entry at index i labels position i.
     */
    public void setTexts(String[] textArray) {
        this.texts = textArray;
        invalidate();
    }

    public TaborFixedSeekBar(final Context context, AttributeSet attrs) {
        super(context, attrs);

        trackDrawable = getResources().getDrawable(R.drawable.slider_base);
        thumbDrawable = getResources().getDrawable(R.drawable.tabor_seekbar_selector);
        margin = getResources().getDimensionPixelSize(R.dimen.taborSeekBarMargins);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.taborTextSize));
        textPaint.setColor(getResources().getColor(R.color.tabor_slider_text_color));
        // The label band is the text size plus the spacing dimension; the track and thumb are
        // drawn below it.
        textHeight = (int) (textPaint.getTextSize() + getResources().getDimension(R.dimen.taborSpaceBetweenTexts));
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
}
