/*
 * A discrete seek bar view that draws a label for the selected slot above a track and a draggable
 * thumb, and snaps the thumb's pixel position to a slot index from 0 to max-1. The nested
 * SelectorPosition holds the shared geometry: the slot width derived from measured width, margins
 * and max, plus the clamped x and index. Touch, measure and draw all read and write that geometry.
 * Until onMeasure has supplied a width, slot width is 0, so every x collapses to the margin and no
 * touch can hit the thumb. A drag only starts when a press lands on the thumb and then moves past
 * the touch slop.
 */
package ru.dalmenix.search.widgets;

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

public class TaborFixedSeekBar extends View
{
    /**
     * Single owner of thumb x, slot index and slot width, so index-to-pixel and pixel-to-index
     * mapping stay consistent.
     */
    private final SelectorPosition selectorPosition = new SelectorPosition();
    private final Rect bounds = new Rect();

    private Paint paint;
    private Drawable seekBarDrawable;
    private Drawable buttonDrawable;
    private String[] texts = new String[0];

    /**
     * True only when the current gesture started on the thumb; isDragging additionally requires
     * the finger to have moved past the slop.
     */
    private boolean moveOn;
    private float touchX;
    private boolean isDragging;
    private int scaledTouchSlop;
    private OnPositionChangeListener onPositionChangeListener;

    /**
     * Height of the band above the track reserved for the label, equal to the text size plus the
     * configured gap and truncated to whole pixels.
     */
    private int textSpaceHeight;
    private int seekBarMargins;

    public TaborFixedSeekBar(Context context)
    {
        super(context);
        init();
    }

