/*
 * Binds the service_profile_up_preview layout, whose root is a CardView, and exposes eight child
 * views plus the card itself as typed fields. Callers inflate through either overload or bind an
 * existing tree. bind looks up each child in field order and throws on the first missing one. The
 * card is taken directly from the root, so getRoot and profileUpPreviewCard return the same
 * object.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ServiceProfileUpPreviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TaborImageView avatarImage;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TaborFlagView countryFlag;

  @NonNull
  public final ImageView onlineStatusImage;

  @NonNull
  public final ImageView profileUpImage;

  /**
   * The same object as rootView, because bind fills this field from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final CardView profileUpPreviewCard;

  @NonNull
  public final ImageView starImage;

  @NonNull
  public final TaborUserNameText usernameText;

  private ServiceProfileUpPreviewBinding(@NonNull CardView rootView, @NonNull TextView ageText,
      @NonNull TaborImageView avatarImage, @NonNull TextView cityText,
      @NonNull TaborFlagView countryFlag, @NonNull ImageView onlineStatusImage,
      @NonNull ImageView profileUpImage, @NonNull CardView profileUpPreviewCard,
      @NonNull ImageView starImage, @NonNull TaborUserNameText usernameText) {
    this.rootView = rootView;
    this.ageText = ageText;
    this.avatarImage = avatarImage;
    this.cityText = cityText;
    this.countryFlag = countryFlag;
    this.onlineStatusImage = onlineStatusImage;
    this.profileUpImage = profileUpImage;
    this.profileUpPreviewCard = profileUpPreviewCard;
    this.starImage = starImage;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceProfileUpPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceProfileUpPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. With attachToParent
    // true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.service_profile_up_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceProfileUpPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order follows field order, so with several views absent the exception names the
      // earliest, e.g. age_text before city_text.
      id = R.id.age_text;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      // The assignment casts to TaborImageView. A child of a different type under avatar_image
      // throws ClassCastException rather than reaching the missing-view message.
      TaborImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.city_text;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.country_flag;
      TaborFlagView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.online_status_image;
      ImageView onlineStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusImage == null) {
        break missingId;
      }

      id = R.id.profile_up_image;
      ImageView profileUpImage = ViewBindings.findChildViewById(rootView, id);
      if (profileUpImage == null) {
        break missingId;
      }

      // The card is the root view itself, so it is taken by cast with no null check, and a
      // non-CardView root throws ClassCastException here. id keeps its profile_up_image value at
      // this step, which is harmless because nothing can break out until the next lookup.
      CardView profileUpPreviewCard = (CardView) rootView;

      id = R.id.star_image;
      ImageView starImage = ViewBindings.findChildViewById(rootView, id);
      if (starImage == null) {
        break missingId;
      }

      id = R.id.username_text;
      TaborUserNameText usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // Reached only once all eight lookups succeed. The root is passed twice, once as rootView
      // and once as profileUpPreviewCard.
      return new ServiceProfileUpPreviewBinding((CardView) rootView, ageText, avatarImage, cityText,
          countryFlag, onlineStatusImage, profileUpImage, profileUpPreviewCard, starImage,
          usernameText);
    }
    // The id left by the failing step is turned into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
