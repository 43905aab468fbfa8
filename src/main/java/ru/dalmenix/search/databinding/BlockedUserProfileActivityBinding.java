/*
 * Wraps the blocked_user_profile_activity layout so callers get its four child views as typed
 * fields instead of looking each one up. Either inflate method builds the view tree and hands it
 * to bind, which finds every child by id and builds the binding. bind can also be called alone on
 * a view that was inflated elsewhere. The binding holds no state beyond these references, which
 * are fixed at construction.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.IllImageView;

public final class BlockedUserProfileActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreementsTextView;

  @NonNull
  public final TextView blockedProfileTextView;

  @NonNull
  public final IllImageView illImageView;

  @NonNull
  public final TextView rulesTextView;

  private BlockedUserProfileActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreementsTextView, @NonNull TextView blockedProfileTextView,
      @NonNull IllImageView illImageView, @NonNull TextView rulesTextView) {
    this.rootView = rootView;
    this.agreementsTextView = agreementsTextView;
    this.blockedProfileTextView = blockedProfileTextView;
    this.illImageView = illImageView;
    this.rulesTextView = rulesTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockedUserProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockedUserProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets the parent supply layout
    // params while bind still receives the inflated root rather than the parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.blocked_user_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockedUserProfileActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.agreementsTextView;
      TextView agreementsTextView = ViewBindings.findChildViewById(rootView, id);
      if (agreementsTextView == null) {
        break missingId;
      }

      id = R.id.blockedProfileTextView;
      TextView blockedProfileTextView = ViewBindings.findChildViewById(rootView, id);
      if (blockedProfileTextView == null) {
        break missingId;
      }

      id = R.id.illImageView;
      IllImageView illImageView = ViewBindings.findChildViewById(rootView, id);
      if (illImageView == null) {
        break missingId;
      }

      id = R.id.rulesTextView;
      TextView rulesTextView = ViewBindings.findChildViewById(rootView, id);
      if (rulesTextView == null) {
        break missingId;
      }

      return new BlockedUserProfileActivityBinding((LinearLayout) rootView, agreementsTextView,
          blockedProfileTextView, illImageView, rulesTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
