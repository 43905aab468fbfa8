/*
 * Gives typed access to the fragment_cost_not_enough layout, whose root must be a FrameLayout
 * holding a TextView with id costNotEnoughText. inflate creates the tree and delegates to bind;
 * bind casts the root, looks up the single child and builds the holder, or throws naming the
 * missing id. costNotEnoughLayout and getRoot() return the same FrameLayout.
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

public final class FragmentCostNotEnoughBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout costNotEnoughLayout;

  @NonNull
  public final TextView costNotEnoughText;

  private FragmentCostNotEnoughBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout costNotEnoughLayout, @NonNull TextView costNotEnoughText) {
    this.rootView = rootView;
    this.costNotEnoughLayout = costNotEnoughLayout;
    this.costNotEnoughText = costNotEnoughText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCostNotEnoughBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root keeps no container-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCostNotEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below instead of by the inflater; when attachToParent is true a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_cost_not_enough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCostNotEnoughBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root doubles as the layout field; a root of another type throws ClassCastException
      // here, before the child lookup.
      FrameLayout costNotEnoughLayout = (FrameLayout) rootView;

      id = R.id.costNotEnoughText;
      TextView costNotEnoughText = ViewBindings.findChildViewById(rootView, id);
      if (costNotEnoughText == null) {
        break missingId;
      }

      return new FragmentCostNotEnoughBinding((FrameLayout) rootView, costNotEnoughLayout,
          costNotEnoughText);
    }
    // The resource name in the message, e.g. that of R.id.costNotEnoughText, shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
