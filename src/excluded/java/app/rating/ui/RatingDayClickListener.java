/*
 * Click listener that asks the held rating period picker to select the DAY search period on every
 * tap, whichever view it is attached to.
 */
package app.rating.ui;

import android.view.View;

import ru.dalmenix.search2.client.commands.GetFenbefenRatingCommand;

public final class RatingDayClickListener implements View.OnClickListener {
    public final FenbefenRatingScreen.PeriodPicker holder;

    public RatingDayClickListener(FenbefenRatingScreen.PeriodPicker holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.selectPeriod(GetFenbefenRatingCommand.SearchPeriod.DAY);
    }
}
