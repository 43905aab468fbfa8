/*
 * Binds the edit-post layout: a CoordinatorLayout root with seven required children, among them
 * two TaborActionButton instances under different ids. Calls flow from inflate into bind, which
 * looks up each child, stops at the first null, and turns its id into a readable name for the
 * exception. The private constructor is called only with a full set of views. Callers therefore
 * read the public final fields without null checks.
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
import ru.dalmenix.search2.core_ui.components.OutlinedButtonS;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborActionButton;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class ActivityEditPostBinding implements ViewBinding {
  /**
   * Returned by getRoot. Kept private because the rest of the class reaches it only through that
   * method.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TaborActionButton back;

  @NonNull
  public final PrimaryButtonS bwSave;

  @NonNull
  public final TaborMenuFrame menuFrame;

  @NonNull
  public final PopProgressWidget popProgressView;

  @NonNull
  public final RecyclerView rvEditPost;

  /**
   * Same type as back but bound to a different id. Swapping the two ids in bind would attach each
   * field to the wrong button without any error.
   */
  @NonNull
  public final TaborActionButton tabMenu;

  @NonNull
  public final OutlinedButtonS tvCancel;

  private ActivityEditPostBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TaborActionButton back, @NonNull PrimaryButtonS bwSave,
      @NonNull TaborMenuFrame menuFrame, @NonNull PopProgressWidget popProgressView,
      @NonNull RecyclerView rvEditPost, @NonNull TaborActionButton tabMenu,
      @NonNull OutlinedButtonS tvCancel) {
    this.rootView = rootView;
    this.back = back;
    this.bwSave = bwSave;
    this.menuFrame = menuFrame;
    this.popProgressView = popProgressView;
    this.rvEditPost = rvEditPost;
    this.tabMenu = tabMenu;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root has no container layout params and no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled separately below rather than by the inflater. Passing the parent still
    // lets the root receive layout params that suit it.
    View root = inflater.inflate(R.layout.activity_edit_post, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes addView throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPostBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // Because id is overwritten just before each lookup, on a break it always holds the id of
      // the view that failed, never a later one.
      id = R.id.back;
      TaborActionButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bwSave;
      PrimaryButtonS bwSave = ViewBindings.findChildViewById(rootView, id);
      if (bwSave == null) {
        break missingId;
      }

      id = R.id.menuFrame;
      TaborMenuFrame menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      id = R.id.rvEditPost;
      RecyclerView rvEditPost = ViewBindings.findChildViewById(rootView, id);
      if (rvEditPost == null) {
        break missingId;
      }

      id = R.id.tabMenu;
      TaborActionButton tabMenu = ViewBindings.findChildViewById(rootView, id);
      if (tabMenu == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      OutlinedButtonS tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Runs only after all seven views were found. A root that is not a CoordinatorLayout makes
      // the cast throw ClassCastException.
      return new ActivityEditPostBinding((CoordinatorLayout) rootView, back, bwSave, menuFrame,
          popProgressView, rvEditPost, tabMenu, tvCancel);
    }
    // Converts the stored id to its package:type/name string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
