/*
 * Binds the action-list layout, whose FrameLayout root holds an action button, a primary button, a
 * paged list widget and an empty-state text. The inflate methods inflate LayoutRes2.actionList and
 * pass the result to bind. bind resolves the four children in declaration order and throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PagedRecyclerWidget;
import ru.dalmenix.search2.widgets.TaborActionButton;

public final class ActionListBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TaborActionButton actionButton;

  @NonNull
  public final PrimaryButtonL primaryButton;

  @NonNull
  public final PagedRecyclerWidget pagedList;

  @NonNull
  public final TextView emptyText;

  private ActionListBinding2(@NonNull FrameLayout rootView,
      @NonNull TaborActionButton actionButton, @NonNull PrimaryButtonL primaryButton,
      @NonNull PagedRecyclerWidget pagedList, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.primaryButton = primaryButton;
    this.pagedList = pagedList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Adding the root manually means bind always
    // receives the inflated layout root, not the parent that the inflater would return on attach.
    View root = inflater.inflate(LayoutRes2.actionList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionListBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the layout lacks primaryButton, actionButton is found, id still equals
      // ResourceIds2.primaryButton at the break, and pagedList and emptyText are never searched.
      id = ResourceIds2.actionButton;
      TaborActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds2.primaryButton;
      PrimaryButtonL primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds2.pagedList;
      PagedRecyclerWidget pagedList = ViewBindings.findChildViewById(rootView, id);
      if (pagedList == null) {
        break missingId;
      }

      id = ResourceIds2.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root, matching getRoot's return type; another root type
      // throws ClassCastException here.
      return new ActionListBinding2((FrameLayout) rootView, actionButton, primaryButton,
          pagedList, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