    public TaborFixedSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TaborFixedSeekBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init ()
    {
        seekBarDrawable = getResources().getDrawable(R.drawable.tabor_seek_bar_default);
        buttonDrawable = getResources().getDrawable(R.drawable.tabor_seekbar_selector);

        seekBarMargins = getResources().getDimensionPixelSize(R.dimen.taborSeekBarMargins);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(getResources().getDimension(R.dimen.taborTextSize));
        paint.setColor(getResources().getColor(R.color.taborTextColor));

        textSpaceHeight = (int) (paint.getTextSize() + getResources().getDimension(R.dimen.taborSpaceBetweenTexts));

        scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setMax (int value)
    {
        // Slot width is recalculated first, then the index is clamped. For example, with position
        // 7 and a new max of 5 the index becomes 4. With max 0 it ends at -1, which drawText
        // treats as no label.
        selectorPosition.setMax(value);
        setPosition(Math.min(getPosition(), value - 1));
        invalidate();
    }

    public void setTexts (String[] texts)
    {
        this.texts = texts;
        invalidate();
    }

    public void setPosition (int position)
    {
        // SelectorPosition clamps the index, but the listener below still receives the argument as
        // passed. The listener fires even if the index did not change.
        selectorPosition.setPosition(position);

        invalidate();

        if (onPositionChangeListener != null)
            onPositionChangeListener.onPositionChange(position);
    }

    public int getPosition ()
    {
        return selectorPosition.getPosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            // Returning false here means the view receives no further events of this gesture, so
            // presses off the thumb never reach the drag path.
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                moveOn = selectorPosition.isButtonOverlap((int) event.getX());
                return moveOn;
            case MotionEvent.ACTION_MOVE:
                if (moveOn)
                {
                    // The first move past the slop only arms the drag and returns false. The thumb
                    // starts following the finger from the next move event.
                    if (!isDragging &&  Math.abs(event.getX() - touchX) > scaledTouchSlop)
                    {
                        startDrag();
                    }
                    else if (isDragging)
                    {
                        drag((int) event.getX());
                        return true;
                    }
                    return false;
                }
                else
                    return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
            // Both flags reset so the next gesture must again start on the thumb.
            case MotionEvent.ACTION_UP:
                isDragging = false;
                moveOn = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startDrag ()
    {
        // Stops a scrolling parent from stealing the horizontal moves once a drag has begun.
        ViewParent parent = getParent();

        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(true);

        isDragging = true;
    }

    private void drag (int x)
    {
        // The index is captured before moving, so the listener fires only when the finger crosses
        // into another slot. The thumb x still follows every move.
        int pos = selectorPosition.getPosition();

        selectorPosition.setX(x);

        invalidate();

        if (selectorPosition.getPosition() != pos && onPositionChangeListener != null)
            onPositionChangeListener.onPositionChange(selectorPosition.getPosition());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is taken from the spec whatever its mode. Height is the thumb's intrinsic height
        // plus the label band.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), buttonDrawable.getIntrinsicHeight() + textSpaceHeight);

        // Each setter recalculates slot width and re-derives x from the kept index, so margins
        // applied second give the final geometry.
        selectorPosition.setSeekBarWidth(getMeasuredWidth());
        selectorPosition.setMargins(seekBarMargins);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        drawText(canvas);
        drawSeekBar(canvas);
    }

    private void drawText (Canvas canvas)
    {
        // A label is drawn only for an index inside texts. Negative or past-end indexes draw
        // nothing.
        if (getPosition() >= 0 && getPosition() < texts.length) {
            canvas.save();

            String text = getText(getPosition());

            paint.getTextBounds(text, 0, text.length(), bounds);
            int x;
            // Centres the label on the thumb, then clamps it to the view. For example, with width
            // 300, a 40 px label and thumb x 290, the left edge is 270, clamped to 300-40-2=258.
            // The baseline sits at the text size.
            x = Math.max(0, selectorPosition.getX() - bounds.width() / 2);

            canvas.drawText(text, Math.min(this.getWidth() - bounds.width() - 2, x), paint.getTextSize(), paint);

            canvas.restore();
        }
    }

    private void drawSeekBar (Canvas canvas)
    {
        int textSpaceHeight = this.textSpaceHeight;

        canvas.save();
        // The canvas shifts below the label band, so the track and thumb coordinates below start
        // at 0.
        canvas.translate(0, textSpaceHeight);

        // The track takes 65% of the height left under the label and is centred in it. For
        // example, height 100 and band 30 give a track height of 45 and a top of
        // (100-45-30)*0.5=12.
        int seekbarHeight = (int)((this.getHeight() - textSpaceHeight) * 0.65f);
        int top = (int) ((this.getHeight() - seekbarHeight - textSpaceHeight) * 0.5f);
        seekBarDrawable.setBounds(selectorPosition.getMargins(), top, selectorPosition.getSeekBarWidth() - selectorPosition.getMargins(), seekbarHeight + top);
        seekBarDrawable.draw(canvas);

        // start is minus half the thumb width, and x is clamped so the thumb stays between the
        // margins. For example, a 40 px thumb, margins 10 and width 300 clamp x to [30,270],
        // giving bounds from 10 to 290.
        int start = (int) - (buttonDrawable.getIntrinsicWidth() * 0.5f);
        int x = selectorPosition.getX();
        x = Math.min(this.getWidth() + start - selectorPosition.getMargins(), x);
        x = Math.max(selectorPosition.getMargins() - start, x);
        buttonDrawable.setBounds(start + x, 0, start + x + buttonDrawable.getIntrinsicWidth(), buttonDrawable.getIntrinsicHeight());
        buttonDrawable.draw(canvas);

        canvas.restore();
    }

    private String getText (int pos)
    {
        // drawText already excludes negative indexes, so only null or past-end indexes reach the
        // empty-string fallback.
        if (texts == null || texts.length <= pos)
            return "";

        return texts[pos];
    }

    public void setOnPositionChangeListener(OnPositionChangeListener onPositionChangeListener)
    {
        this.onPositionChangeListener = onPositionChangeListener;
    }

    public interface OnPositionChangeListener
    {
        void onPositionChange (int position);
    }
    
    /**
     * Maps between slot index and pixel x. hoverRadius always equals the slot width: it is both
     * the x offset of slot 0 and the half-width of the thumb hit area.
     */
    private static class SelectorPosition
    {
        private int x;
        private int position;
        private int width;
        private int max;
        private int hoverRadius;
        private int margins;
        private int seekBarWidth;

        void setPosition (int position)
        {
            this.position = position;
            // For example, with slot width 50, index 2 gives x = 2*50+50 = 150, before clamping.
            x = position * width + hoverRadius;
            boundParameters();
        }

        void setX(int x)
        {
            this.x = x;
            int width = getWidth();
            // This is the inverse of setPosition, using integer division that truncates toward
            // zero. For example, with width 50, x 175 gives (175-50)/50 = 2, and x 30 gives 0.
            this.position = width != 0 ? (x - hoverRadius) / width : 0;
            boundParameters();
        }

        void setSeekBarWidth (int value)
        {
            seekBarWidth = value;
            recalculateParams();
        }

        void setMax (int value)
        {
            max = value;
            recalculateParams();
        }

        void setMargins (int value)
        {
            margins = value;
            recalculateParams();
        }

        int getPosition ()
        {
            return position;
        }

        int getX ()
        {
            return x;
        }

        int getSeekBarWidth()
        {
            return seekBarWidth;
        }

        int getWidth ()
        {
            return width;
        }

        int getMax()
        {
            return max;
        }

        int getMargins()
        {
            return margins;
        }

        void recalculateParams ()
        {
            // For example, seekBarWidth 320, margins 10 and max 6 give a slot width of 300/6 = 50.
            // When max is 0 or less the slot width is 0.
            width = max > 0 ? (seekBarWidth - margins * 2) / max : 0;
            hoverRadius = width;
            x = position * width + hoverRadius;
            boundParameters();
        }

        /**
         * x is clamped to [margins, seekBarWidth-margins] and the index to [0, max-1]. The upper
         * bound is applied last, so max 0 leaves the index at -1.
         */
        void boundParameters ()
        {
            x = Math.max(margins, x);
            x = Math.min(seekBarWidth - margins, x);
            position = Math.max(0, position);
            position = Math.min(max - 1, position);
        }

        boolean isButtonOverlap (int x)
        {
            // A strict test within hoverRadius of the thumb. With slot width 0 no x qualifies, so
            // no drag can start.
            return x > getX() - hoverRadius && x < getX() + hoverRadius;
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reports scrollable in every horizontal and vertical direction, whatever the position.
        return true;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return true;
    }
}
