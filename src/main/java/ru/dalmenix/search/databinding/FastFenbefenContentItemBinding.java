/*
 * Binds the fast_fenbefen_content_item layout: a LinearLayout root with two SelectWidget views, a
 * TaborFixedSeekBar, an ImageView and a TextView. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up the five views one at a time and returns a filled binding,
 * or throws a NullPointerException that names the first id it could not find.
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

/**
 * Holds the five views of fast_fenbefen_content_item. The private constructor is reached only
 * from bind, after all five lookups succeed.
 */
public final class FastFenbefenContentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private FastFenbefenContentItemBinding(@NonNull LinearLayout rootView,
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
  public static FastFenbefenContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastFenbefenContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fast_fenbefen_content_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastFenbefenContentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if
      // age_group_select and country_select are found but seek_bar is not, id still holds
      // R.id.seek_bar, show_for_image and show_for_text are never searched, and the error names
      // seek_bar.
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
      // The found view is cast to the declared type on assignment. So a view with this id that is
      // not a TaborFixedSeekBar throws ClassCastException instead of taking the missing-view path.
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

      // The LinearLayout cast runs only after all five lookups succeed; a root of another class
      // fails here.
      return new FastFenbefenContentItemBinding((LinearLayout) rootView, ageGroupSelect,
          countrySelect, seekBar, showForImage, showForText);
    }
    // getResourceName turns the integer id into its full resource name, and the message shows that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
