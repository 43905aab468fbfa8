/*
 * Click listener that closes the held period picker on each tap, making the same call as
 * RatingCloseClickListener.
 */
package app.rating.ui;

import android.view.View;

public final class RatingDismissClickListener implements View.OnClickListener {
    public final FenbefenRatingScreen.PeriodPicker holder;

    public RatingDismissClickListener(FenbefenRatingScreen.PeriodPicker holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.close();
    }
}
