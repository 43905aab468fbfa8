/*
 * Click listener that calls the activity's onMainReady on each click, whatever view was clicked.
 */
package app.main;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener {
    public final /* synthetic */ MainBaseActivity f$0;

    public /* synthetic */ SubmitClickListener(MainBaseActivity mainBaseActivity) {
        this.f$0 = mainBaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.f$0.onMainReady();
    }
}
