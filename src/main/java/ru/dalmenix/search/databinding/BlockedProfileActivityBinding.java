/*
 * Binds the blocked-profile screen layout. inflate builds R.layout.blocked_profile_activity and
 * passes its root to bind, which looks up eight descendants by id and builds the binding only when
 * all of them are found. A missing view stops the lookup at once with a NullPointerException
 * naming that id. The binding only holds references; it neither reads nor changes anything in the
 * views.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.IllImageView;

public final class BlockedProfileActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreementsLinkView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final TextView blockedProfileTextView;

  @NonNull
  public final TextView criminalTextView;

  @NonNull
  public final IllImageView illImageView;

  @NonNull
  public final View spacer;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final PrimaryButtonL unblockButton;

  private BlockedProfileActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreementsLinkView, @NonNull ImageView backView,
      @NonNull TextView blockedProfileTextView, @NonNull TextView criminalTextView,
      @NonNull IllImageView illImageView, @NonNull View spacer, @NonNull FrameLayout toolbarLayout,
      @NonNull PrimaryButtonL unblockButton) {
    this.rootView = rootView;
    this.agreementsLinkView = agreementsLinkView;
    this.backView = backView;
    this.blockedProfileTextView = blockedProfileTextView;
    this.criminalTextView = criminalTextView;
    this.illImageView = illImageView;
    this.spacer = spacer;
    this.toolbarLayout = toolbarLayout;
    this.unblockButton = unblockButton;
  }

  /**
   * Narrows the return type to LinearLayout; this is the same object that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockedProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockedProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout root, and parent only lends layout
    // params. Attaching follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.blocked_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockedProfileActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The ids mix camelCase and snake_case names as they stand in the layout, while the field
      // names here are all camelCase; for example, back_view becomes backView.
      id = R.id.agreementsLinkView;
      TextView agreementsLinkView = ViewBindings.findChildViewById(rootView, id);
      if (agreementsLinkView == null) {
        break missingId;
      }

      id = R.id.back_view;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.blockedProfileTextView;
      TextView blockedProfileTextView = ViewBindings.findChildViewById(rootView, id);
      if (blockedProfileTextView == null) {
        break missingId;
      }

      id = R.id.criminalTextView;
      TextView criminalTextView = ViewBindings.findChildViewById(rootView, id);
      if (criminalTextView == null) {
        break missingId;
      }

      id = R.id.illImageView;
      IllImageView illImageView = ViewBindings.findChildViewById(rootView, id);
      if (illImageView == null) {
        break missingId;
      }

      // The lookup is typed as a plain View, so a view of any class under this id binds.
      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor means all eight views were found.
      id = R.id.unblock_button;
      PrimaryButtonL unblockButton = ViewBindings.findChildViewById(rootView, id);
      if (unblockButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new BlockedProfileActivityBinding((LinearLayout) rootView, agreementsLinkView,
          backView, blockedProfileTextView, criminalTextView, illImageView, spacer, toolbarLayout,
          unblockButton);
    }
    // Reachable only through a break, with id still holding the failed lookup. For example, if
    // spacer was the first missing view, the message ends with its resource name, of the form
    // package:id/spacer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
