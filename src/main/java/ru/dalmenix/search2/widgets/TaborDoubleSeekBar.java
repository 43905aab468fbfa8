/*
 * Draws a horizontal range slider with two thumbs, start and stop, over an integer range from min
 * to max, with value labels above the thumbs. Each thumb is a Selector that stores its value and
 * converts between value and x pixel position. Setting a value clamps it to the range and then to
 * the other thumb through a Limiter, so start never exceeds stop. Touches pick the thumb on the
 * finger's side of the midpoint between the thumbs, move it to the finger, and report both values
 * to the OnChangeListener when the finger lifts.
 */
package ru.dalmenix.search2.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import ru.dalmenix.search.R;

public class TaborDoubleSeekBar extends View {
    private static final float MaxYThreshold = 100;

    private Paint textPaint;
    private int seekBarHeight;
    private int selectorHeight;
    private int selectorWidth;
    private Drawable drawableSelectorToDrawStart;
    private Drawable drawableSelectorToDrawStop;
    private Drawable drawableSelectorPressed;
    private Drawable drawableSelector;
    private Drawable drawableDefault;
    private Drawable drawableSelected;
    private int min;
    private int max;
    private Selector start = new Selector(new StartLimiter());
    private Selector stop = new Selector(new StopLimiter());
    private int seekBarMargins;
    /**
     * 4dp inset on each end of the base track, converted with the system display metrics rather
     * than this view's resources.
     */
    private int drawableDefaultMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, Resources.getSystem().getDisplayMetrics());
    private int viewHeight;
    private Selector currentSelector;
    private OnChangeListener onChangeListener;
    private PluralFormatter pluralFormatter = new EmptyPluralFormatter();

    public TaborDoubleSeekBar(Context context) {
        super(context);
        init(context);
    }

    public TaborDoubleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TaborDoubleSeekBar);

        // Styleable indices by position: 1 min, 0 max, 3 stop, 2 start. Min and max come first
        // because setValue clamps with them. Stop is set before start because start is capped by
        // stop: with range 0 to 100, stop 80 then start 20 gives 80 and 20, while start first
        // would be capped by stop's 0 and stay 0.
        min = a.getInt(1, 0);
        max = a.getInt(0, 0);
        stop.setValue(a.getInt(3, 0));
        start.setValue(a.getInt(2, 0));

        a.recycle();
    }

    private void init(final Context context) {
        drawableSelectorPressed = getResources().getDrawable(R.drawable.slider_point_click);
        drawableSelector = getResources().getDrawable(R.drawable.slider_point_default);
        drawableDefault = getResources().getDrawable(R.drawable.slider_base);
        drawableSelected = getResources().getDrawable(R.drawable.slider_handler);
        // Both thumbs start with the idle drawable; touch handling swaps in the pressed one for
        // the dragged thumb.
        drawableSelectorToDrawStop = drawableSelectorToDrawStart = drawableSelector;

        seekBarMargins = getResources().getDimensionPixelSize(R.dimen.taborSeekBarMargins);
        int taborDoubleSeekBarHeightDp = 48;
        // Fixed sizes: 48dp view height, 29dp by 45dp thumbs and an 8dp track, converted to pixels
        // with this view's display metrics.
        viewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, taborDoubleSeekBarHeightDp, getResources().getDisplayMetrics());
        int thumbWidthDp = 29;
        selectorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thumbWidthDp, getResources().getDisplayMetrics());
        int thumbHeightDp = 45;
        selectorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thumbHeightDp, getResources().getDisplayMetrics());
        int lineHeightDp = 8;
        seekBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineHeightDp, getResources().getDisplayMetrics());

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.taborDark100_op50));
        textPaint.setTextSize(getResources().getDimension(R.dimen.taborSmallTextSize));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMin(int min) {
        // Stored values are not re-clamped to the new range here. getPosition clamps for drawing,
        // but getStart and getStop return the old values until they are set again.
        this.min = min;

        invalidate();
    }

    public void setMax(int max) {
        this.max = max;

        invalidate();
    }

    public void setRange(int min, int max) {
        // min is set before max; neither call touches the thumb values.
        setMin(min);
        setMax(max);
    }

    public void setStart(int start) {
        this.start.setValue(start);

        invalidate();
    }

    /**
     * Stop is set first for the same reason as in the attribute constructor, since start is capped
     * by stop's current value. It is set again last, as the first set is floored by the old start.
     */
    public void setValues(int start, int stop) {
        this.stop.setValue(stop);
        this.start.setValue(start);
        this.stop.setValue(stop);

        invalidate();
    }

    public void setStop(int stop) {
        this.stop.setValue(stop);

        invalidate();
    }

    public int getStart() {
        return this.start.getValue();
    }

    public int getStop() {
        return this.stop.getValue();
    }

    /**
     * Moves the start thumb to the value over a short animation, with the same clamping as
     * setStart at every step.
     */
    public void setAnimatedStart(int start) {
        ValueAnimator animator = ValueAnimator.ofInt(getStart(), start);
        animator.addUpdateListener(animation -> setStart((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    public void setAnimatedStop(int stop) {
        ValueAnimator animator = ValueAnimator.ofInt(getStop(), stop);
        // Every frame goes through setStop, so the animated value is floored by start and clamped
        // to the range.
        animator.addUpdateListener(animation -> setStop((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    public void setPluralFormatter(PluralFormatter pluralFormatter) {
        this.pluralFormatter = pluralFormatter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) {
                // Keeps a scrolling parent from taking over the gesture while a thumb is being
                // dragged.
                parent.requestDisallowInterceptTouchEvent(true);
            }

            double y = event.getY();
            // Half the thumb height is the reference y, and touches farther than twice the thumb
            // height from it are refused; with 90px thumbs, that drops y below -135 or above 225.
            double selectorHeight = 0.5 * this.selectorHeight;

            boolean yWithingThreshold = Math.abs(y - selectorHeight) > 2 * this.selectorHeight;
            if (yWithingThreshold) {
                return false;
            }

            int x = (int) event.getX();
            // Half the pixel gap between the thumbs: with start at 100 and stop at 300 it is 100,
            // so x below 200 grabs start and x above 200 grabs stop. Exactly 200 keeps the current
            // thumb, or none.
            int min = (stop.getPosition() - start.getPosition()) / 2;

            if (x < start.getPosition() + min) {
                // When the finger crosses to start's side while stop is held, stop is pinned to
                // start's value and start takes over the drag; the stop branch below does the
                // mirror step.
                if (currentSelector == stop) {
                    stop.setValue(start.getValue());
                }
                currentSelector = start;
                drawableSelectorToDrawStart = drawableSelectorPressed;
                drawableSelectorToDrawStop = drawableSelector;
            } else if (x > stop.getPosition() - min) {
                if (currentSelector == start) {
                    start.setValue(stop.getValue());
                }
                currentSelector = stop;
                drawableSelectorToDrawStop = drawableSelectorPressed;
                drawableSelectorToDrawStart = drawableSelector;
            }

            if (currentSelector != null) {
                // The held thumb jumps to the finger's x, which Selector converts to a value.
                currentSelector.setPosition((int) event.getX());

                this.invalidate();
            }

            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            drawableSelectorToDrawStop = drawableSelectorToDrawStart = drawableSelector;
            this.invalidate();

            currentSelector = null;

            // The listener fires only when the finger lifts, not on each move.
            if (onChangeListener != null)
                onChangeListener.onChange(getStart(), getStop());

            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is whatever the parent's spec offers, and height is always viewHeight, regardless
        // of the height spec.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);

        int desiredHeight = viewHeight;

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layout is measured from the bottom. At density 1, with a 48px view, an 8px track and a
        // 45px thumb, a quarter thumb is 11, so the track spans 29 to 37, the thumb spans 18 to
        // 48, and the label baseline sits at 29 minus 15, which is 14.
        int top = getHeight() - seekBarHeight - selectorHeight / 4;
        int bottom = getHeight() - selectorHeight / 4;
        int selectorTop = top - selectorHeight / 4;
        int textYConstant = top - selectorHeight / 3;
        int selectorBottom = bottom + selectorHeight / 4;

        drawableDefault.setBounds(seekBarMargins + drawableDefaultMargin, top, getWidth() - seekBarMargins - drawableDefaultMargin, bottom);
        drawableDefault.draw(canvas);

        // The selected segment runs between the two thumb centers.
        drawableSelected.setBounds(start.getPosition(), top, stop.getPosition(), bottom);
        drawableSelected.draw(canvas);

        int firstLeft = start.getPosition() - selectorWidth / 2;
        int firstRight = stop.getPosition() - selectorWidth / 2;
        // Thumb left edges are clamped so each thumb stays inside the side margins; these lefts
        // also position the labels.
        int min = bounds(firstLeft, seekBarMargins, getWidth() - selectorWidth - seekBarMargins);
        int max = bounds(firstRight, seekBarMargins, getWidth() - selectorWidth - seekBarMargins);

        drawableSelectorToDrawStart.setBounds(min, selectorTop, min + selectorWidth, selectorBottom);
        drawableSelectorToDrawStart.draw(canvas);

        drawableSelectorToDrawStop.setBounds(max, selectorTop, max + selectorWidth, selectorBottom);
        drawableSelectorToDrawStop.draw(canvas);

        drawHints(canvas, min, max, textYConstant);
    }

    private void drawHints(Canvas canvas, int minThumbLeft, int maxThumbLeft, int textYConstant) {
        String text1 = start.getValue() + " " + pluralFormatter.getPlural(start.getValue());
        String text2 = stop.getValue() + " " + pluralFormatter.getPlural(stop.getValue());
        String text3 = start.getValue() + " - " + stop.getValue() + " " + pluralFormatter.getPluralForSeveral();

        Rect boundsText1 = new Rect();
        textPaint.getTextBounds(text1, 0, text1.length(), boundsText1);
        Rect boundsText2 = new Rect();
        textPaint.getTextBounds(text2, 0, text2.length(), boundsText2);
        Rect boundsText3 = new Rect();
        textPaint.getTextBounds(text3, 0, text3.length(), boundsText3);

        int min = minThumbLeft + selectorWidth / 2;
        int max = maxThumbLeft + selectorWidth / 2;
        int rangeText = minThumbLeft + (maxThumbLeft - minThumbLeft) / 2 + selectorWidth / 2;
        // Label centers are clamped so each text fits within the view width.
        min = bounds(min, boundsText1.width() / 2, getWidth() - boundsText1.width() / 2);
        max = bounds(max, boundsText2.width() / 2, getWidth() - boundsText2.width() / 2);
        rangeText = bounds(rangeText, boundsText3.width() / 2, getWidth() - boundsText3.width() / 2);

        // Equal values get a single label centered between the thumbs.
        if (start.getValue() == stop.getValue()) {
            canvas.drawText(text1, min + (max - min) / 2, textYConstant, textPaint);
        } else {
            // When the two labels would come within 10px of each other, one combined range label
            // is drawn instead. Label widths of 40 with centers at 100 and 130 compare 120 against
            // 100, so the combined label is used.
            if (boundsText1.width() / 2 + min > max - boundsText2.width() / 2 - 10) {
                canvas.drawText(text3, rangeText, textYConstant, textPaint);
            } else {
                canvas.drawText(text1, min, textYConstant, textPaint);
                canvas.drawText(text2, max, textYConstant, textPaint);
            }
        }
    }

    private int bounds(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    private int distance(Selector selector, int x, int y, int selectorWidth) {
        return distance(selector.getPosition() + x, getHeight() / 2, y, selectorWidth);
    }

    private int distance(int x1, int y1, int x2, int y2) {
        return (int) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    private class Selector {
        private int value;
        private final Limiter limiter;

        private Selector(Limiter limiter) {
            this.limiter = limiter;
        }

        public void setValue(int value) {
            this.value = value;

            // Clamped to min and max first, then to the other thumb by the limiter.
            this.value = bounds(value, min, max);
            this.value = limiter.fixValue(this.value);
        }

        public int getValue() {
            return value;
        }

        /**
         * Inverse of getPosition. With width 400, 30px thumbs and 20px margins, the usable track
         * is 400 - 30 - 40 = 330, so for range 0 to 100, x 200 gives (200 - 20 - 15) * 100 / 330 =
         * 50; integer division truncates.
         */
        public void setPosition(int x) {
            int selectorSize = selectorWidth / 2;
            int selectorValue = x - seekBarMargins - selectorSize;
            int diff = max - min;

            // Before layout the width is 0, and the thumb goes to min rather than dividing by a
            // track length based on zero width.
            if (getWidth() == 0) {
                setValue(min);

                return;
            }

            int value = selectorValue * diff / (getWidth() - (selectorSize * 2) - (seekBarMargins * 2));
            value += min;

            setValue(value);
        }

        public void addPosition(int x) {
            setPosition(getPosition() + x);
        }

        public int getPosition() {
            int selectorSize = selectorWidth / 2;

            int boundedValue = bounds(value, min, max);
            int diff = max - min;

            // An empty range maps to x 0, which avoids dividing by zero.
            if (diff == 0) {
                return 0;
            }

            // Value to x: with the numbers above, value 50 gives 50 * 330 / 100 + 35 = 200, the
            // center of the thumb.
            return (boundedValue - min) * (getWidth() - (selectorSize * 2) - (seekBarMargins * 2)) / diff + (seekBarMargins + selectorSize);
        }
    }

    private interface Limiter {

        int fixValue(int value);

    }

    private class StartLimiter implements Limiter {

        @Override
        public int fixValue(int value) {
            // Caps start at stop's current value.
            return Math.min(stop.getValue(), value);
        }

    }

    private class StopLimiter implements Limiter {

        @Override
        public int fixValue(int value) {
            // Floors stop at start's current value.
            return Math.max(start.getValue(), value);
        }

    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Always reports that it can scroll horizontally in both directions, so parents that check
        // this before taking a horizontal swipe leave it to the slider.
        return true;
    }

    public interface OnChangeListener {
        void onChange(int start, int stop);
    }

    public interface PluralFormatter {

        String getPlural(int value);

        String getPluralForSeveral();

    }

    private class EmptyPluralFormatter implements PluralFormatter {

        @Override
        public String getPlural(int value) {
            return "";
        }

        @Override
        public String getPluralForSeveral() {
            return "";
        }

    }

}
