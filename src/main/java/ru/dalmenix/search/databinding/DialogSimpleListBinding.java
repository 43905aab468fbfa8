/*
 * Binds the dialog_simple_list layout, whose root is a CardView holding one ListView. inflate
 * creates the tree and bind looks up the list. bind returns the binding or throws naming the
 * absent id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class DialogSimpleListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ListView dialogSimpleListView;

  /**
   * Private, so only bind, after checking the list view, creates instances.
   */
  private DialogSimpleListBinding(@NonNull CardView rootView,
      @NonNull ListView dialogSimpleListView) {
    this.rootView = rootView;
    this.dialogSimpleListView = dialogSimpleListView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_simple_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleListBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that it is definitely assigned when the code after the
    // block reads it for the message.
    int id;
    missingId: {
      id = R.id.dialog_simple_list_view;
      ListView dialogSimpleListView = ViewBindings.findChildViewById(rootView, id);
      if (dialogSimpleListView == null) {
        break missingId;
      }

      // Assumes the layout root is a CardView. Any other type throws ClassCastException here.
      return new DialogSimpleListBinding((CardView) rootView, dialogSimpleListView);
    }
    // Only one lookup exists, so reaching this point always means dialog_simple_list_view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
