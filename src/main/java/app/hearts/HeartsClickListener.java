/*
 * Forwards view clicks to the hearts view's photo click callback, if one is set.
 */
package app.hearts;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.hearts.UserPhotoHeartsView;

public final class HeartsClickListener implements View.OnClickListener {
  public final UserPhotoHeartsView heartsView;

  public HeartsClickListener(UserPhotoHeartsView heartsView) {
    this.heartsView = heartsView;
  }

  @Override
  public final void onClick(View v) {
    // The callback is read at click time, so a later assignment to onPhotoClicked takes effect,
    // and a null one makes the click do nothing.
    Function0<Unit> photoClickListener = heartsView.onPhotoClicked;
    if (photoClickListener != null) {
      photoClickListener.invoke();
    }
  }
}
