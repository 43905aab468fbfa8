/*
 * Binds time_range_dialog, a LinearLayout root holding a PrimaryButtonL named save_button, the
 * TextViews start_time_text and stop_time_text, and the LinearLayouts time_start_layout and
 * time_stop_layout. inflate creates the view and always ends in bind. bind looks up those five
 * children in the order listed and throws a NullPointerException naming the first absent one.
 * Callers therefore never receive a partly filled instance.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

public final class TimeRangeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL saveButton;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView stopTimeText;

  @NonNull
  public final LinearLayout timeStartLayout;

  @NonNull
  public final LinearLayout timeStopLayout;

  private TimeRangeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL saveButton, @NonNull TextView startTimeText,
      @NonNull TextView stopTimeText, @NonNull LinearLayout timeStartLayout,
      @NonNull LinearLayout timeStopLayout) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.startTimeText = startTimeText;
    this.stopTimeText = stopTimeText;
    this.timeStartLayout = timeStartLayout;
    this.timeStopLayout = timeStopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeRangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeRangeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent gives only layout params. When attachToParent is true the
    // view is added next, and a null parent then makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.time_range_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeRangeDialogBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so at a break it names the view that was missing. For
    // example, if save_button, start_time_text and stop_time_text are found but time_start_layout
    // is not, id is R.id.time_start_layout and time_stop_layout is never searched.
    int id;
    // Any failed lookup breaks out of this labeled block, bypassing the return, so control reaches
    // the code after the block only on failure.
    missingId: {
      id = R.id.save_button;
      PrimaryButtonL saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.start_time_text;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.stop_time_text;
      TextView stopTimeText = ViewBindings.findChildViewById(rootView, id);
      if (stopTimeText == null) {
        break missingId;
      }

      id = R.id.time_start_layout;
      LinearLayout timeStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeStartLayout == null) {
        break missingId;
      }

      id = R.id.time_stop_layout;
      LinearLayout timeStopLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeStopLayout == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new TimeRangeDialogBinding((LinearLayout) rootView, saveButton, startTimeText,
          stopTimeText, timeStartLayout, timeStopLayout);
    }
    // The resource name is looked up from the same view's resources so that the message names the
    // missing id in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
