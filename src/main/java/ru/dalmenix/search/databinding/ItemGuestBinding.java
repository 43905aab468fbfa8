/*
 * Binds the item_guest layout, a ConstraintLayout, and exposes its eleven child views as typed
 * final fields, several of them custom widgets. Callers inflate through either overload or call
 * bind on an existing tree. bind resolves the children one by one and stops at the first missing
 * one, throwing a NullPointerException that names it. All fields are set once in the private
 * constructor, so a binding keeps the same view objects as the tree it was built from.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.FlagWidget;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class ItemGuestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TaborImageView avatarImageView;

  /**
   * Typed as plain View, so callers get only View methods on this child unless they cast it
   * themselves.
   */
  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TaborRelativeDateTimeView dateTimeText;

  @NonNull
  public final FlagWidget flagView;

  @NonNull
  public final ImageView onlineStatusImageView;

  /**
   * Also held as a plain View, so a child of any View subclass with this id binds here without a
   * cast failure.
   */
  @NonNull
  public final View selectionView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final ImageView vipBackgroundImageView;

  private ItemGuestBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ageText,
      @NonNull TaborImageView avatarImageView, @NonNull View bottomSpacer,
      @NonNull TextView cityText, @NonNull TaborRelativeDateTimeView dateTimeText,
      @NonNull FlagWidget flagView, @NonNull ImageView onlineStatusImageView,
      @NonNull View selectionView, @NonNull TextView statusText, @NonNull TextView userNameText,
      @NonNull ImageView vipBackgroundImageView) {
    this.rootView = rootView;
    this.ageText = ageText;
    this.avatarImageView = avatarImageView;
    this.bottomSpacer = bottomSpacer;
    this.cityText = cityText;
    this.dateTimeText = dateTimeText;
    this.flagView = flagView;
    this.onlineStatusImageView = onlineStatusImageView;
    this.selectionView = selectionView;
    this.statusText = statusText;
    this.userNameText = userNameText;
    this.vipBackgroundImageView = vipBackgroundImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because the inflater is told not to attach. When
    // attachToParent is true, the addView below attaches the row and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the field order, which is alphabetical by id. When several views are
      // missing, the reported one is the earliest in this order; for example, cityText is reported
      // before statusText.
      id = R.id.ageText;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      // The assignment casts the found view to TaborImageView. A child with this id but of another
      // type throws ClassCastException instead of taking the missing-view path.
      TaborImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bottomSpacer;
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.cityText;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.dateTimeText;
      // As with the avatar, a view of a type other than TaborRelativeDateTimeView under this id
      // fails with ClassCastException, not the NullPointerException below.
      TaborRelativeDateTimeView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.flagView;
      FlagWidget flagView = ViewBindings.findChildViewById(rootView, id);
      if (flagView == null) {
        break missingId;
      }

      id = R.id.onlineStatusImageView;
      ImageView onlineStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusImageView == null) {
        break missingId;
      }

      id = R.id.selectionView;
      View selectionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.userNameText;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.vipBackgroundImageView;
      ImageView vipBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipBackgroundImageView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null. The root cast requires the
      // layout's top element to be a ConstraintLayout.
      return new ItemGuestBinding((ConstraintLayout) rootView, ageText, avatarImageView,
          bottomSpacer, cityText, dateTimeText, flagView, onlineStatusImageView, selectionView,
          statusText, userNameText, vipBackgroundImageView);
    }
    // getResourceName turns the stored int id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
