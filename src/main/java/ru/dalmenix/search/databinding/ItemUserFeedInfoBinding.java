/*
 * Binds the item_user_feed_info layout, whose root is a CardView, to seven typed children. These
 * are a TaborImageView, a TaborUserNameText, four TextViews and a FrameLayout. The inflate
 * overloads create the tree and pass its root to bind. bind resolves the children in a fixed order
 * and builds the instance only when every lookup succeeds; otherwise it throws with the name of
 * the first id it could not find.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ItemUserFeedInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as CardView so callers can use its methods without a cast.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Declared as TaborImageView, so the layout must use that class, or a subclass of it, under
   * R.id.tivAvatar for bind to succeed.
   */
  @NonNull
  public final TaborImageView tivAvatar;

  @NonNull
  public final TaborUserNameText tvAuthorName;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvTotalFavorites;

  @NonNull
  public final TextView tvTotalPostPrivate;

  @NonNull
  public final TextView tvTotalPostPublic;

  /**
   * A FrameLayout container, so callers can add or replace child views inside it.
   */
  @NonNull
  public final FrameLayout vgProfile;

  /**
   * Private, so instances come only from bind, after all seven lookups have returned non-null.
   */
  private ItemUserFeedInfoBinding(@NonNull CardView rootView, @NonNull TaborImageView tivAvatar,
      @NonNull TaborUserNameText tvAuthorName, @NonNull TextView tvRating,
      @NonNull TextView tvTotalFavorites, @NonNull TextView tvTotalPostPrivate,
      @NonNull TextView tvTotalPostPublic, @NonNull FrameLayout vgProfile) {
    this.rootView = rootView;
    this.tivAvatar = tivAvatar;
    this.tvAuthorName = tvAuthorName;
    this.tvRating = tvRating;
    this.tvTotalFavorites = tvTotalFavorites;
    this.tvTotalPostPrivate = tvTotalPostPrivate;
    this.tvTotalPostPublic = tvTotalPostPublic;
    this.vgProfile = vgProfile;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserFeedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserFeedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the CardView root instead of parent, and
    // parent still supplies layout params. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_user_feed_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserFeedInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tivAvatar;
      // Order matters for errors only: lookups stop at the first null, so tivAvatar is reported
      // before any later missing view.
      TaborImageView tivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tivAvatar == null) {
        break missingId;
      }

      id = R.id.tvAuthorName;
      // findChildViewById is generic, so a view that has this id but is not a TaborUserNameText
      // throws ClassCastException here rather than reaching the null branch.
      TaborUserNameText tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvTotalFavorites;
      TextView tvTotalFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFavorites == null) {
        break missingId;
      }

      id = R.id.tvTotalPostPrivate;
      TextView tvTotalPostPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPostPrivate == null) {
        break missingId;
      }

      id = R.id.tvTotalPostPublic;
      TextView tvTotalPostPublic = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPostPublic == null) {
        break missingId;
      }

      id = R.id.vgProfile;
      FrameLayout vgProfile = ViewBindings.findChildViewById(rootView, id);
      if (vgProfile == null) {
        break missingId;
      }

      // The four TextView arguments sit next to each other in the parameter list, so mixing up
      // their order would compile and silently bind the wrong counts. The cast throws
      // ClassCastException if the root is not a CardView.
      return new ItemUserFeedInfoBinding((CardView) rootView, tivAvatar, tvAuthorName, tvRating,
          tvTotalFavorites, tvTotalPostPrivate, tvTotalPostPublic, vgProfile);
    }
    // Example: if tivAvatar, tvAuthorName and tvRating are found but tvTotalFavorites is not, id
    // still holds R.id.tvTotalFavorites, so the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
