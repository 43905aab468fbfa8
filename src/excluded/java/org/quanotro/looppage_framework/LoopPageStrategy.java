package org.quanotro.looppage_framework;

import android.view.View;

/**
 * Supplies pages for LoopPageView. The readiness checks gate the start of a swipe. A create method
 * runs at each swipe start, then the matching onCreate receives the view once it is added. The
 * onSwitched callbacks run after the settle animation.
 */
public interface LoopPageStrategy {

    /**
     *
     * @return Whether the next page is ready
     */
    boolean isNextViewReady();

    /**
     *
     * @return Whether the previous page is ready
     */
    boolean isPrevViewReady();

    /**
     *
     * @return next page view
     */
    View createNextView();

    /**
     *
     * @return previous page view
     */
    View createPrevView();

    /**
     *
     * @return The active page view
     */
    View createCurrentView();


    /**
     *
     * Called when the next page has become the active page
     *
     */
    void onSwitchedToNext();


    /**
     *
     * Called when the previous page has become the active page
     *
     */
    void onSwitchedToPrev();


    /**
     *
     * Called when a next view is created
     *
     */
    void onCreateNextView(View view);


    /**
     *
     * Called when a previous view is created
     *
     */
    void onCreatePrevView(View view);


    /**
     *
     * Called when a current view is created
     *
     */
    void onCreateCurrentView(View view);
}
