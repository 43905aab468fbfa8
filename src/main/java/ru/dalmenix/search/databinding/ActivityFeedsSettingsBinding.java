/*
 * Binds the feeds-settings layout: a FrameLayout root holding four required views. The inflate
 * overloads create the tree and call bind. bind then looks up each view in order, throwing as soon
 * as one is missing. The private constructor receives only fully resolved views, so every public
 * field is non-null and fixed once an instance exists.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PagedRecyclerWidget;
import ru.dalmenix.search2.widgets.TaborActionButton;

public final class ActivityFeedsSettingsBinding implements ViewBinding {
  /**
   * Private and final, and reached only through getRoot. Its type matches the FrameLayout cast in
   * bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TaborActionButton back;

  @NonNull
  public final PrimaryButtonL bwSave;

  @NonNull
  public final PagedRecyclerWidget rvInterests;

  @NonNull
  public final TextView titleTextView;

  private ActivityFeedsSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull TaborActionButton back, @NonNull PrimaryButtonL bwSave,
      @NonNull PagedRecyclerWidget rvInterests, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.back = back;
    this.bwSave = bwSave;
    this.rvInterests = rvInterests;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape the root's layout params. Attaching is done manually below,
    // only when requested.
    View root = inflater.inflate(R.layout.activity_feeds_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedsSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // Lookups go back, bwSave, rvInterests, titleTextView. If bwSave and titleTextView were both
      // missing, the loop would stop at bwSave, and only bwSave would appear in the message.
      id = R.id.back;
      TaborActionButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bwSave;
      PrimaryButtonL bwSave = ViewBindings.findChildViewById(rootView, id);
      if (bwSave == null) {
        break missingId;
      }

      id = R.id.rvInterests;
      PagedRecyclerWidget rvInterests = ViewBindings.findChildViewById(rootView, id);
      if (rvInterests == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast is reached only when all four views exist. Otherwise a ClassCastException follows
      // if the root is not a FrameLayout.
      return new ActivityFeedsSettingsBinding((FrameLayout) rootView, back, bwSave, rvInterests,
          titleTextView);
    }
    // The message uses the id's resource name, so it identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
