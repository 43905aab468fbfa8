/*
 * Gives typed access to the tabor_dialog layout: a CardView root holding a title FrameLayout and a
 * scrolling content area. inflate creates the tree and delegates to bind, which resolves both
 * children by ID and rejects a layout lacking either.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class TaborDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ScrollView contentDialogView;

  @NonNull
  public final FrameLayout titleView;

  private TaborDialogBinding(@NonNull CardView rootView, @NonNull ScrollView contentDialogView,
      @NonNull FrameLayout titleView) {
    this.rootView = rootView;
    this.contentDialogView = contentDialogView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaborDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaborDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the card itself, so bind receives
    // the layout root even when a parent is given.
    View root = inflater.inflate(R.layout.tabor_dialog, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaborDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // contentDialogView is checked before titleView; a break exits with id still holding the ID
    // that failed.
    missingId: {
      id = R.id.contentDialogView;
      ScrollView contentDialogView = ViewBindings.findChildViewById(rootView, id);
      if (contentDialogView == null) {
        break missingId;
      }

      id = R.id.titleView;
      FrameLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Succeeds only when the passed root is a CardView; any other type fails this cast.
      return new TaborDialogBinding((CardView) rootView, contentDialogView, titleView);
    }
    // Turns the numeric ID into its resource name so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
