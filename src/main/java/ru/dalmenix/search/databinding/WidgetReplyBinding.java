/*
 * Binds the reply layout, a LinearLayout root with one TaborUserNameText found by id and exposed
 * as replyNameView. bind throws with that id's resource name when the view is missing, and inflate
 * always goes through bind.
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
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class WidgetReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always a descendant of the root rather than the root itself, because the lookup in bind skips
   * the root.
   */
  @NonNull
  public final TaborUserNameText replyNameView;

  private WidgetReplyBinding(@NonNull LinearLayout rootView,
      @NonNull TaborUserNameText replyNameView) {
    this.rootView = rootView;
    this.replyNameView = replyNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here; addView attaches it when requested and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.widget_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetReplyBinding bind(@NonNull View rootView) {
    // On failure, id holds the view that could not be found.
    int id;
    // A break out of this block skips the return, leaving id at R.id.replyNameView for the error
    // message.
    missingId: {
      id = R.id.replyNameView;
      TaborUserNameText replyNameView = ViewBindings.findChildViewById(rootView, id);
      if (replyNameView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new WidgetReplyBinding((LinearLayout) rootView, replyNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
