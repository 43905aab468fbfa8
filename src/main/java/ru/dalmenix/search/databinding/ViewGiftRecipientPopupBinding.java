/*
 * Binds the view_gift_recipient_popup layout: a FrameLayout root holding two lists, a plain
 * RecyclerView (rvFriendsBottom) and a GiftRecipientsRecyclerView (rvFriendsTop). inflate builds
 * the view tree, optionally attaches it, and hands it to bind. bind resolves rvFriendsBottom first
 * and then rvFriendsTop, throwing a NullPointerException with the resource name of the first one
 * it cannot find.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.store.give.GiftRecipientsRecyclerView;

public final class ViewGiftRecipientPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvFriendsBottom;

  @NonNull
  public final GiftRecipientsRecyclerView rvFriendsTop;

  private ViewGiftRecipientPopupBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvFriendsBottom,
      @NonNull GiftRecipientsRecyclerView rvFriendsTop) {
    this.rootView = rootView;
    this.rvFriendsBottom = rvFriendsBottom;
    this.rvFriendsTop = rvFriendsTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiftRecipientPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller is responsible for placing getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGiftRecipientPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is added at most once: by the addView below, and only
    // when attachToParent is set with a non-null parent.
    View root = inflater.inflate(R.layout.view_gift_recipient_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGiftRecipientPopupBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.rvFriendsBottom;
      RecyclerView rvFriendsBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvFriendsBottom == null) {
        break missingId;
      }

      id = R.id.rvFriendsTop;
      // The generic lookup result is assigned to the custom list type, so a view of another class
      // under this id fails with ClassCastException.
      GiftRecipientsRecyclerView rvFriendsTop = ViewBindings.findChildViewById(rootView, id);
      if (rvFriendsTop == null) {
        break missingId;
      }

      return new ViewGiftRecipientPopupBinding((FrameLayout) rootView, rvFriendsBottom,
          rvFriendsTop);
    }
    // Reached only after a break, with id still naming the list that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
