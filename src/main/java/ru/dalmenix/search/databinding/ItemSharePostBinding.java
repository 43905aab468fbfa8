/*
 * Binds the item_share_post layout, a FrameLayout root holding eight required child views. The
 * children are plain TextViews and ImageViews plus several custom view types. inflate builds the
 * tree and passes the root to bind, which looks up each child by id in field order. The holder is
 * built only when all eight are found. A missing child stops the lookup at once and is reported by
 * resource name, so one exception names only the first gap.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.CityTextView;
import ru.dalmenix.search2.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ItemSharePostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final CityTextView cityName;

  @NonNull
  public final TextView delimiterText;

  @NonNull
  public final TaborFlagView flagIcon;

  @NonNull
  public final ImageView onlineIcon;

  @NonNull
  public final TaborImageView profileImage;

  @NonNull
  public final ImageView selectionImageView;

  @NonNull
  public final TaborUserNameText userNameText;

  private ItemSharePostBinding(@NonNull FrameLayout rootView, @NonNull TextView ageText,
      @NonNull CityTextView cityName, @NonNull TextView delimiterText,
      @NonNull TaborFlagView flagIcon, @NonNull ImageView onlineIcon,
      @NonNull TaborImageView profileImage, @NonNull ImageView selectionImageView,
      @NonNull TaborUserNameText userNameText) {
    this.rootView = rootView;
    this.ageText = ageText;
    this.cityName = cityName;
    this.delimiterText = delimiterText;
    this.flagIcon = flagIcon;
    this.onlineIcon = onlineIcon;
    this.profileImage = profileImage;
    this.selectionImageView = selectionImageView;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from it. The
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_share_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharePostBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Success leaves through the return at the block's end, so execution reaches the throw after
    // the block only through a break.
    missingId: {
      id = R.id.ageText;
      // Each lookup searches the root's descendants, not the root, and casts to the variable's
      // type. A view of the wrong class under an id throws ClassCastException instead of reaching
      // the missing-id path.
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.cityName;
      CityTextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.delimiterText;
      TextView delimiterText = ViewBindings.findChildViewById(rootView, id);
      if (delimiterText == null) {
        break missingId;
      }

      id = R.id.flagIcon;
      TaborFlagView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.onlineIcon;
      ImageView onlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.profileImage;
      TaborImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.selectionImageView;
      ImageView selectionImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectionImageView == null) {
        break missingId;
      }

      id = R.id.userNameText;
      TaborUserNameText userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast even after every child was found.
      return new ItemSharePostBinding((FrameLayout) rootView, ageText, cityName, delimiterText,
          flagIcon, onlineIcon, profileImage, selectionImageView, userNameText);
    }
    // id still holds the value set before the failed lookup. With ageText and cityName present but
    // delimiterText and flagIcon both absent, the message ends in id/delimiterText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
