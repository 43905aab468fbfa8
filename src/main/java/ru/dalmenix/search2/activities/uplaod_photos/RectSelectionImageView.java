/*
 * A view that draws a bitmap scaled down to fit the space offered, with a movable crop rectangle
 * on top and everything outside it darkened. onMeasure fits the bitmap while keeping its aspect
 * ratio and sets minSize to a third of the longer side. The first onDraw after setBitmap makes a
 * copy of the bitmap at the measured size and a centered square selection. Touch events pick a
 * corner or the middle and move the rectangle by the change since the previous event. getCropRect
 * returns the selection in view pixels, not source bitmap pixels.
 */
package ru.dalmenix.search2.activities.uplaod_photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RectSelectionImageView extends View {
    private Bitmap bitmap;
    /**
     * Part grabbed on ACTION_DOWN; later moves in the same gesture apply to it.
     */
    private Selection selection = Selection.NO;
    private boolean isDragging;
    /**
     * When true, a corner drag changes width and height by the same amount, so the square first
     * drawn stays square; nothing here sets it to false.
     */
    private boolean quad = true;
    private float lastX, lastY;
    /**
     * Default until onMeasure sees a bitmap; it sets the smallest allowed side of the selection
     * and the length of the corner handles.
     */
    private float minSize = 100;
    /**
     * Created on the first draw after setBitmap; until then touches are ignored and getCropRect
     * has nothing to return.
     */
    private DrawableRect drawableRect;
    /**
     * Copy of the bitmap at the measured size, built on first draw and dropped by setBitmap.
     */
    private Bitmap optimizedBitmap;

    public RectSelectionImageView(Context context) {
        super(context);
    }

    public RectSelectionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectSelectionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Only the sizes of the specs are used, not their modes. Example: a 4000x3000 bitmap in
        // 1080x1920 is wider than allowed, so height becomes 3000*(1080/4000)=810 and width 1080;
        // 810 fits in 1920, and minSize becomes 1080*0.33=356.4.
        int toStretchWidth = MeasureSpec.getSize(widthMeasureSpec);
        int toStretchHeight = MeasureSpec.getSize(heightMeasureSpec);
        int toWidth = bitmap.getWidth();
        int toHeight = bitmap.getHeight();
        if (toWidth > toStretchWidth) {
            toHeight = (int) (toHeight * ((float) toStretchWidth / toWidth));
            toWidth = toStretchWidth;
        }
        // Runs after the width step so both limits hold. Example: 1000x4000 in 1080x1920 passes
        // the width check, then width becomes 1000*(1920/4000)=480 and height 1920.
        if (toHeight > toStretchHeight) {
            toWidth = (int) (toWidth * ((float) toStretchHeight / toHeight));
            toHeight = toStretchHeight;
        }
        minSize = Math.max(toWidth, toHeight) * 0.33f;
        setMeasuredDimension(toWidth, toHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No rectangle exists before the first draw, so there is nothing to drag yet.
        if (drawableRect == null) return false;

        float touchX = event.getX();
        float touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selection = drawableRect.getSelection(touchX, touchY);
                // Not handling a DOWN outside the rectangle and its handles means this view gets
                // no more events from that gesture.
                if (selection == Selection.NO) {
                    return false;
                }
                lastX = touchX;
                lastY = touchY;
                isDragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) return false;
                // The change is measured from the last event, not the gesture start. lastX and
                // lastY update even when move rejects the step, so a rejected step is dropped, not
                // saved up.
                float mx = touchX - lastX;
                float my = touchY - lastY;
                drawableRect.move(mx, my, selection);
                lastX = touchX;
                lastY = touchY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                return true;
            default:
                return false;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Both are rebuilt on the next draw for the new bitmap; requestLayout is needed because
        // the measured size depends on the bitmap's dimensions.
        optimizedBitmap = null;
        drawableRect = null;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        if (optimizedBitmap == null) {
            // Built only once, so later draws copy a bitmap already sized to the view instead of
            // scaling the full source each frame.
            optimizedBitmap = prepareOptimizedBitmap(bitmap, getMeasuredWidth(), getMeasuredHeight());
        }
        drawImage(canvas);
        drawRect(canvas);
    }

    private static Bitmap prepareOptimizedBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // RGB_565 stores no alpha and uses two bytes per pixel.
        Bitmap preparedBitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(preparedBitmap);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, preparedBitmap.getWidth(), preparedBitmap.getHeight()), null);
        return preparedBitmap;
    }

    private void drawImage(Canvas canvas) {
        // Source and target are the same size while the measured size is unchanged since the copy
        // was made; if it has changed, the copy is stretched to the new size.
        Rect src = new Rect(0, 0, optimizedBitmap.getWidth(), optimizedBitmap.getHeight());
        Rect dst = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawBitmap(optimizedBitmap, src, dst, null);
    }

    private void drawRect(Canvas canvas) {
        if (drawableRect == null) {
            // The starting selection is the largest centered square. Example: a 1080x810 view
            // gives side 810, x1=135, y1=0, x2=945, y2=810.
            float imageWidth = (getMeasuredWidth() < getMeasuredHeight()) ? getMeasuredWidth() : getMeasuredHeight();
            float imageHeight = imageWidth;
            float x1 = (getMeasuredWidth() - imageWidth) * 0.5f;
            float y1 = (getMeasuredHeight() - imageHeight) * 0.5f;
            float x2 = x1 + imageWidth;
            float y2 = y1 + imageHeight;
            drawableRect = new DrawableRect(x1, y1, x2, y2, getMeasuredWidth(), getMeasuredHeight(), quad, minSize);
        }
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        // Alpha 150 out of 255 gives a partial darkening.
        p.setAlpha(150);

        // Darken everything outside the selection
        canvas.drawRect(0, 0, getMeasuredWidth(), drawableRect.getY1(), p);
        // The top and bottom bands span the full width, and the left and right bands cover only y1
        // to y2, so no area is darkened twice.
        canvas.drawRect(0, drawableRect.getY2(), getMeasuredWidth(), getMeasuredHeight(), p);
        canvas.drawRect(0, drawableRect.getY1(), drawableRect.getX1(), drawableRect.getY2(), p);
        canvas.drawRect(drawableRect.getX2(), drawableRect.getY1(), getMeasuredWidth(), drawableRect.getY2(), p);


        Paint p2 = new Paint();
        p2.setColor(Color.WHITE);
        p2.setStyle(Paint.Style.STROKE);
        canvas.drawRect(drawableRect.createRect(), p2);

        // Corner handles
        float length = 0.25f * minSize;
        // The 4.5 offsets are half the 9 px stroke, so the horizontal strokes reach past the
        // vertical ones and fill the corner. With minSize 356.4 each handle is about 89 px long.
        p2.setStrokeWidth(9);
        canvas.drawLine(drawableRect.getX1() - 4.5f, drawableRect.getY1(), drawableRect.getX1() + length, drawableRect.getY1(), p2);
        canvas.drawLine(drawableRect.getX1(), drawableRect.getY1(), drawableRect.getX1(), drawableRect.getY1() + length, p2);
        canvas.drawLine(drawableRect.getX1() - 4.5f, drawableRect.getY2(), drawableRect.getX1() + length, drawableRect.getY2(), p2);
        canvas.drawLine(drawableRect.getX1(), drawableRect.getY2(), drawableRect.getX1(), drawableRect.getY2() - length, p2);
        canvas.drawLine(drawableRect.getX2() + 4.5f, drawableRect.getY1(), drawableRect.getX2() - length, drawableRect.getY1(), p2);
        canvas.drawLine(drawableRect.getX2(), drawableRect.getY1(), drawableRect.getX2(), drawableRect.getY1() + length, p2);
        canvas.drawLine(drawableRect.getX2() + 4.5f, drawableRect.getY2(), drawableRect.getX2() - length, drawableRect.getY2(), p2);
        canvas.drawLine(drawableRect.getX2(), drawableRect.getY2(), drawableRect.getX2(), drawableRect.getY2() - length, p2);
    }

    /**
     * Coordinates are view pixels truncated to int; they match the source bitmap only if it was
     * drawn unscaled.
     */
    public Rect getCropRect() {
        return drawableRect.createRect();
    }

    private enum Selection {
        NO,
        CENTER,
        LEFT_TOP_CORNER,
        LEFT_BOTTOM_CORNER,
        RIGHT_TOP_CORNER,
        RIGHT_BOTTOM_CORNER
    }

    /**
     * Holds the selection edges in view pixels and enforces the bounds and minimum size as it is
     * dragged.
     */
    private static final class DrawableRect {
        /**
         * The constructor always replaces this default.
         */
        private float minSize = 128F;
        private float x1, y1, x2, y2;
        private float boundWidth, boundHeight;
        private boolean quad;

        public DrawableRect(float x1, float y1, float x2, float y2, float boundWidth, float boundHeight, boolean quad, float minSize) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.boundWidth = boundWidth;
            this.boundHeight = boundHeight;
            this.quad = quad;
            this.minSize = minSize;
        }

        public float getX1() {
            return x1;
        }

        public float getY1() {
            return y1;
        }

        public float getX2() {
            return x2;
        }

        public float getY2() {
            return y2;
        }

        /**
         * Each case adds the change, then reverts any edge that leaves the bounds or would bring
         * the side below minSize. In quad mode, hitting a bound on one axis also reverts the other
         * axis. Example: with x1=5 and a move of -10, x1 would be -5, so x1 and y1 both go back to
         * their previous values.
         */
        public void move(float mx, float my, Selection selection) {
            float prevX1 = x1;
            float prevX2 = x2;
            float prevY1 = y1;
            float prevY2 = y2;
            switch (selection) {
                case LEFT_TOP_CORNER:
                    x1 += mx;
                    // In quad mode the vertical change copies the horizontal one and ignores
                    // vertical finger movement.
                    y1 += quad ? mx : my;
                    if (x1 < 0) {//X
                        x1 = prevX1;
                        if (quad) y1 = prevY1;
                    }
                    if (y1 < 0) {//Y
                        y1 = prevY1;
                        if (quad) x1 = prevX1;
                    }
                    if (x1 > x2 - minSize) {
                        x1 = prevX1;
                    }
                    if (y1 > y2 - minSize) {
                        y1 = prevY1;
                    }
                    break;
                case LEFT_BOTTOM_CORNER:
                    x1 += mx;
                    // The sign flips because this corner grows leftward and downward; mx=-10 moves
                    // x1 left by 10 and y2 down by 10, so both sides grow by 10.
                    y2 += quad ? -mx : my;
                    if (x1 < 0) {//X
                        x1 = prevX1;
                        if (quad) y2 = prevY2;
                    }
                    if (y2 > boundHeight) {//Y
                        y2 = prevY2;
                        if (quad) x1 = prevX1;
                    }
                    if (x1 > x2 - minSize) {
                        x1 = prevX1;
                    }
                    if (y2 < y1 + minSize) {
                        y2 = prevY2;
                    }
                    break;
                case RIGHT_TOP_CORNER:
                    x2 += mx;
                    y1 += quad ? -mx : my;
                    if (x2 > boundWidth) {
                        x2 = prevX2;
                        if (quad) y1 = prevY1;
                    }
                    if (y1 < 0) {
                        y1 = prevY1;
                        if (quad) x2 = prevX2;
                    }
                    if (x2 < x1 + minSize) {
                        x2 = prevX2;
                    }
                    if (y1 > y2 - minSize) {
                        y1 = prevY1;
                    }
                    break;
                case RIGHT_BOTTOM_CORNER:
                    x2 += mx;
                    y2 += quad ? mx : my;
                    if (x2 > boundWidth) {
                        x2 = prevX2;
                        if (quad) y2 = prevY2;
                    }
                    if (y2 > boundHeight) {
                        y2 = prevY2;
                        if (quad) x2 = prevX2;
                    }
                    if (x2 < x1 + minSize) {
                        x2 = prevX2;
                    }
                    if (y2 < y1 + minSize) {
                        y2 = prevY2;
                    }
                    break;
                // The whole rectangle moves with its size kept. Each axis is reverted on its own,
                // so a rectangle against one edge can still slide along the other axis.
                case CENTER:
                    x1 += mx;
                    x2 += mx;
                    y1 += my;
                    y2 += my;
                    if (x1 < 0 || x1 > boundWidth) {
                        x1 = prevX1;
                        x2 = prevX2;
                    }
                    if (x2 < 0 || x2 > boundWidth) {
                        x1 = prevX1;
                        x2 = prevX2;
                    }
                    if (y1 < 0 || y1 > boundHeight) {
                        y1 = prevY1;
                        y2 = prevY2;
                    }
                    if (y2 < 0 || y2 > boundHeight) {
                        y1 = prevY1;
                        y2 = prevY2;
                    }
                    break;
            }
        }

        /**
         * Corners are tested in a fixed order before the middle, so where grab circles overlap on
         * a small rectangle the first match wins; a touch just outside the rectangle but within a
         * corner's radius still grabs that corner.
         */
        public Selection getSelection(float x, float y) {
            if (cross(x, y, x1, y1)) {
                return Selection.LEFT_TOP_CORNER;
            } else if (cross(x, y, x1, y2)) {
                return Selection.LEFT_BOTTOM_CORNER;
            } else if (cross(x, y, x2, y1)) {
                return Selection.RIGHT_TOP_CORNER;
            } else if (cross(x, y, x2, y2)) {
                return Selection.RIGHT_BOTTOM_CORNER;
            } else if (x > x1 && x < x2 && y > y1 && y < y2) {
                return Selection.CENTER;
            } else {
                return Selection.NO;
            }
        }

        public Rect createRect() {
            // The float edges are cut to int, not rounded.
            return new Rect((int) x1, (int) y1, (int) x2, (int) y2);
        }

        /**
         * Whether the two points are closer than the corner grab radius.
         */
        public boolean cross(float x1, float y1, float x2, float y2) {
            // Straight-line distance between the points; a corner is grabbed within a radius of 64
            // view pixels.
            float abs = (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
            return Math.abs(abs) < 64f;
        }
    }
}
