/*
 * A view that sizes itself to a bitmap's aspect ratio, draws the bitmap, and overlays a crop box
 * the user can drag. onMeasure sets the scale factors and minSize. The first draw creates a
 * centred square CropBounds from them, and a later draw rebuilds it if the measured size has
 * changed. Touch events choose a handle on down and pass each move delta to CropBounds.moveHandle.
 * getCropRect divides the box by the scale factors to return bitmap pixels, and setBitmap discards
 * the box so the next draw rebuilds it.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class CropImageView extends View {

    /**
     * Becomes true only when ACTION_DOWN lands on a handle. Move events are refused while it is
     * false.
     */
    private boolean dragging;
    /**
     * The previous touch point. Each move applies the delta since the last event, not since the
     * down event.
     */
    private float lastX, lastY;
    private DragHandle dragHandle = DragHandle.NO;
    private Bitmap bitmap;
    private boolean fixAspect = true;
    /**
     * Null until the first draw with a bitmap and a non-zero size. Both setBitmap and a change in
     * measured size set it back to null.
     */
    private CropBounds cropBounds;
    /**
     * This starting value is replaced by each onMeasure that has a bitmap.
     */
    private float minSize = 100;
    /**
     * Both stay 0 until onMeasure runs with a bitmap. getCropRect divides by them.
     */
    private float scaleX = 0;
    private float scaleY = 0;
    private float aspectRatio = 0;

    public CropImageView(Context context) {
        super(context);
    }

    private void drawBitmap(Canvas canvas) {
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Stretches the whole bitmap over the measured area. Because onMeasure keeps the bitmap's
        // aspect ratio, the only distortion comes from rounding to whole pixels.
        Rect dst = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawBitmap(bitmap, src, dst, null);
    }

    private void drawOverlay(Canvas canvas) {
        // The box stores the view size it was built for and uses it as its drag limits, so a box
        // from an earlier layout is thrown away.
        if (cropBounds != null && (cropBounds.getViewWidth() != getMeasuredWidth() || cropBounds.getViewHeight() != getMeasuredHeight())) {
            cropBounds = null;
        }
        if (cropBounds == null) {
            // The first box is the largest centred square. For a 1080x540 view, size is 540,
            // startX is 270 and startY is 0, which gives a box from 270 to 810 across and 0 to 540
            // down.
            float size = getMeasuredWidth() < getMeasuredHeight() ? getMeasuredWidth() : getMeasuredHeight();
            float startX = (getMeasuredWidth() - size) * 0.5f;
            float startY = (getMeasuredHeight() - size) * 0.5f;
            cropBounds = new CropBounds(
                    startX,
                    startY,
                    startX + size,
                    startY + size,
                    getMeasuredWidth(),
                    getMeasuredHeight(),
                    fixAspect,
                    minSize
            );
        }
        Paint blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        blackPaint.setAlpha(150);
        // The top and bottom strips span the full width. The left and right strips only span the
        // box's height, so no area is darkened twice.
        canvas.drawRect(0, 0, getMeasuredWidth(), cropBounds.getTop(), blackPaint);
        canvas.drawRect(0, cropBounds.getBottom(), getMeasuredWidth(), getMeasuredHeight(), blackPaint);
        canvas.drawRect(0, cropBounds.getTop(), cropBounds.getLeft(), cropBounds.getBottom(), blackPaint);
        canvas.drawRect(cropBounds.getRight(), cropBounds.getTop(), getMeasuredWidth(), cropBounds.getBottom(), blackPaint);

        Paint whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.STROKE);
        // The outline and the guide lines below use the paint's default stroke width, because the
        // width is only raised to 9 afterwards.
        canvas.drawRect(cropBounds.toRect(), whitePaint);

        // The guides sit 0.33 of the box size in from each side. For a 540-wide box the offset is
        // 178.2.
        float verticalOffset = (cropBounds.getRight() - cropBounds.getLeft()) * 0.33f;
        canvas.drawLine(cropBounds.getLeft() + verticalOffset, cropBounds.getTop(), cropBounds.getLeft() + verticalOffset, cropBounds.getBottom(), whitePaint);
        canvas.drawLine(cropBounds.getRight() - verticalOffset, cropBounds.getTop(), cropBounds.getRight() - verticalOffset, cropBounds.getBottom(), whitePaint);

        float horizontalOffset = (cropBounds.getBottom() - cropBounds.getTop()) * 0.33f;
        canvas.drawLine(cropBounds.getLeft(), cropBounds.getTop() + horizontalOffset, cropBounds.getRight(), cropBounds.getTop() + horizontalOffset, whitePaint);
        canvas.drawLine(cropBounds.getLeft(), cropBounds.getBottom() - horizontalOffset, cropBounds.getRight(), cropBounds.getBottom() - horizontalOffset, whitePaint);

        // Each corner bracket arm is a quarter of minSize, so 44.55 when minSize is 178.2. The 4.5
        // overhang is half the 9 px stroke, so the horizontal arm covers the outer corner of the
        // vertical one.
        float h = minSize * 0.25f;
        whitePaint.setStrokeWidth(9);

        canvas.drawLine(cropBounds.getLeft() - 4.5f, cropBounds.getTop(), cropBounds.getLeft() + h, cropBounds.getTop(), whitePaint);
        canvas.drawLine(cropBounds.getLeft(), cropBounds.getTop(), cropBounds.getLeft(), cropBounds.getTop() + h, whitePaint);

        canvas.drawLine(cropBounds.getLeft() - 4.5f, cropBounds.getBottom(), cropBounds.getLeft() + h, cropBounds.getBottom(), whitePaint);
        canvas.drawLine(cropBounds.getLeft(), cropBounds.getBottom(), cropBounds.getLeft(), cropBounds.getBottom() - h, whitePaint);

        canvas.drawLine(cropBounds.getRight() + 4.5f, cropBounds.getTop(), cropBounds.getRight() - h, cropBounds.getTop(), whitePaint);
        canvas.drawLine(cropBounds.getRight(), cropBounds.getTop(), cropBounds.getRight(), cropBounds.getTop() + h, whitePaint);

        canvas.drawLine(cropBounds.getRight() + 4.5f, cropBounds.getBottom(), cropBounds.getRight() - h, cropBounds.getBottom(), whitePaint);
        canvas.drawLine(cropBounds.getRight(), cropBounds.getBottom(), cropBounds.getRight(), cropBounds.getBottom() - h, whitePaint);
    }

    public void updateBitmap(Bitmap bitmap) {
        // Compares references, so passing the same bitmap again keeps the current crop box.
        if (this.bitmap != bitmap) {
            setBitmap(bitmap);
        }
    }

    @Nullable
    public Rect getCropRect() {
        // Returns null before the first draw, and after setBitmap until the next draw.
        if (cropBounds == null) return null;
        Rect rect = cropBounds.toRect();
        // Maps view coordinates back to bitmap pixels, dropping fractions. At scale 0.54 a box
        // from 270 to 810 by 0 to 540 becomes 500 to 1500 by 0 to 1000.
        rect.left = (int) (rect.left / scaleX);
        rect.right = (int) (rect.right / scaleX);
        rect.top = (int) (rect.top / scaleY);
        rect.bottom = (int) (rect.bottom / scaleY);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing nothing here also leaves cropBounds null, so touches are refused until the view
        // has a size and a bitmap.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0 && bitmap != null) {
            drawBitmap(canvas);
            drawOverlay(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        // Fits the bitmap's aspect into the offered size, then shrinks again if either side
        // overflows. For example, a 2000x1000 bitmap offered 1080x1920 gets 1080x540, scale 0.54
        // on both axes and minSize 178.2.
        aspectRatio = bitmapWidth / bitmapHeight;
        if (bitmapWidth >= bitmapHeight) {
            height = (int) (width / aspectRatio);
        } else {
            width = (int) (height * aspectRatio);
        }
        // Catches sizes that still overflow after the first step. For example, a 2000x1000 bitmap
        // offered 1080x400 first gets height 540, so it is cut to 400 high and 800 wide.
        if (width > MeasureSpec.getSize(widthMeasureSpec)) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = (int) (width / aspectRatio);
        }
        if (height > MeasureSpec.getSize(heightMeasureSpec)) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            width = (int) (height * aspectRatio);
        }
        // The minimum crop edge is a third of the shorter measured side. It also sets the corner
        // bracket length, and it reaches CropBounds only when a box is created.
        minSize = 0.33f * (Math.min(width, height));

        // Both scales match apart from rounding, because width and height were derived from one
        // aspect ratio.
        scaleX = ((float) width) / bitmapWidth;
        scaleY = ((float) height) / bitmapHeight;

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropBounds == null) return false;
        float nx = event.getX();
        float ny = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a down event away from every handle means this view receives
                // no further events from that gesture.
                dragHandle = cropBounds.getHandleAt(nx, ny);
                if (dragHandle == DragHandle.NO) {
                    return false;
                }
                lastX = nx;
                lastY = ny;
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                // lastX and lastY move on even when moveHandle puts a step back, so a rejected
                // step is lost rather than added to the next one.
                float dx = nx - lastX;
                float dy = ny - lastY;

                cropBounds.moveHandle(dx, dy, dragHandle);
                lastX = nx;
                lastY = ny;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // dragHandle keeps its value, but it is not read again until the next down event
                // replaces it.
                dragging = false;
                break;
            default:
                return false;
        }
        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropBounds = null;
        // The measured size depends on the bitmap, so a new layout pass is needed before the box
        // is rebuilt on the next draw.
        requestLayout();
        invalidate();
    }

    /**
     * The crop box in view coordinates. The view size and minimum edge are fixed when the box is
     * created, and all later drags are limited against those values.
     */
    private static final class CropBounds {

        private float left;
        private float top;
        private float right;
        private float bottom;
        private float viewWidth;
        private float viewHeight;
        private boolean fixAspect;
        private float minSize;

        public CropBounds(float left, float top, float right, float bottom, float viewWidth, float viewHeight, boolean fixAspect, float minSize) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            this.fixAspect = fixAspect;
            this.minSize = minSize;
        }

        public Rect toRect() {
            return new Rect((int) left, (int) top, (int) right, (int) bottom);
        }

        public boolean isNear(float x, float y, float targetX, float targetY) {
            float dx = targetX - x;
            float dy = targetY - y;
            // Checks whether the touch is within 64 px of the target. For a touch at (300,30) and
            // a corner at (270,0) the distance is about 42.4, so it counts as near.
            return Math.abs((float) Math.sqrt(dx * dx + dy * dy)) < 64;
        }

        public float getViewHeight() {
            return viewHeight;
        }

        public float getViewWidth() {
            return viewWidth;
        }

        public DragHandle getHandleAt(float x, float y) {
            // Corners are tested in a fixed order before the interior, so on a small box the first
            // matching corner wins. The interior test is strict, which means a point exactly on an
            // edge away from the corners gives NO.
            if (isNear(x, y, left, top)) {
                return DragHandle.LEFT_TOP_CORNER;
            } else if (isNear(x, y, left, bottom)) {
                return DragHandle.LEFT_BOTTOM_CORNER;
            } else if (isNear(x, y, right, top)) {
                return DragHandle.RIGHT_TOP_CORNER;
            } else if (isNear(x, y, right, bottom)) {
                return DragHandle.RIGHT_BOTTOM_CORNER;
            } else if (x > left && x < right && y > top && y < bottom) {
                return DragHandle.CENTER;
            }
            return DragHandle.NO;
        }

        public float getLeft() {
            return left;
        }

        public float getRight() {
            return right;
        }

        public float getTop() {
            return top;
        }

        public float getBottom() {
            return bottom;
        }

        /**
         * The original edges are saved so that any check below can put an edge back.
         */
        public void moveHandle(float dx, float dy, DragHandle handle) {
            float ol = left;
            float or = right;
            float ot = top;
            float ob = bottom;
            switch (handle) {
                case CENTER: {
                    left += dx;
                    right += dx;
                    top += dy;
                    bottom += dy;
                    // Each axis is put back on its own, so a box pressed against one side can
                    // still slide along the other axis.
                    if (left < 0 || left > viewWidth || right < 0 || right > viewWidth) {
                        left = ol;
                        right = or;
                    }
                    if (top < 0 || top > viewHeight || bottom < 0 || bottom > viewHeight) {
                        top = ot;
                        bottom = ob;
                    }
                    break;
                }
                case LEFT_TOP_CORNER: {
                    left += dx;
                    // With fixAspect, top moves by dx as well, so both edges move together and the
                    // width and height keep their difference. Without it, top follows dy.
                    top += fixAspect ? dx : dy;
                    if (left < 0) {
                        left = ol;
                        // When fixAspect is set, the partner edge is also put back, so the two
                        // edges stay tied at the view boundary.
                        top = fixAspect ? ot : top;
                    }
                    if (top < 0) {
                        top = ot;
                        left = fixAspect ? ol : left;
                    }
                    // Each minimum-size check puts back only the edge it tests.
                    if (left > right - minSize) {
                        left = ol;
                    }
                    if (top > bottom - minSize) {
                        top = ot;
                    }
                    break;
                }
                case LEFT_BOTTOM_CORNER: {
                    left += dx;
                    // The sign is flipped because moving the left edge left (dx = -10) has to push
                    // the bottom down by 10 for the box to grow on both sides.
                    bottom += fixAspect ? -dx : dy;
                    if (left < 0) {
                        left = ol;
                        bottom = fixAspect ? ob : bottom;
                    }
                    if (bottom > viewHeight) {
                        bottom = ob;
                        left = fixAspect ? ol : left;
                    }
                    if (left > right - minSize) {
                        left = ol;
                    }
                    if (bottom < top + minSize) {
                        bottom = ob;
                    }
                    break;
                }
                case RIGHT_TOP_CORNER: {
                    right += dx;
                    // Moving the right edge out (dx = +10) lifts the top by 10, which grows the
                    // box on both sides.
                    top += fixAspect ? -dx : dy;
                    if (right > viewWidth) {
                        right = or;
                        top = fixAspect ? ot : top;
                    }
                    if (top < 0) {
                        top = ot;
                        right = fixAspect ? or : right;
                    }
                    if (right < left + minSize) {
                        right = or;
                    }
                    if (top > bottom - minSize) {
                        top = ot;
                    }
                    break;
                }
                case RIGHT_BOTTOM_CORNER: {
                    right += dx;
                    // Both edges grow outward when dx is positive, so they share its sign.
                    bottom += fixAspect ? dx : dy;
                    if (right > viewWidth) {
                        right = or;
                        bottom = fixAspect ? ob : bottom;
                    }
                    if (bottom > viewHeight) {
                        bottom = ob;
                        right = fixAspect ? or : right;
                    }
                    if (right < left + minSize) {
                        right = or;
                    }
                    if (bottom < top + minSize) {
                        bottom = ob;
                    }
                    break;
                }
            }
        }
    }

    /**
     * NO means the touch missed the box. CENTER moves the whole box, and the corner handles resize
     * it.
     */
    private enum DragHandle {
        NO,
        CENTER,
        LEFT_TOP_CORNER,
        LEFT_BOTTOM_CORNER,
        RIGHT_TOP_CORNER,
        RIGHT_BOTTOM_CORNER
    }
}
