/*
 * Binds toolbar_heart_offered, a FrameLayout root with a TaborActionButton, backButton, and a
 * TextView, tvTitle. inflate builds the layout and hands it to bind. bind looks up backButton
 * first and then tvTitle, and throws naming whichever is missing first.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborActionButton;

public final class ToolbarHeartOfferedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TaborActionButton backButton;

  @NonNull
  public final TextView tvTitle;

  private ToolbarHeartOfferedBinding(@NonNull FrameLayout rootView,
      @NonNull TaborActionButton backButton, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHeartOfferedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHeartOfferedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent supplies only layout params. The next lines add the view
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.toolbar_heart_offered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHeartOfferedBinding bind(@NonNull View rootView) {
    // If backButton exists but tvTitle does not, id still holds R.id.tvTitle after the break, so
    // the message names the title view.
    int id;
    // A break from this labeled block skips the return, so the code after it runs only when a
    // lookup came back null.
    missingId: {
      id = R.id.backButton;
      TaborActionButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a FrameLayout.
      return new ToolbarHeartOfferedBinding((FrameLayout) rootView, backButton, tvTitle);
    }
    // Turns the failing numeric id into a resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
