/*
 * Wraps a row layout rooted at a LinearLayout that shows a date, a relative time, a timezone label
 * and a toggle image. bind resolves the four children by id in a fixed order, stops at the first
 * one not found and throws a NullPointerException carrying that id's resource name; otherwise it
 * returns a binding whose fields are all non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

import resources.ResourceIds2;

public final class DateTimeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTimeDate;

  @NonNull
  public final TaborRelativeDateTimeView dateTimeTime;

  @NonNull
  public final TaborImageView dateTimeToggle;

  @NonNull
  public final TextView dateTimeTimezone;

  private DateTimeRowBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTimeDate,
      @NonNull TaborRelativeDateTimeView dateTimeTime, @NonNull TaborImageView dateTimeToggle,
      @NonNull TextView dateTimeTimezone) {
    this.rootView = rootView;
    this.dateTimeDate = dateTimeDate;
    this.dateTimeTime = dateTimeTime;
    this.dateTimeToggle = dateTimeToggle;
    this.dateTimeTimezone = dateTimeTimezone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimeRowBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the labeled block is left by break it still holds the id
    // that failed; for example, if only the timezone view is absent, the message carries the
    // resource name of ResourceIds2.dateTimeTimezone.
    int id;
    missingId: {
      id = ResourceIds2.dateTimeDate;
      TextView dateTimeDate = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeDate == null) {
        break missingId;
      }

      id = ResourceIds2.dateTimeTime;
      TaborRelativeDateTimeView dateTimeTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTime == null) {
        break missingId;
      }

      id = ResourceIds2.dateTimeToggle;
      TaborImageView dateTimeToggle = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeToggle == null) {
        break missingId;
      }

      id = ResourceIds2.dateTimeTimezone;
      TextView dateTimeTimezone = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTimezone == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DateTimeRowBinding((LinearLayout) rootView, dateTimeDate, dateTimeTime,
          dateTimeToggle, dateTimeTimezone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
