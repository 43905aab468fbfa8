/*
 * Binds the item_user_status layout, whose root is a LinearLayout, and exposes four children: a
 * comments count text, a BalloonWidget, a time text and a TitleWidget. Either inflate overload
 * creates the tree and forwards the root to bind. bind resolves the children by id one after
 * another and constructs the binding only if every lookup succeeds. A missing child ends the
 * lookups and is reported as a NullPointerException carrying its resource name.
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
import ru.dalmenix.search2.widgets.BalloonWidget;
import ru.dalmenix.search2.widgets.TitleWidget;

public final class ItemUserStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentsCountText;

  @NonNull
  public final BalloonWidget statusBalloon;

  @NonNull
  public final TextView statusTimeText;

  @NonNull
  public final TitleWidget titleView;

  private ItemUserStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentsCountText, @NonNull BalloonWidget statusBalloon,
      @NonNull TextView statusTimeText, @NonNull TitleWidget titleView) {
    this.rootView = rootView;
    this.commentsCountText = commentsCountText;
    this.statusBalloon = statusBalloon;
    this.statusTimeText = statusTimeText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. When attachToParent is true, addView is called
    // on it, so it must then be non-null.
    View root = inflater.inflate(R.layout.item_user_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserStatusBinding bind(@NonNull View rootView) {
    // On a missing child, breaks out with its id for the error below.
    int id;
    missingId: {
      // Children are checked in this order, so if both commentsCountText and titleView are absent,
      // the error names commentsCountText and titleView is never looked up.
      id = R.id.commentsCountText;
      TextView commentsCountText = ViewBindings.findChildViewById(rootView, id);
      if (commentsCountText == null) {
        break missingId;
      }

      id = R.id.statusBalloon;
      BalloonWidget statusBalloon = ViewBindings.findChildViewById(rootView, id);
      if (statusBalloon == null) {
        break missingId;
      }

      id = R.id.statusTimeText;
      TextView statusTimeText = ViewBindings.findChildViewById(rootView, id);
      if (statusTimeText == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleWidget titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws a
      // ClassCastException.
      return new ItemUserStatusBinding((LinearLayout) rootView, commentsCountText, statusBalloon,
          statusTimeText, titleView);
    }
    // The message is built from the id assigned just before the failing lookup, shown as its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
