/*
 * Closes the drawer on the start edge of the activity's drawerLayout when run.
 */
package app.main;

import android.view.Gravity;

public final class CloseDrawerRunnable implements Runnable {
    public final /* synthetic */ MainBaseActivity f$0;

    public /* synthetic */ CloseDrawerRunnable(MainBaseActivity mainBaseActivity) {
        this.f$0 = mainBaseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // START follows the layout direction: left in left-to-right layouts, right in
        // right-to-left ones.
        this.f$0.drawerLayout.closeDrawer(Gravity.START);
    }
}
