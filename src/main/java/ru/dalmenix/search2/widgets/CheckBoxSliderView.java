/*
 * Hand-drawn toggle switch: a rounded track filled with one of two paints picked by the checked
 * state, plus a white round knob at the left or right end. Its size is fixed in dp, from the width
 * attribute and a 25dp height, whatever the parent allows. A tap (down, then up) flips the state,
 * redraws and notifies the optional listener, while setChecked only redraws.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import ru.dalmenix.search.R;

public class CheckBoxSliderView extends View {

    /**
     * Track width in dp, used when no width attribute is given.
     */
    private static final int DEFAULT_WIDTH = 50;

    public interface OnCheckListener {
        void onCheck(boolean value);
    }

    /**
     * Keyed by the checked state so draw can pick the track paint with get(mChecked); init fills
     * both keys.
     */
    private final Map<Boolean, Paint> backgroundPaint = new HashMap<>();
    private Paint selectorPaint;

    private boolean mChecked;
    private int mWidth = DEFAULT_WIDTH;

    private OnCheckListener mOnCheckListener;

    public CheckBoxSliderView(Context context) {
        super(context);
        init(null);
    }

    public CheckBoxSliderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CheckBoxSliderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        int backColorNormalized =
                ContextCompat.getColor(getContext(), R.color.colorPrimaryDisabled);
        int backColorChecked = getResources().getColor(R.color.colorPrimary);
        int selectorColor = 0xffffffff;

        // Attributes are read by position: 0 is the initial checked state, 1 the unchecked track
        // color and 2 the width in dp. The checked color always comes from colorPrimary.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CheckBoxSliderView);
            mChecked = ta.getBoolean(0, false);
            mWidth = ta.getInt(2, DEFAULT_WIDTH);
            backColorNormalized = ta.getColor(1, backColorNormalized);
            ta.recycle();
        }

        backgroundPaint.put(false, new Paint(Paint.ANTI_ALIAS_FLAG));
        backgroundPaint.get(false).setColor(backColorNormalized);
        backgroundPaint.put(true, new Paint(Paint.ANTI_ALIAS_FLAG));
        backgroundPaint.get(true).setColor(backColorChecked);
        selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectorPaint.setColor(selectorColor);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public boolean getChecked() {
        return mChecked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!isEnabled())
            return false;

        // Returning true on ACTION_DOWN claims the gesture so the matching UP reaches this method;
        // CANCEL ends it without toggling.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            return true;
        if(event.getAction() == MotionEvent.ACTION_CANCEL)
            return false;
        if(event.getAction() == MotionEvent.ACTION_UP) {
            setChecked(!mChecked);
            if(mOnCheckListener != null)
                mOnCheckListener.onCheck(mChecked);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored; e.g. at density 2.0 the default 50dp x 25dp becomes 100
        // x 50 px.
        final float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mWidth, getResources().getDisplayMetrics());
        final float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
        setMeasuredDimension((int)width, (int)height);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // A corner radius of half the height turns the track ends into semicircles. The knob's
        // center sits half a height from the chosen edge with radius height / 2.5; e.g. a height
        // of 50px gives radius 20, leaving a 5px margin inside the track.
        final int padding = getHeight() / 2;
        final int selectorY = getHeight() / 2;
        final int selectorRadius = (int)((double) getHeight() / 2.5);
        final int selectorX = mChecked ? getWidth() - getHeight() / 2 : getHeight() / 2;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), padding, padding, backgroundPaint.get(mChecked));
        canvas.drawCircle(selectorX, selectorY, selectorRadius, selectorPaint);
    }

    public void setOnCheckListener(OnCheckListener l) {
        mOnCheckListener = l;
    }
}
