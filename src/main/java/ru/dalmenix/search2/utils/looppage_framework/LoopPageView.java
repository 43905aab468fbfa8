/*
 * Shows one page at a time and lets the user drag sideways to the next or previous page supplied
 * by a LoopPageStrategy, which builds each view and is told when a switch completes. Two full-size
 * frames are stacked: currentFrame holds the visible page, and nextFrame is filled once a drag
 * passes the touch slop, with whichever neighbour the drag direction asks for. During the drag
 * both frames follow the finger through setX, and on release they animate either to swap pages or
 * back to the start. setLoopPageStrategy must be called before any drag, since the touch handlers
 * call the strategy without a null check.
 */
package ru.dalmenix.search2.utils.looppage_framework;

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
     * Length in milliseconds of every slide started by animateViewXTo, for page switches and
     * snap-backs alike.
     */
    private final static int AnimationDuration = 300;

    /**
     * Both frames are children of this view and are never replaced; only their single child page
     * and their X offset change.
     */
    private FrameLayout currentFrame;
    private FrameLayout nextFrame;
    /**
     * Platform minimum distance in pixels before a movement counts as a drag, scaled for the
     * screen density.
     */
    private float touchSlop;
    /**
     * Position of the last ACTION_DOWN; every delta in the touch handlers is measured from here,
     * not from the previous move. touchY is set only in onInterceptTouchEvent.
     */
    private float touchX, touchY;
    /**
     * Set once a drag has built a neighbour page and cleared only by the end-of-animation
     * runnables, so while it is true new gestures are refused and nextFrame is not rebuilt
     * mid-slide.
     */
    private boolean isScrolling;
    // True when nextFrame holds the next page, false when it holds the previous page.
    private boolean isNextBuilt;

    private LoopPageStrategy loopPageStrategy;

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

    /**
     * currentFrame is added first and nextFrame second, so nextFrame is drawn above currentFrame
     * where they overlap.
     */
    private void init() {
        currentFrame = new FrameLayout(getContext());
        nextFrame = new FrameLayout(getContext());
        addView(currentFrame);
        addView(nextFrame);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Discards the old visible page and builds a new one; the strategy receives the new view only
     * after it is attached to currentFrame.
     */
    public void notifyCurrentViewChanged() {
        currentFrame.removeAllViews();
        currentFrame.addView(loopPageStrategy.createCurrentView());
        loopPageStrategy.onCreateCurrentView(currentFrame.getChildAt(0));
    }

    /**
     * Takes the gesture from child views only when horizontal movement passes the slop while
     * vertical movement stays within it; with a slop of 16 px, a move of dx 30, dy 10 is
     * intercepted, while dx 30, dy 20 is left to the children. Nothing is intercepted while a
     * slide runs.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Deltas are computed before the switch, so on ACTION_DOWN they still use the previous
        // touch point and are ignored.
        final float deltaX = event.getX() - touchX;
        final float deltaY = event.getY() - touchY;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isScrolling) {
                    return false;
                }
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isScrolling) {
                    return false;
                }
                if (Math.abs(deltaY) > touchSlop) {
                    break;
                }
                if (Math.abs(deltaX) > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Both frames always fill the whole view at the origin; their horizontal positions come only
     * from setX, so a relayout does not undo a drag offset.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        currentFrame.layout(0, 0, r - l, b - t);
        nextFrame.layout(0, 0, r - l, b - t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Frames are measured with this view's own specs; their measured widths are the distances
        // used to slide pages fully off screen.
        currentFrame.measure(widthMeasureSpec, heightMeasureSpec);
        nextFrame.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * ACTION_DOWN claims the gesture, the first ACTION_MOVE beyond the slop builds the neighbour
     * page in nextFrame, later moves track the finger, and ACTION_UP or ACTION_CANCEL animate to
     * the final state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float deltaX = event.getX() - touchX;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isScrolling) {
                    return false;
                }
                touchX = event.getX();
                // Returning true on down is what makes later move and up events reach this method.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!isScrolling) {
                    return false;
                }
                final boolean released = event.getAction() == MotionEvent.ACTION_UP;
                // A release in the direction of the page that was built commits the switch, since
                // there is no distance threshold; otherwise, and on a cancel, the page snaps back.
                if (released && deltaX < 0 && isNextBuilt) {
                    // The current page leaves to the left by its full width while nextFrame slides
                    // to 0; the switch itself happens in the runnable, after the slide ends.
                    animateViewXTo(currentFrame, -currentFrame.getMeasuredWidth(), new Runnable() {
                        @Override
                        public void run() {
                            // The strategy is notified first, then the shown view moves from
                            // nextFrame into currentFrame and currentFrame returns to 0, so the
                            // same view stays in place on screen.
                            loopPageStrategy.onSwitchedToNext();
                            currentFrame.removeAllViews();
                            final View view = nextFrame.getChildAt(0);
                            nextFrame.removeAllViews();
                            if (view != null) {
                                currentFrame.addView(view);
                            }
                            currentFrame.setX(0);
                            // Clearing the flag here rather than on release keeps each new
                            // ACTION_DOWN refused until the slide has finished.
                            isScrolling = false;
                        }
                    });
                    animateViewXTo(nextFrame, 0, null);
                } else if (released && deltaX > 0 && !isNextBuilt) {
                    // Mirror of the next-page case: the current page leaves to the right while the
                    // previous page, which started one width to the left, slides in to 0.
                    animateViewXTo(currentFrame, currentFrame.getMeasuredWidth(), new Runnable() {
                        @Override
                        public void run() {
                            loopPageStrategy.onSwitchedToPrev();
                            currentFrame.removeAllViews();
                            final View view = nextFrame.getChildAt(0);
                            nextFrame.removeAllViews();
                            if (view != null) {
                                currentFrame.addView(view);
                            }
                            currentFrame.setX(0);
                            isScrolling = false;
                        }
                    });
                    animateViewXTo(nextFrame, 0, null);
                } else {
                    // Snap-back: only the current frame's runnable clears isScrolling, since both
                    // slides share one duration.
                    animateViewXTo(currentFrame, 0, new Runnable() {
                        @Override
                        public void run() {
                            isScrolling = false;
                        }
                    });
                    // nextFrame returns off screen on the side it entered from: left after a
                    // rightward drag, right after a leftward one. With deltaX exactly 0 it is not
                    // moved.
                    if (deltaX > 0) {
                        animateViewXTo(nextFrame, -currentFrame.getMeasuredWidth(), null);
                    }
                    if (deltaX < 0) {
                        animateViewXTo(nextFrame, currentFrame.getMeasuredWidth(), null);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrolling) {
                    // The direction is fixed by the first move past the slop: leftward asks for
                    // the next page, rightward for the previous, and if the strategy says that
                    // page is not ready nothing is built and isScrolling stays false.
                    if (Math.abs(deltaX) > touchSlop) {
                        if (deltaX < 0) {
                            if (!loopPageStrategy.isNextViewReady()) {
                                return false;
                            }
                            nextFrame.removeAllViews();
                            nextFrame.addView(loopPageStrategy.createNextView());
                            loopPageStrategy.onCreateNextView(nextFrame.getChildAt(0));
                            isNextBuilt = true;
                        }
                        if (deltaX > 0) {
                            if (!loopPageStrategy.isPrevViewReady()) {
                                return false;
                            }
                            nextFrame.removeAllViews();
                            nextFrame.addView(loopPageStrategy.createPrevView());
                            loopPageStrategy.onCreatePrevView(nextFrame.getChildAt(0));
                            isNextBuilt = false;
                        }
                        isScrolling = true;
                    }
                }
                // Until the slop is passed the event is still consumed, so the gesture stays with
                // this view.
                if (!isScrolling) {
                    return true;
                }
                // With width 1080 and deltaX -100, currentFrame moves to -100 and nextFrame to
                // 980, so its left edge follows the current page's right edge; for deltaX 150,
                // currentFrame goes to 150 and nextFrame to -930.
                if (deltaX < 0) {
                    currentFrame.setX(deltaX);
                    nextFrame.setX((int) (nextFrame.getMeasuredWidth() + deltaX));
                }
                if (deltaX > 0) {
                    currentFrame.setX(deltaX);
                    nextFrame.setX((int) (deltaX - nextFrame.getMeasuredWidth()));
                }
                break;
            default:
                // Other actions, such as extra pointers going down, fall back to the default
                // handling.
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Replaces the strategy and builds its current page at once; any page already in nextFrame is
     * left untouched.
     */
    public void setLoopPageStrategy(LoopPageStrategy loopPageStrategy) {
        this.loopPageStrategy = loopPageStrategy;
        currentFrame.removeAllViews();
        currentFrame.addView(loopPageStrategy.createCurrentView());
        loopPageStrategy.onCreateCurrentView(currentFrame.getChildAt(0));
    }

    /**
     * Slides the view from its present X to x over AnimationDuration by setting X on each
     * animation frame, truncated to whole pixels; the runnable, if given, runs after the slide
     * ends.
     */
    private void animateViewXTo(final View view, final int x, final Runnable atEndRunnable) {
        final float fromX = view.getX();
        final Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // From -100 to 0, halfway through the interpolated time X is -100 + 100 * 0.5 =
                // -50.
                final float newX = fromX + (x - fromX) * interpolatedTime;
                view.setX((int) newX);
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
                    // The runnable is posted rather than run directly, so it executes after the
                    // animation callback returns.
                    view.post(atEndRunnable);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Any animation still on the view is replaced; fromX was read from the view's current X,
        // so the new slide starts where the old one left it.
        view.clearAnimation();
        view.startAnimation(animation);
    }
}
