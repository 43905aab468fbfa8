/*
 * Binds the item_test_results layout, whose root is a ConstraintLayout, to 27 typed child
 * references: two PrimaryButtonS buttons, one ConstraintLayout Group, two ProgressBars, two
 * RadioWidgets, ten TextViews and ten plain Views. The inflate overloads create the tree and hand
 * its root to bind. bind resolves every child in a fixed order and builds the instance only when
 * all are present; otherwise it throws with the first missing id. All fields are final and set
 * once, so a binding stays tied to the tree it was built from, and a new tree needs a new inflate
 * or bind call.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.RadioWidget;

public final class ItemTestResultsBinding implements ViewBinding {
  /**
   * The same object getRoot returns, kept typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind checks this id before any other child, so its absence is the first one reported.
   */
  @NonNull
  public final PrimaryButtonS bwNoLike;

  @NonNull
  public final PrimaryButtonS bwYesLike;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references in the layout, so this one field can show or hide several views at once.
   */
  @NonNull
  public final Group groupLikeQuestion;

  @NonNull
  public final ProgressBar pbLiked;

  @NonNull
  public final ProgressBar pbTheSameResult;

  /**
   * rwVisibleToAll and rwVisibleToMe are separate RadioWidget instances. Nothing in this class
   * links them, so any choice between them is handled by the code that uses the binding.
   */
  @NonNull
  public final RadioWidget rwVisibleToAll;

  @NonNull
  public final RadioWidget rwVisibleToMe;

  @NonNull
  public final TextView tvLikeSubTitle;

  @NonNull
  public final TextView tvLiked;

  @NonNull
  public final TextView tvRepeatTest;

  @NonNull
  public final TextView tvResultsSubTitle;

  @NonNull
  public final TextView tvResultsText;

  @NonNull
  public final TextView tvStatisticsSubTitle;

  @NonNull
  public final TextView tvTestComplete;

  @NonNull
  public final TextView tvTestTitle;

  @NonNull
  public final TextView tvTheSameResult;

  @NonNull
  public final TextView tvVisibilitySubTitle;

  /**
   * From here on the fields are typed as plain View, so callers get only View methods such as
   * setVisibility on them.
   */
  @NonNull
  public final View vDividerLike;

  @NonNull
  public final View vDividerResults;

  @NonNull
  public final View vDividerStatistics;

  @NonNull
  public final View vDividerVisibility;

  @NonNull
  public final View vGreyBgLike;

  @NonNull
  public final View vGreyBgResults;

  @NonNull
  public final View vGreyBgStatistics;

  @NonNull
  public final View vLikeShadow;

  @NonNull
  public final View vResultsShadow;

  @NonNull
  public final View vStatisticsShadow;

  private ItemTestResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonS bwNoLike, @NonNull PrimaryButtonS bwYesLike,
      @NonNull Group groupLikeQuestion, @NonNull ProgressBar pbLiked,
      @NonNull ProgressBar pbTheSameResult, @NonNull RadioWidget rwVisibleToAll,
      @NonNull RadioWidget rwVisibleToMe, @NonNull TextView tvLikeSubTitle,
      @NonNull TextView tvLiked, @NonNull TextView tvRepeatTest,
      @NonNull TextView tvResultsSubTitle, @NonNull TextView tvResultsText,
      @NonNull TextView tvStatisticsSubTitle, @NonNull TextView tvTestComplete,
      @NonNull TextView tvTestTitle, @NonNull TextView tvTheSameResult,
      @NonNull TextView tvVisibilitySubTitle, @NonNull View vDividerLike,
      @NonNull View vDividerResults, @NonNull View vDividerStatistics,
      @NonNull View vDividerVisibility, @NonNull View vGreyBgLike, @NonNull View vGreyBgResults,
      @NonNull View vGreyBgStatistics, @NonNull View vLikeShadow, @NonNull View vResultsShadow,
      @NonNull View vStatisticsShadow) {
    this.rootView = rootView;
    this.bwNoLike = bwNoLike;
    this.bwYesLike = bwYesLike;
    this.groupLikeQuestion = groupLikeQuestion;
    this.pbLiked = pbLiked;
    this.pbTheSameResult = pbTheSameResult;
    this.rwVisibleToAll = rwVisibleToAll;
    this.rwVisibleToMe = rwVisibleToMe;
    this.tvLikeSubTitle = tvLikeSubTitle;
    this.tvLiked = tvLiked;
    this.tvRepeatTest = tvRepeatTest;
    this.tvResultsSubTitle = tvResultsSubTitle;
    this.tvResultsText = tvResultsText;
    this.tvStatisticsSubTitle = tvStatisticsSubTitle;
    this.tvTestComplete = tvTestComplete;
    this.tvTestTitle = tvTestTitle;
    this.tvTheSameResult = tvTheSameResult;
    this.tvVisibilitySubTitle = tvVisibilitySubTitle;
    this.vDividerLike = vDividerLike;
    this.vDividerResults = vDividerResults;
    this.vDividerStatistics = vDividerStatistics;
    this.vDividerVisibility = vDividerVisibility;
    this.vGreyBgLike = vGreyBgLike;
    this.vGreyBgResults = vGreyBgResults;
    this.vGreyBgStatistics = vGreyBgStatistics;
    this.vLikeShadow = vLikeShadow;
    this.vResultsShadow = vResultsShadow;
    this.vStatisticsShadow = vStatisticsShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root rather than parent, which bind
    // needs; parent only supplies layout params. Attaching follows by hand, and a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_test_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestResultsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the same order as the constructor parameters, and the id of the first missing
    // view is the only one reported.
    missingId: {
      id = R.id.bwNoLike;
      // findChildViewById is generic, so a view that has this id but a different class fails with
      // ClassCastException on assignment instead of returning null.
      PrimaryButtonS bwNoLike = ViewBindings.findChildViewById(rootView, id);
      if (bwNoLike == null) {
        break missingId;
      }

      id = R.id.bwYesLike;
      PrimaryButtonS bwYesLike = ViewBindings.findChildViewById(rootView, id);
      if (bwYesLike == null) {
        break missingId;
      }

      id = R.id.groupLikeQuestion;
      // A Group is a View subclass, so it is found by id like any other child.
      Group groupLikeQuestion = ViewBindings.findChildViewById(rootView, id);
      if (groupLikeQuestion == null) {
        break missingId;
      }

      id = R.id.pbLiked;
      ProgressBar pbLiked = ViewBindings.findChildViewById(rootView, id);
      if (pbLiked == null) {
        break missingId;
      }

      id = R.id.pbTheSameResult;
      ProgressBar pbTheSameResult = ViewBindings.findChildViewById(rootView, id);
      if (pbTheSameResult == null) {
        break missingId;
      }

      id = R.id.rwVisibleToAll;
      // RadioWidget is a custom view class; the layout must declare exactly this type, or a
      // subclass of it, under this id.
      RadioWidget rwVisibleToAll = ViewBindings.findChildViewById(rootView, id);
      if (rwVisibleToAll == null) {
        break missingId;
      }

      id = R.id.rwVisibleToMe;
      RadioWidget rwVisibleToMe = ViewBindings.findChildViewById(rootView, id);
      if (rwVisibleToMe == null) {
        break missingId;
      }

      id = R.id.tvLikeSubTitle;
      TextView tvLikeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeSubTitle == null) {
        break missingId;
      }

      id = R.id.tvLiked;
      TextView tvLiked = ViewBindings.findChildViewById(rootView, id);
      if (tvLiked == null) {
        break missingId;
      }

      id = R.id.tvRepeatTest;
      TextView tvRepeatTest = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatTest == null) {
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

      id = R.id.tvStatisticsSubTitle;
      TextView tvStatisticsSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticsSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTestComplete;
      TextView tvTestComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvTestComplete == null) {
        break missingId;
      }

      id = R.id.tvTestTitle;
      TextView tvTestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTestTitle == null) {
        break missingId;
      }

      id = R.id.tvTheSameResult;
      TextView tvTheSameResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTheSameResult == null) {
        break missingId;
      }

      id = R.id.tvVisibilitySubTitle;
      TextView tvVisibilitySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVisibilitySubTitle == null) {
        break missingId;
      }

      id = R.id.vDividerLike;
      // Typed as plain View, so this and the following lookups accept any view class that carries
      // the id.
      View vDividerLike = ViewBindings.findChildViewById(rootView, id);
      if (vDividerLike == null) {
        break missingId;
      }

      id = R.id.vDividerResults;
      View vDividerResults = ViewBindings.findChildViewById(rootView, id);
      if (vDividerResults == null) {
        break missingId;
      }

      id = R.id.vDividerStatistics;
      View vDividerStatistics = ViewBindings.findChildViewById(rootView, id);
      if (vDividerStatistics == null) {
        break missingId;
      }

      id = R.id.vDividerVisibility;
      View vDividerVisibility = ViewBindings.findChildViewById(rootView, id);
      if (vDividerVisibility == null) {
        break missingId;
      }

      id = R.id.vGreyBgLike;
      View vGreyBgLike = ViewBindings.findChildViewById(rootView, id);
      if (vGreyBgLike == null) {
        break missingId;
      }

      id = R.id.vGreyBgResults;
      View vGreyBgResults = ViewBindings.findChildViewById(rootView, id);
      if (vGreyBgResults == null) {
        break missingId;
      }

      id = R.id.vGreyBgStatistics;
      View vGreyBgStatistics = ViewBindings.findChildViewById(rootView, id);
      if (vGreyBgStatistics == null) {
        break missingId;
      }

      id = R.id.vLikeShadow;
      View vLikeShadow = ViewBindings.findChildViewById(rootView, id);
      if (vLikeShadow == null) {
        break missingId;
      }

      id = R.id.vResultsShadow;
      View vResultsShadow = ViewBindings.findChildViewById(rootView, id);
      if (vResultsShadow == null) {
        break missingId;
      }

      id = R.id.vStatisticsShadow;
      View vStatisticsShadow = ViewBindings.findChildViewById(rootView, id);
      if (vStatisticsShadow == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Ten of them are plain Views and
      // ten are TextViews, so swapping two of the same type would still compile but bind the wrong
      // view to a field. The root cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ItemTestResultsBinding((ConstraintLayout) rootView, bwNoLike, bwYesLike,
          groupLikeQuestion, pbLiked, pbTheSameResult, rwVisibleToAll, rwVisibleToMe, tvLikeSubTitle,
          tvLiked, tvRepeatTest, tvResultsSubTitle, tvResultsText, tvStatisticsSubTitle,
          tvTestComplete, tvTestTitle, tvTheSameResult, tvVisibilitySubTitle, vDividerLike,
          vDividerResults, vDividerStatistics, vDividerVisibility, vGreyBgLike, vGreyBgResults,
          vGreyBgStatistics, vLikeShadow, vResultsShadow, vStatisticsShadow);
    }
    // Example: if the first 22 lookups succeed and vGreyBgResults is missing, id still holds
    // R.id.vGreyBgResults, so the message names that id. Any later missing views go unreported
    // until it is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
