/*
 * Inflates the fragment_authors_week_rewards_dialog layout and wraps its root LinearLayout; no
 * child views are bound, so bind only checks the root.
 */
package ru.dalmenix.search.databinding;

import ru.dalmenix.search.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;


import androidx.viewbinding.ViewBinding;

public final class FragmentAuthorsWeekRewardsDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  private FragmentAuthorsWeekRewardsDialogBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAuthorsWeekRewardsDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAuthorsWeekRewardsDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; adding to it happens below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_authors_week_rewards_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAuthorsWeekRewardsDialogBinding bind(View rootView) {
    // A null root fails at once with the message "rootView" instead of surfacing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new FragmentAuthorsWeekRewardsDialogBinding((LinearLayout) rootView);
  }
}
