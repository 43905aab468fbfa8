/*
 * Click listener that closes the held rating period picker each time its view is tapped, and keeps
 * no state beyond that holder.
 */
package app.rating.ui;

import android.view.View;

public final class RatingCloseClickListener implements View.OnClickListener {
    public final FenbefenRatingScreen.PeriodPicker holder;

    public RatingCloseClickListener(FenbefenRatingScreen.PeriodPicker holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.close();
    }
}
