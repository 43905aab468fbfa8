/*
 * Provides final, typed references to the eight children of a ConstraintLayout-rooted row built
 * from item_call. They include an ImageButton, an ImageView, a FlagWidget, a TaborImageView, a
 * TaborUserNameText and three TextViews. inflate creates the tree, adds it to parent if asked, and
 * hands the root to bind. bind walks the IDs in alphabetical field order and returns a new binding
 * when every child resolves; otherwise it throws a NullPointerException with the missing ID's
 * resource name. Callers that need the top-level view use getRoot.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ItemCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TaborImageView avatarImageView;

  @NonNull
  public final ImageButton callButton;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView commaText;

  @NonNull
  public final FlagWidget flagView;

  @NonNull
  public final ImageView onlineStatusImageView;

  @NonNull
  public final TaborUserNameText userNameText;

  private ItemCallBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ageText,
      @NonNull TaborImageView avatarImageView, @NonNull ImageButton callButton,
      @NonNull TextView cityText, @NonNull TextView commaText, @NonNull FlagWidget flagView,
      @NonNull ImageView onlineStatusImageView, @NonNull TaborUserNameText userNameText) {
    this.rootView = rootView;
    this.ageText = ageText;
    this.avatarImageView = avatarImageView;
    this.callButton = callButton;
    this.cityText = cityText;
    this.commaText = commaText;
    this.flagView = flagView;
    this.onlineStatusImageView = onlineStatusImageView;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container, so layout_ attributes on the root are not
    // turned into layout params, and the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; with true the inflater would
    // return parent instead, and bind would search the wrong view. Attaching is done by addView
    // instead, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ageText;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      TaborImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.callButton;
      ImageButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.cityText;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.commaText;
      TextView commaText = ViewBindings.findChildViewById(rootView, id);
      if (commaText == null) {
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

      id = R.id.userNameText;
      TaborUserNameText userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // Execution gets here only once all eight lookups succeed. The cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemCallBinding((ConstraintLayout) rootView, ageText, avatarImageView, callButton,
          cityText, commaText, flagView, onlineStatusImageView, userNameText);
    }
    // id names the lookup that broke out of the block. getResourceName maps it to a
    // package:type/name string, so the message shows a readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
