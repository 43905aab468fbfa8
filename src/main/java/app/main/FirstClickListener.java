/*
 * Click listener that ignores the clicked view and asks the activity's call service to open
 * services, passing the activity itself.
 */
package app.main;

import android.view.View;

public final class FirstClickListener implements View.OnClickListener {
    public final /* synthetic */ MainBaseActivity f$0;

    public /* synthetic */ FirstClickListener(MainBaseActivity mainBaseActivity) {
        this.f$0 = mainBaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainBaseActivity mainBaseActivity = this.f$0;
        mainBaseActivity.getCallService().openServices(mainBaseActivity);
    }
}
