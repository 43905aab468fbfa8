/*
 * Runs a horizontally swiping pager with two slots that asks a LoopPageStrategy for pages only
 * when they are needed. Two full-size FrameLayouts share the origin: currentFrame shows the active
 * page, and nextFrame is filled with either the next or the previous page once a horizontal drag
 * passes touch slop. onInterceptTouchEvent claims horizontal drags, onTouchEvent slides both
 * frames with the finger, and release animates either a completed switch or a snap back.
 * isScrolling is shared by both touch handlers and the animation end runnables, and
 * setLoopPageStrategy must be called before any drag reaches onTouchEvent.
 */
package org.quanotro.looppage_framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public class LoopPageView extends ViewGroup {

    /**
     * Duration in milliseconds of every slide started by animateViewXTo.
     */
    private static final int AnimationDuration = 300;

    private FrameLayout nextFrame;

    private FrameLayout currentFrame;

    private LoopPageStrategy loopPageStrategy;

    /**
     * Set once a drag passes slop and a side page is built, and cleared only by an end runnable;
     * while set, ACTION_DOWN and intercepted moves are refused.
     */
    private boolean isScrolling;

    /**
     * True when nextFrame holds the next page, false when it holds the previous page.
     */
    private boolean isNextBuilt;

    /**
     * Minimum finger travel in pixels, from ViewConfiguration, before a drag counts as horizontal
     * or vertical.
     */
    private float touchSlop;

    /**
     * X of the last accepted ACTION_DOWN; each dX is the total distance from it, not the step
     * since the previous move.
     */
    private float touchX;

    private float touchY;

    public LoopPageView(Context context) {
        super(context);
        init();
    }

    public LoopPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoopPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        currentFrame = new FrameLayout(getContext());
        nextFrame = new FrameLayout(getContext());

        // nextFrame is added second, so it draws above currentFrame; it stays empty until a drag
        // fills it.
        addView(currentFrame);
        addView(nextFrame);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both frames take this view's full size at the origin; their horizontal offset comes only
        // from setX, which acts as a translation on top of this layout.
        currentFrame.layout(0, 0, r - l, b - t);
        nextFrame.layout(0, 0, r - l, b - t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        currentFrame.measure(widthMeasureSpec, heightMeasureSpec);
        nextFrame.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Builds the current page from the new strategy and hands the created view to
     * onCreateCurrentView; nextFrame is left as it is.
     */
    public void setLoopPageStrategy(LoopPageStrategy loopPageStrategy) {
        this.loopPageStrategy = loopPageStrategy;
        currentFrame.removeAllViews();
        currentFrame.addView(loopPageStrategy.createCurrentView());
        loopPageStrategy.onCreateCurrentView(currentFrame.getChildAt(0));
    }

    /**
     * Same rebuild as setLoopPageStrategy, for a strategy that is already set.
     */
    public void notifyCurrentViewChanged() {
        currentFrame.removeAllViews();
        currentFrame.addView(loopPageStrategy.createCurrentView());
        loopPageStrategy.onCreateCurrentView(currentFrame.getChildAt(0));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Deltas from the stored down point; on ACTION_DOWN they use the previous gesture's values
        // and are not read.
        float dX = ev.getX() - touchX;
        float dY = ev.getY() - touchY;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if(isScrolling) {
                    return false;
                }
                touchX = ev.getX();
                touchY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if(isScrolling) {
                    return false;
                }

                // Vertical travel is checked first, so a drag past slop vertically is left to the
                // children even if it is also past slop horizontally.
                if(Math.abs(dY) > touchSlop) {
                    break;
                }

                // Returning true takes the gesture from the children, and later events go to
                // onTouchEvent.
                if (Math.abs(dX) > touchSlop) {
                    return true;
                }
            }
            case MotionEvent.ACTION_UP: {
                break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float dX = event.getX() - touchX;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if(isScrolling) {
                    return false;
                }
                // When the gesture was taken by onInterceptTouchEvent this DOWN never arrives
                // here, and the touchX stored there is used instead.
                touchX = event.getX();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if(!isScrolling) {
                    if(Math.abs(dX) > touchSlop) {

                        // Finger moving left (negative dX) builds the next page, moving right
                        // builds the previous one; if the strategy is not ready, false is returned
                        // and isScrolling stays unset.
                        if(dX < 0) {
                            if(!loopPageStrategy.isNextViewReady()) {
                                return false;
                            }

                            nextFrame.removeAllViews();
                            nextFrame.addView(loopPageStrategy.createNextView());
                            loopPageStrategy.onCreateNextView(nextFrame.getChildAt(0));
                            isNextBuilt = true;
                        }

                        if(dX > 0) {
                            if(!loopPageStrategy.isPrevViewReady()) {
                                return false;
                            }

                            nextFrame.removeAllViews();
                            nextFrame.addView(loopPageStrategy.createPrevView());
                            loopPageStrategy.onCreatePrevView(nextFrame.getChildAt(0));
                            isNextBuilt = false;
                        }

                        isScrolling = true;
                    }

                    // Still within slop: the event is consumed but the frames do not move.
                    if(!isScrolling) {
                        return true;
                    }
                }

                // Frames follow the finger: with width 1000 and dX -200, current sits at -200 and
                // next at 800, so the next page enters from the right edge.
                if(dX < 0) {
                    currentFrame.setX(dX);
                    nextFrame.setX((int) (dX + nextFrame.getMeasuredWidth()));
                }

                if(dX > 0) {
                    currentFrame.setX(dX);
                    nextFrame.setX((int) (dX - nextFrame.getMeasuredWidth()));
                }

                return true;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {

                if(!isScrolling) {
                    return false;
                }

                // ACTION_CANCEL shares this branch but always snaps back.
                boolean released = event.getAction() == MotionEvent.ACTION_UP;

                // Release completes the switch in the drag direction, with no distance threshold,
                // when that direction matches the page that was built. Otherwise, and on a cancel,
                // it snaps back.
                if(released && dX < 0 && isNextBuilt) {
                    // Current slides fully off to the left while next slides to 0 over the same
                    // duration. The end runnable notifies the strategy, moves the built view from
                    // nextFrame into currentFrame and resets currentFrame to 0, so the slots swap
                    // without a visible jump.
                    animateViewXTo(currentFrame, -currentFrame.getMeasuredWidth(), new Runnable() {
                        @Override
                        public void run() {
                            loopPageStrategy.onSwitchedToNext();
                            currentFrame.removeAllViews();
                            View view = nextFrame.getChildAt(0);
                            nextFrame.removeAllViews();
                            if(view != null) {
                                currentFrame.addView(view);
                            }
                            currentFrame.setX(0);
                            isScrolling = false;
                        }
                    });

                    animateViewXTo(nextFrame, 0, null);
                } else if(released && dX > 0 && !isNextBuilt) {
                    // Mirror of the next-page case: current slides off to the right and the
                    // previous page takes its slot.
                    animateViewXTo(currentFrame, currentFrame.getMeasuredWidth(), new Runnable() {
                        @Override
                        public void run() {
                            loopPageStrategy.onSwitchedToPrev();
                            currentFrame.removeAllViews();
                            View view = nextFrame.getChildAt(0);
                            nextFrame.removeAllViews();
                            if(view != null) {
                                currentFrame.addView(view);
                            }
                            currentFrame.setX(0);
                            isScrolling = false;
                        }
                    });

                    animateViewXTo(nextFrame, 0, null);
                } else {
                    // Snap back: current returns to 0 and nextFrame goes back off the side the
                    // drag came from; only this currentFrame animation clears isScrolling.
                    animateViewXTo(currentFrame, 0, new Runnable() {
                        @Override
                        public void run() {
                            isScrolling = false;
                        }
                    });

                    if(dX > 0) {
                        animateViewXTo(nextFrame, -currentFrame.getMeasuredWidth(), null);
                    }

                    if(dX < 0) {
                        animateViewXTo(nextFrame, currentFrame.getMeasuredWidth(), null);
                    }
                }
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Moves the view's x linearly from where it is now to toX, so a release continues from the
     * dragged position. clearAnimation stops a running animation first, and the end runnable is
     * posted to the view's queue rather than run inside onAnimationEnd.
     */
    private void animateViewXTo(final View view, final int toX, final Runnable atEndRunnable) {
        final float fromX = view.getX();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The interpolated x is cast to int, so positions move in whole pixels.
                view.setX((int) (fromX + ((toX - fromX) * interpolatedTime)));
            }
        };

        animation.setDuration(AnimationDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (atEndRunnable != null) {
                    view.post(atEndRunnable);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.clearAnimation();
        view.startAnimation(animation);
    }
}
