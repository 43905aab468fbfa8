/*
 * Wraps a content item layout rooted at a LinearLayout that holds two SelectWidget pickers, a
 * TaborFixedSeekBar and an image-and-text pair. Either inflate overload produces the view tree and
 * hands it to bind. bind resolves all five children by id and constructs the holder only when
 * every one is present, after which callers read the views through the final public fields.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TaborFixedSeekBar;

public final class WriteMeContentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ageGroupSelect and countrySelect share the SelectWidget type, so they differ only by the id
   * each was found under.
   */
  @NonNull
  public final SelectWidget ageGroupSelect;

  @NonNull
  public final SelectWidget countrySelect;

  @NonNull
  public final TaborFixedSeekBar seekBar;

  @NonNull
  public final ImageView showForImage;

  @NonNull
  public final TextView showForText;

  private WriteMeContentItemBinding(@NonNull LinearLayout rootView,
      @NonNull SelectWidget ageGroupSelect, @NonNull SelectWidget countrySelect,
      @NonNull TaborFixedSeekBar seekBar, @NonNull ImageView showForImage,
      @NonNull TextView showForText) {
    this.rootView = rootView;
    this.ageGroupSelect = ageGroupSelect;
    this.countrySelect = countrySelect;
    this.seekBar = seekBar;
    this.showForImage = showForImage;
    this.showForText = showForText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WriteMeContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WriteMeContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens in the next step so it can be
    // skipped, and it needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.write_me_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WriteMeContentItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is age group, country, seek bar, image, text, and id tracks the current one. If
    // country_select is absent, the exception names country_select and the seek bar and show-for
    // views are not searched.
    missingId: {
      id = R.id.age_group_select;
      SelectWidget ageGroupSelect = ViewBindings.findChildViewById(rootView, id);
      if (ageGroupSelect == null) {
        break missingId;
      }

      id = R.id.country_select;
      SelectWidget countrySelect = ViewBindings.findChildViewById(rootView, id);
      if (countrySelect == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      TaborFixedSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.show_for_image;
      ImageView showForImage = ViewBindings.findChildViewById(rootView, id);
      if (showForImage == null) {
        break missingId;
      }

      id = R.id.show_for_text;
      TextView showForText = ViewBindings.findChildViewById(rootView, id);
      if (showForText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast fails with ClassCastException if
      // bind is given a root other than a LinearLayout.
      return new WriteMeContentItemBinding((LinearLayout) rootView, ageGroupSelect, countrySelect,
          seekBar, showForImage, showForText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
