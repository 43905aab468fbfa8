/*
 * Wraps the fragment_user_profile_tests_block_include layout, a FrameLayout root holding a
 * BBTextView for the count of passed tests. inflate builds the view tree and passes it to bind,
 * which needs tvPassedTests somewhere below the root. The userProfileTestsBlock field is not
 * looked up by id; it is the root itself, so it and getRoot() return the same FrameLayout.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.BBTextView;

public final class FragmentUserProfileTestsBlockIncludeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BBTextView tvPassedTests;

  @NonNull
  public final FrameLayout userProfileTestsBlock;

  private FragmentUserProfileTestsBlockIncludeBinding(@NonNull FrameLayout rootView,
      @NonNull BBTextView tvPassedTests, @NonNull FrameLayout userProfileTestsBlock) {
    this.rootView = rootView;
    this.tvPassedTests = tvPassedTests;
    this.userProfileTestsBlock = userProfileTestsBlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileTestsBlockIncludeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root is created detached and without container layout params; the caller
    // adds getRoot() to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileTestsBlockIncludeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so parent must be non-null when
    // attachToParent is true, otherwise a NullPointerException is thrown.
    View root = inflater.inflate(R.layout.fragment_user_profile_tests_block_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileTestsBlockIncludeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvPassedTests;
      // This is the only lookup that can fail, so a thrown message always names tvPassedTests.
      BBTextView tvPassedTests = ViewBindings.findChildViewById(rootView, id);
      if (tvPassedTests == null) {
        break missingId;
      }

      // findChildViewById never returns the view it is given, so the root is taken by cast instead
      // of by id; the cast throws ClassCastException if rootView is not a FrameLayout.
      FrameLayout userProfileTestsBlock = (FrameLayout) rootView;

      return new FragmentUserProfileTestsBlockIncludeBinding((FrameLayout) rootView, tvPassedTests,
          userProfileTestsBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
