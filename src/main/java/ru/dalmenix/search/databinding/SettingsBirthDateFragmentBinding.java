/*
 * Inflates or wraps the settings_birth_date_fragment layout and holds typed references to its root
 * LinearLayout and six children. These are a FrameWidget, two TextInputWidgets, a SelectWidget, a
 * PrimaryButtonL and a TextView. Both inflate overloads end in bind, which checks all six IDs in a
 * fixed order before calling the private constructor. A missing child stops the lookup and raises
 * an exception naming that ID. The fields are final and set once.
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
import ru.dalmenix.search2.widgets.FrameWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

/** The binding class for the settings_birth_date_fragment layout file. */
public final class SettingsBirthDateFragmentBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final FrameWidget dateFrame;

  @NonNull public final TextInputWidget dayText;

  @NonNull public final SelectWidget monthSelect;

  @NonNull public final PrimaryButtonL saveButton;

  @NonNull public final TextView tvBottomNotification;

  @NonNull public final TextInputWidget yearText;

  private SettingsBirthDateFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameWidget dateFrame, @NonNull TextInputWidget dayText,
      @NonNull SelectWidget monthSelect, @NonNull PrimaryButtonL saveButton,
      @NonNull TextView tvBottomNotification, @NonNull TextInputWidget yearText) {
    this.rootView = rootView;
    this.dateFrame = dateFrame;
    this.dayText = dayText;
    this.monthSelect = monthSelect;
    this.saveButton = saveButton;
    this.tvBottomNotification = tvBottomNotification;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBirthDateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBirthDateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false ensures root is the layout's own top view for bind; parent, if given, supplies layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_birth_date_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBirthDateFragmentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the throw below can name whichever child was missing.
    // If dateFrame, dayText and monthSelect are found but save_button is not, the message names
    // save_button and the remaining two IDs are not searched.
    int id;
    missingId: {
      id = R.id.dateFrame;
      FrameWidget dateFrame = ViewBindings.findChildViewById(rootView, id);
      if (dateFrame == null) {
        break missingId;
      }

      id = R.id.dayText;
      TextInputWidget dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.monthSelect;
      SelectWidget monthSelect = ViewBindings.findChildViewById(rootView, id);
      if (monthSelect == null) {
        break missingId;
      }

      // R.id.save_button is also used in SettingsCityFragmentBinding; the lookup is scoped to this
      // rootView, so only a view inside this layout can match.
      id = R.id.save_button;
      PrimaryButtonL saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tvBottomNotification;
      TextView tvBottomNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomNotification == null) {
        break missingId;
      }

      id = R.id.yearText;
      TextInputWidget yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // Every child was found; the root cast fails with ClassCastException if the view given to
      // bind is not a LinearLayout.
      return new SettingsBirthDateFragmentBinding((LinearLayout) rootView, dateFrame, dayText,
          monthSelect, saveButton, tvBottomNotification, yearText);
    }
    // Reached only by a break; the numeric ID is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
