/*
 * Holds typed references to every child view of the call history item layout, so callers reach
 * each one without doing their own id lookups. Both inflate overloads turn the layout resource
 * into a view tree and pass it to bind. bind finds all eleven required children by id and only
 * then calls the private constructor, so any instance it returns holds every child. If a child is
 * absent, bind throws instead of returning a partial binding. The references are final and set
 * once, so a newly inflated tree needs a new binding.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ItemCallHistoryBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot typed as a ConstraintLayout
   * rather than a plain View.
   */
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
  public final LinearLayout dateTimeLayout;

  @NonNull
  public final TaborRelativeDateTimeView dateTimeText;

  @NonNull
  public final ImageView directionImageView;

  @NonNull
  public final FlagWidget flagView;

  @NonNull
  public final ImageView onlineStatusImageView;

  @NonNull
  public final TaborUserNameText userNameText;

  /**
   * Private, so bind is the only caller, and the null checks in bind are what back the non-null
   * annotations on every field.
   */
  private ItemCallHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ageText,
      @NonNull TaborImageView avatarImageView, @NonNull ImageButton callButton,
      @NonNull TextView cityText, @NonNull TextView commaText, @NonNull LinearLayout dateTimeLayout,
      @NonNull TaborRelativeDateTimeView dateTimeText, @NonNull ImageView directionImageView,
      @NonNull FlagWidget flagView, @NonNull ImageView onlineStatusImageView,
      @NonNull TaborUserNameText userNameText) {
    this.rootView = rootView;
    this.ageText = ageText;
    this.avatarImageView = avatarImageView;
    this.callButton = callButton;
    this.cityText = cityText;
    this.commaText = commaText;
    this.dateTimeLayout = dateTimeLayout;
    this.dateTimeText = dateTimeText;
    this.directionImageView = directionImageView;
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
  public static ItemCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is detached, and the caller must add it
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater with attach set to false, so it can supply matching
    // layout params while the adding happens only in the check below. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_call_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallHistoryBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    // Children are checked in alphabetical order of their ids, not in layout order. If both
    // callButton and flagView were absent, the error would name callButton, and flagView would
    // never be searched.
    missingId: {
      id = R.id.ageText;
      // Because the lookup returns a generic type, assigning it here inserts a cast, so a view
      // with this id but of another type fails with a ClassCastException rather than a null.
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

      id = R.id.dateTimeLayout;
      LinearLayout dateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeLayout == null) {
        break missingId;
      }

      id = R.id.dateTimeText;
      TaborRelativeDateTimeView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.directionImageView;
      ImageView directionImageView = ViewBindings.findChildViewById(rootView, id);
      if (directionImageView == null) {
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

      // Even with every child present, this cast throws a ClassCastException if the root handed to
      // bind is not a ConstraintLayout.
      return new ItemCallHistoryBinding((ConstraintLayout) rootView, ageText, avatarImageView,
          callButton, cityText, commaText, dateTimeLayout, dateTimeText, directionImageView,
          flagView, onlineStatusImageView, userNameText);
    }
    // Worked example: if ageText and avatarImageView are found but callButton is not, id still
    // holds R.id.callButton, so the message ends with the full resource name of that id rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
