/*
 * Forwards any click on its view to the owning TestResultViewHolder's listener by calling
 * handleClick, whichever view was clicked.
 */
package app.tests.ui2;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final TestResultViewHolder owner;

    public ClickForwarder(TestResultViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.listener.handleClick();
    }
}
