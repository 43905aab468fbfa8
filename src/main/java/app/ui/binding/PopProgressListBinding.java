/*
 * Binds a CoordinatorLayout root to a PopProgressWidget, a RecyclerView and two nested bindings
 * for a subheader and footer. Callers inflate the layout and pass its root to bind. bind looks up
 * the four ids in order: plain views are cast directly, while the subheader and footer children
 * are passed to FrameTextsBinding.bind and PlaceholderBinding.bind. A missing id ends the lookup
 * with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class PopProgressListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final PopProgressWidget popProgressWidget;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Wraps the child found under ResourceIds2.listSubheader, so its texts are reached through
     * this nested binding.
     */
    @NonNull
    public final FrameTextsBinding subheader;

    /**
     * Wraps the child found under ResourceIds2.listFooter.
     */
    @NonNull
    public final PlaceholderBinding footer;

    /**
     * Private; bind calls it only after every lookup and both nested binds have returned, so no
     * field is null.
     */
    private PopProgressListBinding(@NonNull CoordinatorLayout root,
            @NonNull PopProgressWidget popProgressWidget, @NonNull RecyclerView recyclerView,
            @NonNull FrameTextsBinding subheader, @NonNull PlaceholderBinding footer) {
        this.root = root;
        this.popProgressWidget = popProgressWidget;
        this.recyclerView = recyclerView;
        this.subheader = subheader;
        this.footer = footer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopProgressListBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id below.
        int id;
        missingId: {
            id = ResourceIds2.popProgressWidget;
          PopProgressWidget popProgressWidget = ViewBindings.findChildViewById(rootView, id);
          if (popProgressWidget == null) {
            break missingId;
          }

            id = ResourceIds2.listRecyclerView;
          RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
          if (recyclerView == null) {
            break missingId;
          }

            id = ResourceIds2.listSubheader;
          // Fetched as a plain View because it serves only as the root handed to
          // FrameTextsBinding.bind.
          View viewSubheader = ViewBindings.findChildViewById(rootView, id);
          if (viewSubheader == null) {
            break missingId;
          }
          // Any exception from the nested bind propagates out of this method directly, so only a
          // missing listSubheader itself gets the message below.
          FrameTextsBinding subheader = FrameTextsBinding.bind(viewSubheader);

            id = ResourceIds2.listFooter;
          View viewFooter = ViewBindings.findChildViewById(rootView, id);
          if (viewFooter == null) {
            break missingId;
          }
          PlaceholderBinding footer = PlaceholderBinding.bind(viewFooter);

          // The root must be a CoordinatorLayout or the cast throws ClassCastException.
          return new PopProgressListBinding((CoordinatorLayout) rootView, popProgressWidget,
              recyclerView, subheader, footer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
