/*
 * Wraps the item_gift_recipient layout, whose top view is itself a ProfileItemWidget, so binding
 * needs no child lookups. Either inflate overload passes the new view to bind, which casts it and
 * stores the same object as both root and profileItemWidget.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.ProfileItemWidget;

public final class ItemGiftRecipientBinding implements ViewBinding {
  @NonNull
  private final ProfileItemWidget rootView;

  @NonNull
  public final ProfileItemWidget profileItemWidget;

  private ItemGiftRecipientBinding(@NonNull ProfileItemWidget rootView,
      @NonNull ProfileItemWidget profileItemWidget) {
    this.rootView = rootView;
    this.profileItemWidget = profileItemWidget;
  }

  @Override
  @NonNull
  public ProfileItemWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below keeps root the layout's own top view rather
    // than the parent, which bind must cast. The parent is still passed so the root gets layout
    // params that fit it.
    View root = inflater.inflate(R.layout.item_gift_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftRecipientBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null view is rejected here with a named
    // exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProfileItemWidget profileItemWidget = (ProfileItemWidget) rootView;

    return new ItemGiftRecipientBinding((ProfileItemWidget) rootView, profileItemWidget);
  }
}
