/*
 * Inflates the fragment_new_author_dialog layout and exposes its root LinearLayout and the
 * bwBecomeAuthor button. bind finds the button by id and throws if it is absent, so a returned
 * binding always holds it.
 */
package ru.dalmenix.search.databinding;

import ru.dalmenix.search.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.dalmenix.search2.presentation.ui.components.PrimaryButtonL;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNewAuthorDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final PrimaryButtonL bwBecomeAuthor;

  private FragmentNewAuthorDialogBinding(LinearLayout rootView,
      PrimaryButtonL bwBecomeAuthor) {
    this.rootView = rootView;
    this.bwBecomeAuthor = bwBecomeAuthor;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentNewAuthorDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNewAuthorDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_author_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNewAuthorDialogBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With one lookup, any failure names the bwBecomeAuthor id.
    missingId: {
      id = R.id.bwBecomeAuthor;
      PrimaryButtonL bwBecomeAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bwBecomeAuthor == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentNewAuthorDialogBinding((LinearLayout) rootView, bwBecomeAuthor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
