/*
 * Holds typed references to the root LinearLayout of the tabor_profile_item_user_info layout and
 * to nine child views found inside it. Callers get an instance either from inflate, which builds
 * the layout and then hands the result to bind, or by calling bind directly on a view that already
 * exists. bind looks up every child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. A constructed instance therefore has every field set.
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
import ru.dalmenix.search2.widgets.CityTextView;
import ru.dalmenix.search2.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class TaborProfileItemUserInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView birthdayIcon;

  @NonNull
  public final TextView taborProfileItemAgeText;

  @NonNull
  public final CityTextView taborProfileItemCityText;

  @NonNull
  public final TextView taborProfileItemCommaText;

  @NonNull
  public final TaborFlagView taborProfileItemFlagView;

  @NonNull
  public final ImageView taborProfileItemOnlineStatusImage;

  @NonNull
  public final ImageView taborProfileItemProfileUpImage;

  @NonNull
  public final ImageView taborProfileItemStarImage;

  @NonNull
  public final TaborUserNameText taborProfileItemUserNameText;

  /**
   * Private, so the only way to create an instance is through bind, and only after all nine
   * lookups have returned non-null views.
   */
  private TaborProfileItemUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView birthdayIcon, @NonNull TextView taborProfileItemAgeText,
      @NonNull CityTextView taborProfileItemCityText, @NonNull TextView taborProfileItemCommaText,
      @NonNull TaborFlagView taborProfileItemFlagView,
      @NonNull ImageView taborProfileItemOnlineStatusImage,
      @NonNull ImageView taborProfileItemProfileUpImage,
      @NonNull ImageView taborProfileItemStarImage,
      @NonNull TaborUserNameText taborProfileItemUserNameText) {
    this.rootView = rootView;
    this.birthdayIcon = birthdayIcon;
    this.taborProfileItemAgeText = taborProfileItemAgeText;
    this.taborProfileItemCityText = taborProfileItemCityText;
    this.taborProfileItemCommaText = taborProfileItemCommaText;
    this.taborProfileItemFlagView = taborProfileItemFlagView;
    this.taborProfileItemOnlineStatusImage = taborProfileItemOnlineStatusImage;
    this.taborProfileItemProfileUpImage = taborProfileItemProfileUpImage;
    this.taborProfileItemStarImage = taborProfileItemStarImage;
    this.taborProfileItemUserNameText = taborProfileItemUserNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new view gets no layout params from a parent and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static TaborProfileItemUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborProfileItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater with attachToRoot false, so it only supplies layout
    // params and the view is not added here. Attaching happens on the next lines when asked. If
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.tabor_profile_item_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborProfileItemUserInfoBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing. For example, if birthdayIcon is found but the age text is not, id equals
    // R.id.tabor_profile_item_age_text when control leaves the block.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return inside it, so the
    // code after the block runs only on failure. Lookups stop at the first missing view.
    missingId: {
      id = R.id.birthdayIcon;
      ImageView birthdayIcon = ViewBindings.findChildViewById(rootView, id);
      if (birthdayIcon == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_age_text;
      TextView taborProfileItemAgeText = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemAgeText == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_city_text;
      CityTextView taborProfileItemCityText = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemCityText == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_comma_text;
      TextView taborProfileItemCommaText = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemCommaText == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_flag_view;
      TaborFlagView taborProfileItemFlagView = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemFlagView == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_online_status_image;
      ImageView taborProfileItemOnlineStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemOnlineStatusImage == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_profile_up_image;
      ImageView taborProfileItemProfileUpImage = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemProfileUpImage == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_star_image;
      ImageView taborProfileItemStarImage = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemStarImage == null) {
        break missingId;
      }

      id = R.id.tabor_profile_item_user_name_text;
      TaborUserNameText taborProfileItemUserNameText = ViewBindings.findChildViewById(rootView, id);
      if (taborProfileItemUserNameText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a LinearLayout, even when all nine
      // children were found.
      return new TaborProfileItemUserInfoBinding((LinearLayout) rootView, birthdayIcon,
          taborProfileItemAgeText, taborProfileItemCityText, taborProfileItemCommaText,
          taborProfileItemFlagView, taborProfileItemOnlineStatusImage,
          taborProfileItemProfileUpImage, taborProfileItemStarImage,
          taborProfileItemUserNameText);
    }
    // getResourceName turns the numeric id kept in id into its resource name, so the exception
    // message shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
