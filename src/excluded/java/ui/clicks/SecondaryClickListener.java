/*
 * Android click listener that forwards each click to the presenter's onSecondaryClick; the clicked
 * View is not passed on.
 */
package ui.clicks;

import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {

    public final FeedAdapter.FeedAdapterListener presenter;

    public SecondaryClickListener(final FeedAdapter.FeedAdapterListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(final View v) {
        presenter.onSecondaryClick();
    }
}
