/*
 * Click listener that asks the held rating period picker to select the WEEK search period each
 * time its view is tapped.
 */
package app.rating.ui;

import android.view.View;

import ru.dalmenix.search2.client.commands.GetFenbefenRatingCommand;

public final class RatingWeekClickListener implements View.OnClickListener {
    public final FenbefenRatingScreen.PeriodPicker holder;

    public RatingWeekClickListener(FenbefenRatingScreen.PeriodPicker holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.selectPeriod(GetFenbefenRatingCommand.SearchPeriod.WEEK);
    }
}
