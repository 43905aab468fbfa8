/*
 * Pull-to-refresh container where child 0 is the refresh view, placed just above the top edge, and
 * every other child fills the layout. setRefreshView must be called before measuring, layout or
 * touch handling, which throw without it, and it always inserts the view at index 0. A downward
 * drag that starts while no content child can scroll up is taken over and moves everything down
 * through setOffset. Once the offset reaches the refresh view's height, the layout animates back
 * and calls the listener. Lifting or cancelling the touch also animates back.
 */
package ru.dalmenix.search2.utils.pagination_framework;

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
    private OnRefreshListener onRefreshListener;
    private View refreshView;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PaginationPullToRefreshLayout(Context context) {
        super(context);
        init();
    }

    public PaginationPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaginationPullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Set while the hide animation runs; both touch handlers ignore events meanwhile.
     */
    private boolean startedHideRefreshAnimation;
    private int touchSlop;
    /**
     * Y of the last handled event, so each move adds only the distance since then.
     */
    private float mY;
    /**
     * Set by a down event; moves are used only while it is set.
     */
    private boolean mDown;
    /**
     * Current drag distance in pixels, between 0 and the refresh view's height.
     */
    private int offset;

    private void animateHideRefreshView() {
        final int startOffset = offset;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Moves the offset from its start value toward 0 as interpolatedTime goes from 0
                // to 1; a start of 120 at 0.5 gives 60. The animation runs on refreshView but
                // moves every child.
                PaginationPullToRefreshLayout.this.setOffset((int) (startOffset - startOffset * interpolatedTime));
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
                // Forces exactly 0 in case the last frame did not land there.
                setOffset(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        refreshView.startAnimation(animation);
    }

    private void init() {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
    }

    private void setOffset(int offset_) {
        final View v = getChildAt(0);

        // Clamped to [0, height of child 0]: with a height of 120, 150 becomes 120.
        offset = Math.min(v.getMeasuredHeight(), Math.max(0, offset_));

        // At offset 0 the refresh view sits fully above the top (y = -120 for height 120); at 120
        // it reaches y = 0 while the content sits at y = 120.
        v.setY(offset - v.getMeasuredHeight());

        for (int i = 1; i < getChildCount(); ++i) {
            View transformedView = getChildAt(i);
            transformedView.setY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshView == null) {
            throw new IllegalStateException("refreshView is null");
        }

        if (startedHideRefreshAnimation) {
            return false;
        }

        // Starts at 1 to skip the refresh view; any content child that can still scroll up keeps
        // the gesture.
        for (int i = 1; i < getChildCount(); ++i) {
            View innerView = getChildAt(i);
            if (ViewCompat.canScrollVertically(innerView, -1)) {
                // we can scroll at least one child
                return false;
            }
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mY = ev.getY();
            mDown = true;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mDown) {
            final float dY = ev.getY() - mY;
            // A downward move past the touch slop takes over the gesture. mY is reset so the slop
            // distance is not added to the offset.
            if (dY > touchSlop) {
                mY = ev.getY();
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (refreshView == null) {
            throw new IllegalStateException("refreshView is null");
        }

        View v = getChildAt(0);
        // Laid out in the band just above the layout's top, hidden until setOffset moves it.
        v.layout(0, -v.getMeasuredHeight(), r - l, 0);

        try {
            for (int i = 1; i < getChildCount(); ++i) {
                View transformedView = getChildAt(i);
                transformedView.layout(0, 0, r - l, b - t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (refreshView == null) {
            throw new IllegalStateException("refreshView is null");
        }

        // The refresh view gets the full width and at most the layout's height; content children
        // get exactly the layout's size.
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));

        for (int i = 1; i < getChildCount(); ++i) {
            View transformedView = getChildAt(i);
            transformedView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshView == null) {
            throw new IllegalStateException("refreshView is null");
        }

        if (startedHideRefreshAnimation) {
            return false;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mY = ev.getY();
            mDown = true;
            // Returning true keeps the following move and up events coming here.
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mDown) {
            final float dY = ev.getY() - mY;

            mY = ev.getY();

            // dY is the change since the last event, so moving back up lowers the offset, down to
            // 0.
            setOffset((int) (offset + dY));

            // PULLED!!!
            if (offset >= refreshView.getMeasuredHeight()) {
                // Animates back at once and, if a listener is set, calls it and ends the drag;
                // returning false stops consuming this gesture.
                animateHideRefreshView();
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                    mDown = false;
                }
                return false;
            }

            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Runs even when the offset is already 0.
            animateHideRefreshView();
            mDown = false;
            return true;
        }

        return super.onTouchEvent(ev);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Replaces any previous refresh view and puts the new one at index 0, where every other method
     * looks for it.
     */
    public void setRefreshView(View refreshView) {
        if (this.refreshView != null) {
            removeView(this.refreshView);
        }

        this.refreshView = refreshView;

        addView(refreshView, 0);
    }
}
