/*
 * Holds typed references to the three views of the fragment_add_post_video_dialog layout under a
 * LinearLayout root. Both inflate overloads build the tree and pass its root to bind, which looks
 * the views up by id in a fixed order. bind either builds the binding or throws, naming the first
 * id it could not find.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonS;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentAddPostVideoDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonS bwAttach;

  @NonNull
  public final TextInputWidget tiwUrl;

  @NonNull
  public final OutlinedButtonS tvCancel;

  private FragmentAddPostVideoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonS bwAttach, @NonNull TextInputWidget tiwUrl,
      @NonNull OutlinedButtonS tvCancel) {
    this.rootView = rootView;
    this.bwAttach = bwAttach;
    this.tiwUrl = tiwUrl;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPostVideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPostVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root rather than
    // parent. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_add_post_video_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPostVideoDialogBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, and the first null breaks out to the throw below. If
    // bwAttach is found but tiwUrl is not, the message names tiwUrl and tvCancel is never looked
    // up.
    missingId: {
      id = R.id.bwAttach;
      PrimaryButtonS bwAttach = ViewBindings.findChildViewById(rootView, id);
      if (bwAttach == null) {
        break missingId;
      }

      id = R.id.tiwUrl;
      TextInputWidget tiwUrl = ViewBindings.findChildViewById(rootView, id);
      if (tiwUrl == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      OutlinedButtonS tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new FragmentAddPostVideoDialogBinding((LinearLayout) rootView, bwAttach, tiwUrl,
          tvCancel);
    }
    // The numeric id becomes its full resource name, for example one ending in id/tiwUrl, so the
    // exception is readable.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
