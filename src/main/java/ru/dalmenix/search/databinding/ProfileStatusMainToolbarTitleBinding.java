/*
 * Binds the profile_status_main_toolbar_title layout, a LinearLayout holding a
 * TaborRelativeDateTimeView, an ImageView and a TextView. Inflating funnels through bind, which
 * resolves the three children in order. It then either builds the binding or throws a
 * NullPointerException carrying the resource name of the first missing id. The fields are final
 * and public, so callers read the views directly and the set cannot change after bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class ProfileStatusMainToolbarTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TaborRelativeDateTimeView lastVisitDateTime;

  @NonNull
  public final ImageView onlineStatus;

  @NonNull
  public final TextView usernameText;

  private ProfileStatusMainToolbarTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TaborRelativeDateTimeView lastVisitDateTime, @NonNull ImageView onlineStatus,
      @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.lastVisitDateTime = lastVisitDateTime;
    this.onlineStatus = onlineStatus;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileStatusMainToolbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, and the caller decides where the LinearLayout goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileStatusMainToolbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Passing true to inflate would make it return
    // the parent instead of this layout's root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.profile_status_main_toolbar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileStatusMainToolbarTitleBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view left in id.
    int id;
    missingId: {
      id = R.id.last_visit_date_time;
      TaborRelativeDateTimeView lastVisitDateTime = ViewBindings.findChildViewById(rootView, id);
      if (lastVisitDateTime == null) {
        break missingId;
      }

      id = R.id.online_status;
      ImageView onlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatus == null) {
        break missingId;
      }

      id = R.id.username_text;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // All three views were found; the cast needs the layout's root to be a LinearLayout.
      return new ProfileStatusMainToolbarTitleBinding((LinearLayout) rootView, lastVisitDateTime,
          onlineStatus, usernameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
