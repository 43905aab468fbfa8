/*
 * Tab click listener that asks the held period picker to select the DAY search period on each tap,
 * making the same call as RatingDayClickListener.
 */
package app.rating.ui;

import android.view.View;

import ru.dalmenix.search2.client.commands.GetFenbefenRatingCommand;

public final class RatingDayTabListener implements View.OnClickListener {
    public final FenbefenRatingScreen.PeriodPicker holder;

    public RatingDayTabListener(FenbefenRatingScreen.PeriodPicker holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.selectPeriod(GetFenbefenRatingCommand.SearchPeriod.DAY);
    }
}
