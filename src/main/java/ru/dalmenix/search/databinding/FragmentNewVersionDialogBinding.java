/*
 * Binds the fragment_new_version_dialog layout, rooted in a LinearLayout, to typed fields for an
 * update button, a ScrollView and a TextView. The inflate overloads build the hierarchy and route
 * its root to bind. bind resolves the three ids in order and returns a binding only when all are
 * found. Otherwise it throws, so no field of a returned instance is null.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

public final class FragmentNewVersionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL updateButton;

  @NonNull
  public final ScrollView whatsNewLayout;

  @NonNull
  public final TextView whatsNewView;

  private FragmentNewVersionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL updateButton, @NonNull ScrollView whatsNewLayout,
      @NonNull TextView whatsNewView) {
    this.rootView = rootView;
    this.updateButton = updateButton;
    this.whatsNewLayout = whatsNewLayout;
    this.whatsNewView = whatsNewView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewVersionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching; the caller places getRoot in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_version_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewVersionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups run updateButton, then whatsNewLayout, then whatsNewView. For example, with only
      // whatsNewView absent, the first two succeed and the exception names whatsNewView.
      id = R.id.updateButton;
      PrimaryButtonL updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.whatsNewLayout;
      ScrollView whatsNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewLayout == null) {
        break missingId;
      }

      id = R.id.whatsNewView;
      TextView whatsNewView = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewView == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, matching the type getRoot declares.
      return new FragmentNewVersionDialogBinding((LinearLayout) rootView, updateButton,
          whatsNewLayout, whatsNewView);
    }
    // getResourceName yields the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
