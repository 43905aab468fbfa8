/*
 * Click listener bound to one string: each click passes the stored item to
 * RefillSmsFragment.selectOperator, whichever View was clicked.
 */
package billing;

import android.view.View;

public final class StringClickListener implements View.OnClickListener {
    public final RefillSmsFragment fragment;
    public final String item;

    public StringClickListener(RefillSmsFragment fragment, String item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        this.fragment.selectOperator(this.item);
    }
}
