/*
 * Click listener that ServicesBalanceAdapter attaches to the balance row's top-up button, holding
 * a reference to that adapter.
 */
package services;

import android.view.View;

public final class BalanceFullupClickListener implements View.OnClickListener {
    public final ServicesBalanceAdapter adapter;

    public BalanceFullupClickListener(ServicesBalanceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.getClass();
        throw null;
    }
}
