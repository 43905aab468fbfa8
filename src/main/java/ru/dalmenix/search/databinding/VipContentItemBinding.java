/*
 * Binds the views of the vip_content_item layout to typed fields: two ComposeView children, a
 * TaborFixedSeekBar and a TextView under a LinearLayout root. Both inflate overloads hand the new
 * root to bind, which is also the entry point when the view tree already exists. The private
 * constructor runs only from bind, after every required child has been found, so each public field
 * is non-null once an instance exists.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborFixedSeekBar;

/**
 * A view binding class for the layout resource {@code R.layout.vip_content_item}.
 */
public final class VipContentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView alertDialogView;

  @NonNull
  public final ComposeView userProfileView;

  @NonNull
  public final TaborFixedSeekBar validitySeekBar;

  @NonNull
  public final TextView validityText;

  private VipContentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView alertDialogView, @NonNull ComposeView userProfileView,
      @NonNull TaborFixedSeekBar validitySeekBar, @NonNull TextView validityText) {
    this.rootView = rootView;
    this.alertDialogView = alertDialogView;
    this.userProfileView = userProfileView;
    this.validitySeekBar = validitySeekBar;
    this.validityText = validityText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here, and the explicit addView below
    // does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipContentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on the first null the break out of this
    // labelled block leaves id naming the missing view; if userProfileView is absent, the message
    // ends with the package-qualified name in the form package:id/userProfileView, and the two
    // later lookups never run.
    missingId: {
      id = R.id.alertDialogView;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      ComposeView alertDialogView = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogView == null) {
        break missingId;
      }

      id = R.id.userProfileView;
      ComposeView userProfileView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileView == null) {
        break missingId;
      }

      id = R.id.validity_seek_bar;
      TaborFixedSeekBar validitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (validitySeekBar == null) {
        break missingId;
      }

      id = R.id.validity_text;
      TextView validityText = ViewBindings.findChildViewById(rootView, id);
      if (validityText == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the bound root is not a LinearLayout.
      return new VipContentItemBinding((LinearLayout) rootView, alertDialogView, userProfileView,
          validitySeekBar, validityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
