/*
 * Holds typed references to the views of the fragment_test_question layout, whose root is a
 * CoordinatorLayout containing a PopProgressWidget and a RecyclerView. Both inflate methods create
 * that layout and pass its root to bind; callers who already have the root can call bind
 * themselves. bind looks up each child by id and builds an instance only when every lookup
 * succeeds.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentTestQuestionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvAnswers;

  /**
   * Private, so the only caller is bind, and it passes views it has already checked for null.
   */
  private FragmentTestQuestionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull RecyclerView rvAnswers) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.rvAnswers = rvAnswers;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container is available to turn the root's layout attributes into
    // layout params. Use the three-argument form when the future parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes the call return the layout root rather than the parent,
    // which is the view bind needs. The root is attached by hand afterwards, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_test_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestQuestionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and drops to the error path, with id
    // still holding the id that failed.
    missingId: {
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvAnswers;
      RecyclerView rvAnswers = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswers == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, and throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new FragmentTestQuestionBinding((CoordinatorLayout) rootView, popProgressView,
          rvAnswers);
    }
    // If rvAnswers is absent, id equals R.id.rvAnswers, so the message ends with the full resource
    // name "…:id/rvAnswers".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
