/*
 * Draws a filled bar whose left edge and width are linearly interpolated between two reference
 * views, in its own coordinates. setPositionBetween stores the pair and the fraction and requests
 * a redraw, and onDraw measures the views' window positions at draw time, so the bar tracks them
 * after they move. The colour comes from the first styleable attribute, black by default.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ru.dalmenix.search.R;

public class TaborSelectorView extends View {

    private final int[] r1 = new int[2];
    private final int[] r2 = new int[2];
    private View v1;
    private View v2;
    private float lerp;
    private Paint paint;

    public TaborSelectorView(Context context) {
        super(context);
        init();
    }

    public TaborSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // The no-argument init must run first because this one sets the colour on the Paint that
        // it creates.
        init(attrs);
    }

    public TaborSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TaborSelectorView);
        paint.setColor(array.getColor(0, Color.BLACK));
        array.recycle();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
    }


    public void setPositionBetween(View v1, View v2, float lerp) {
        this.v1 = v1;
        this.v2 = v2;
        this.lerp = lerp;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setPositionBetween has supplied both views.
        if (v1 == null || v2 == null) return;
        v1.getLocationInWindow(r1);
        v2.getLocationInWindow(r2);
        int[] ownRect = new int[2];
        getLocationInWindow(ownRect);
        // Window coordinates become local ones by subtracting this view's own window x. Example:
        // v1 at x 0 and width 100, v2 at x 200 and width 140, lerp 0.25, own x 0: left is 50,
        // width 110, right 160.
        int left = (int) (r1[0] + (r2[0] - r1[0]) * lerp) - ownRect[0];
        int right = ((int) (v1.getWidth() + (v2.getWidth() - v1.getWidth()) * lerp)) + left;
        // The bar fills the canvas's full height.
        canvas.drawRect(
                left,
                0,
                right,
                canvas.getHeight(),
                paint
        );

    }
}
