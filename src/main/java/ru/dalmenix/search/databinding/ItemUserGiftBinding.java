/*
 * Wraps the inflated item_user_gift layout, whose root is a CoordinatorLayout, and holds
 * references to nine views inside it so callers do not have to look them up again. Both inflate
 * overloads build the view tree from the layout resource and hand its root to bind. bind finds
 * each required child by id in a fixed order and builds the binding only when every one is
 * present. The first absent child stops the search and becomes a NullPointerException naming that
 * id. All fields are final and set once in the private constructor, so a binding always refers to
 * a single view tree.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ItemUserGiftBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot; bind casts the view it receives to this type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TaborImageView imageView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvFromAnonOrPrivate;

  @NonNull
  public final TaborUserNameText tvFromUser;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout vMakeGiftVisible;

  @NonNull
  public final View vSelectableUserName;

  @NonNull
  public final CardView vgRoot;

  private ItemUserGiftBinding(@NonNull CoordinatorLayout rootView, @NonNull TaborImageView imageView,
      @NonNull TextView tvDate, @NonNull TextView tvFrom, @NonNull TextView tvFromAnonOrPrivate,
      @NonNull TaborUserNameText tvFromUser, @NonNull TextView tvTitle,
      @NonNull FrameLayout vMakeGiftVisible, @NonNull View vSelectableUserName,
      @NonNull CardView vgRoot) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvDate = tvDate;
    this.tvFrom = tvFrom;
    this.tvFromAnonOrPrivate = tvFromAnonOrPrivate;
    this.tvFromUser = tvFromUser;
    this.tvTitle = tvTitle;
    this.vMakeGiftVisible = vMakeGiftVisible;
    this.vSelectableUserName = vSelectableUserName;
    this.vgRoot = vgRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is done by the addView call below, so when attachToParent is true the parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_user_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserGiftBinding bind(@NonNull View rootView) {
    // On a missing child, breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are absent, only the first in this
      // sequence is reported; for example, if imageView and vgRoot are both missing, the error
      // names imageView.
      id = R.id.imageView;
      TaborImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvFromAnonOrPrivate;
      TextView tvFromAnonOrPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvFromAnonOrPrivate == null) {
        break missingId;
      }

      id = R.id.tvFromUser;
      TaborUserNameText tvFromUser = ViewBindings.findChildViewById(rootView, id);
      if (tvFromUser == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vMakeGiftVisible;
      FrameLayout vMakeGiftVisible = ViewBindings.findChildViewById(rootView, id);
      if (vMakeGiftVisible == null) {
        break missingId;
      }

      id = R.id.vSelectableUserName;
      View vSelectableUserName = ViewBindings.findChildViewById(rootView, id);
      if (vSelectableUserName == null) {
        break missingId;
      }

      id = R.id.vgRoot;
      CardView vgRoot = ViewBindings.findChildViewById(rootView, id);
      if (vgRoot == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast requires rootView to be a
      // CoordinatorLayout, otherwise a ClassCastException is thrown.
      return new ItemUserGiftBinding((CoordinatorLayout) rootView, imageView, tvDate, tvFrom,
          tvFromAnonOrPrivate, tvFromUser, tvTitle, vMakeGiftVisible, vSelectableUserName, vgRoot);
    }
    // id still holds the last value assigned before the break. For a missing tvDate, for example,
    // the message ends with the name getResourceName gives for R.id.tvDate, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
