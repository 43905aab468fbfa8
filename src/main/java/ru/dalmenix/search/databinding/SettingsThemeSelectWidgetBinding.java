/*
 * Binds the settings_theme_select_widget layout, whose views are inflated straight into a parent
 * the caller supplies. inflate attaches the layout to that parent at once and then binds the
 * parent itself, so getRoot returns the caller's parent rather than a new view. bind looks up two
 * ImageViews and a TextView by id. It throws a NullPointerException naming the first one that is
 * absent.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class SettingsThemeSelectWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView settingsThemeSelectWidgetImage;

  @NonNull
  public final ImageView settingsThemeSelectWidgetRadioImage;

  @NonNull
  public final TextView settingsThemeSelectWidgetText;

  private SettingsThemeSelectWidgetBinding(@NonNull View rootView,
      @NonNull ImageView settingsThemeSelectWidgetImage,
      @NonNull ImageView settingsThemeSelectWidgetRadioImage,
      @NonNull TextView settingsThemeSelectWidgetText) {
    this.rootView = rootView;
    this.settingsThemeSelectWidgetImage = settingsThemeSelectWidgetImage;
    this.settingsThemeSelectWidgetRadioImage = settingsThemeSelectWidgetRadioImage;
    this.settingsThemeSelectWidgetText = settingsThemeSelectWidgetText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsThemeSelectWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are attached into it and it becomes the binding's root.
    // A null parent fails here with the message "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. Its return value is unused because
    // bind searches from parent.
    inflater.inflate(R.layout.settings_theme_select_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static SettingsThemeSelectWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // The three lookups run in order. The first one that returns null breaks out with id naming
    // it, and the remaining lookups are skipped.
    missingId: {
      id = R.id.settingsThemeSelectWidgetImage;
      ImageView settingsThemeSelectWidgetImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsThemeSelectWidgetImage == null) {
        break missingId;
      }

      id = R.id.settingsThemeSelectWidgetRadioImage;
      ImageView settingsThemeSelectWidgetRadioImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsThemeSelectWidgetRadioImage == null) {
        break missingId;
      }

      id = R.id.settingsThemeSelectWidgetText;
      TextView settingsThemeSelectWidgetText = ViewBindings.findChildViewById(rootView, id);
      if (settingsThemeSelectWidgetText == null) {
        break missingId;
      }

      return new SettingsThemeSelectWidgetBinding(rootView, settingsThemeSelectWidgetImage,
          settingsThemeSelectWidgetRadioImage, settingsThemeSelectWidgetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
