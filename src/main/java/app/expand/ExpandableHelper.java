/*
 * Keeps an expanded flag and an expanded-component view id for a view that implements Expandable,
 * and saves and restores both through a Bundle. When it restores an expanded state, it asks an
 * enclosing CoordinatorLayout to re-evaluate the views that depend on this one.
 */
package app.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableHelper {
  @NonNull
  private final View view;
  private boolean expanded = false;
  @IdRes
  private int expandedComponentId = 0;

  public ExpandableHelper(Expandable expandable) {
    // The argument is cast to View, so an Expandable that is not a View subclass throws
    // ClassCastException here.
    this.view = (View) expandable;
  }

  private void notifyParentChanged() {
    // Only a direct CoordinatorLayout parent is notified; any other parent type, or no parent, is
    // skipped silently.
    ViewParent parent = view.getParent();
    if (parent instanceof CoordinatorLayout) {
      ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
    }
  }

  @IdRes
  public int getExpandedComponentId() {
    return expandedComponentId;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void restoreState(@NonNull Bundle state) {
    expanded = state.getBoolean("expanded", false);
    expandedComponentId = state.getInt("expandedComponentIdHint", 0);

    // Only an expanded restore notifies the parent. Restoring a collapsed state leaves dependent
    // views untouched.
    if (expanded) notifyParentChanged();
  }

  @NonNull
  public Bundle saveState() {
    Bundle state = new Bundle();
    state.putBoolean("expanded", expanded);
    // These keys must match the ones read in restoreState, or a restore falls back to false and 0.
    state.putInt("expandedComponentIdHint", expandedComponentId);
    return state;
  }

  public void setExpandedComponentId(@IdRes int id) {
    expandedComponentId = id;
  }
}
