/*
 * Click listener that tells its owner callback the monthly search period was chosen.
 */
package app.ui3;

import android.view.View;

import ru.dalmenix.search2.client.commands.GetDradeZaCommand;

public final class DradeZaMonthClickListener implements View.OnClickListener {
    public final DradeZaAdapter.DradeZaCallback owner;

    public DradeZaMonthClickListener(DradeZaAdapter.DradeZaCallback dradeZaCallback) {
        this.owner = dradeZaCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is ignored, and only the MONTH period is ever sent.
        this.owner.onPeriodSelected(GetDradeZaCommand.SearchPeriod.MONTH);
    }
}
