/*
 * Vertical pull-to-refresh container: child 0 is a refresh view placed just above the top edge,
 * and every later child fills the layout. When no content child can scroll up, a downward drag is
 * intercepted and moves all children down by the dragged distance, clamped between zero and the
 * refresh view's height. Reaching the full height fires OnRefreshListener and animates everything
 * back; releasing early animates back without a refresh. setRefreshView must be called before
 * measuring, layout or touch handling, which throw otherwise.
 */
package org.quanotro.pagination_framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.core.view.ViewCompat;

public class PaginationPullToRefreshLayout extends ViewGroup {
    private View refreshView;
    private OnRefreshListener onRefreshListener;
    /**
     * Current pull distance in pixels, from 0 to the refresh view's measured height.
     */
    private int offset;
    private boolean mDown;
    private float mY;
    private int touchSlop;
    /**
     * True while the hide animation runs; touch handling is switched off until it ends.
     */
    private boolean startedHideRefreshAnimation;

    public PaginationPullToRefreshLayout(Context context) {
        super(context);
        init();
    }

    public PaginationPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaginationPullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    public void setRefreshView(View view) {
        if (refreshView != null)
            removeView(refreshView);
        this.refreshView = view;
        // Index 0 is where the rest of the class expects the refresh view.
        this.addView(view, 0);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (refreshView == null)
            throw new IllegalStateException("refreshView is null");
        View view = getChildAt(0);
        // The refresh view may be shorter than the layout, while content children take exactly its
        // size.
        view.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (refreshView == null)
            throw new IllegalStateException("refreshView is null");
        View view = getChildAt(0);
        // The refresh view's bottom edge sits at the top, so it stays hidden until the offset
        // brings it down.
        view.layout(0, -view.getMeasuredHeight(), r - l, 0);
        try {
            for (int i = 1; i < getChildCount(); i++) {
                getChildAt(i).layout(0, 0, r - l, b - t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshView == null)
            throw new IllegalStateException("refreshView is null");
        if (startedHideRefreshAnimation)
            return false;
        for (int i = 1; i < getChildCount(); i++) {
            // If any content child can still scroll toward its top, the gesture is left to that
            // child.
            if (ViewCompat.canScrollVertically(getChildAt(i), -1)) {
                return false;
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mY = ev.getY();
            mDown = true;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mDown) {
            float delta = ev.getY() - mY;
            // Only downward movement past the touch slop is taken; mY is reset here so the pull
            // starts from zero instead of jumping by the slop.
            if (delta > touchSlop) {
                mY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshView == null)
            throw new IllegalStateException("refreshView is null");
        if (startedHideRefreshAnimation)
            return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mY = ev.getY();
            mDown = true;
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mDown) {
            float delta = ev.getY() - mY;
            mY = ev.getY();
            // Example: refresh height 120 and offset 100, so a 30-pixel move asks for 130, which
            // is clamped to 120 and triggers the refresh.
            setOffset((int) (offset + delta));
            if (offset >= refreshView.getMeasuredHeight()) {
                animateHideRefreshView();
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                    mDown = false;
                }
                return false;
            }
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Releasing or cancelling before the threshold springs the views back without a
            // refresh.
            animateHideRefreshView();
            mDown = false;
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void animateHideRefreshView() {
        final int originalOffset = offset;
        Animation animation = new Animation() {


            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Takes the offset from its value when the animation began down to 0 over 250 ms,
                // following the interpolated time.
                setOffset((int) (originalOffset - originalOffset * interpolatedTime));
            }


        };
        animation.setDuration(250);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                startedHideRefreshAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startedHideRefreshAnimation = false;
                // The final setOffset(0) leaves the views at rest even if the last frame stopped
                // short of 0.
                setOffset(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The animation runs on the refresh view, but its transformation calls setOffset, which
        // moves every child.
        refreshView.startAnimation(animation);
    }

    private void setOffset(int offset) {
        View view = getChildAt(0);
        // Clamps the offset, then places the refresh view at offset minus its height: 0 hides it,
        // and the full height shows it with its top at 0. Content children are pushed down by the
        // same offset.
        this.offset = Math.min(view.getMeasuredHeight(), Math.max(0, offset));
        view.setY(this.offset - view.getMeasuredHeight());
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setY(this.offset);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
