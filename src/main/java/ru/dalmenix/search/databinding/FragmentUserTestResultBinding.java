/*
 * Binds the fragment_user_test_result layout, a FrameLayout root that holds a progress widget,
 * four text views, decorative views and an included go-to-tests section. bind looks up ten ids
 * below the root in a fixed order and stops at the first one it cannot find. The included section
 * is wrapped in its own ViewGoToTestsBinding, so callers reach its views through that nested
 * binding rather than through plain fields here. inflate only creates the view tree and delegates
 * to bind.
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
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentUserTestResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final TextView tvGoToTest;

  @NonNull
  public final TextView tvResultsSubTitle;

  @NonNull
  public final TextView tvResultsText;

  @NonNull
  public final TextView tvTestTitle;

  @NonNull
  public final View vDividerResults;

  /**
   * A nested binding rather than a raw view, built from the view found under R.id.vGoToTests.
   */
  @NonNull
  public final ViewGoToTestsBinding vGoToTests;

  @NonNull
  public final View vGreyBgResults;

  @NonNull
  public final View vResultsShadow;

  @NonNull
  public final View vSpaceBottomResults;

  private FragmentUserTestResultBinding(@NonNull FrameLayout rootView,
      @NonNull PopProgressWidget popProgressView, @NonNull TextView tvGoToTest,
      @NonNull TextView tvResultsSubTitle, @NonNull TextView tvResultsText,
      @NonNull TextView tvTestTitle, @NonNull View vDividerResults,
      @NonNull ViewGoToTestsBinding vGoToTests, @NonNull View vGreyBgResults,
      @NonNull View vResultsShadow, @NonNull View vSpaceBottomResults) {
    this.rootView = rootView;
    this.popProgressView = popProgressView;
    this.tvGoToTest = tvGoToTest;
    this.tvResultsSubTitle = tvResultsSubTitle;
    this.tvResultsText = tvResultsText;
    this.tvTestTitle = tvTestTitle;
    this.vDividerResults = vDividerResults;
    this.vGoToTests = vGoToTests;
    this.vGreyBgResults = vGreyBgResults;
    this.vResultsShadow = vResultsShadow;
    this.vSpaceBottomResults = vSpaceBottomResults;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent, so it is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params; attaching happens below, and a null parent with
    // attachToParent true throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.fragment_user_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserTestResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById is generic, so each typed lookup casts on assignment; a view that has
      // the id but the wrong class throws ClassCastException instead of the missing-view
      // exception.
      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      // Lookups run in field order and the first null wins; for example, if both tvResultsText and
      // vResultsShadow are absent, the message names tvResultsText, because the later check is
      // never reached.
      id = R.id.tvGoToTest;
      TextView tvGoToTest = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToTest == null) {
        break missingId;
      }

      id = R.id.tvResultsSubTitle;
      TextView tvResultsSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultsSubTitle == null) {
        break missingId;
      }

      id = R.id.tvResultsText;
      TextView tvResultsText = ViewBindings.findChildViewById(rootView, id);
      if (tvResultsText == null) {
        break missingId;
      }

      id = R.id.tvTestTitle;
      TextView tvTestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTestTitle == null) {
        break missingId;
      }

      // The plain View lookups accept any view class under these ids, so only their presence is
      // checked.
      id = R.id.vDividerResults;
      View vDividerResults = ViewBindings.findChildViewById(rootView, id);
      if (vDividerResults == null) {
        break missingId;
      }

      id = R.id.vGoToTests;
      View vGoToTests = ViewBindings.findChildViewById(rootView, id);
      if (vGoToTests == null) {
        break missingId;
      }
      // The included view is wrapped right after its null check and before the vGreyBgResults
      // lookup, so anything that fails inside this bind comes before any later id is checked.
      ViewGoToTestsBinding binding_vGoToTests = ViewGoToTestsBinding.bind(vGoToTests);

      id = R.id.vGreyBgResults;
      View vGreyBgResults = ViewBindings.findChildViewById(rootView, id);
      if (vGreyBgResults == null) {
        break missingId;
      }

      id = R.id.vResultsShadow;
      View vResultsShadow = ViewBindings.findChildViewById(rootView, id);
      if (vResultsShadow == null) {
        break missingId;
      }

      id = R.id.vSpaceBottomResults;
      View vSpaceBottomResults = ViewBindings.findChildViewById(rootView, id);
      if (vSpaceBottomResults == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup succeeded; a root of another type
      // fails here with ClassCastException.
      return new FragmentUserTestResultBinding((FrameLayout) rootView, popProgressView, tvGoToTest,
          tvResultsSubTitle, tvResultsText, tvTestTitle, vDividerResults, binding_vGoToTests,
          vGreyBgResults, vResultsShadow, vSpaceBottomResults);
    }
    // id holds whichever lookup failed last, and getResourceName gives its full package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
