/*
 * Android click listener that forwards every click to the presenter's onPrimaryClick, whichever
 * View was clicked.
 */
package ui.clicks;

import android.view.View;

public final class PrimaryClickListener implements View.OnClickListener {

    public final FeedAdapter.FeedAdapterListener presenter;

    public PrimaryClickListener(final FeedAdapter.FeedAdapterListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(final View v) {
        presenter.onPrimaryClick();
    }
}
