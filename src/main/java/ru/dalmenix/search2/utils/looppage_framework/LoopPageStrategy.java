/*
 * Callbacks for a looping pager: creating and filling the previous, current and next page views,
 * reporting whether the neighbours are ready, and hearing about switches.
 */
package ru.dalmenix.search2.utils.looppage_framework;

import android.view.View;

public interface LoopPageStrategy {

    View createPrevView();

    View createCurrentView();

    View createNextView();

    void onCreatePrevView(View view);

    void onCreateCurrentView(View view);

    void onCreateNextView(View view);

    boolean isPrevViewReady();

    boolean isNextViewReady();

    void onSwitchedToNext();

    void onSwitchedToPrev();
}
