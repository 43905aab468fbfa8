/*
 * Binds a CoordinatorLayout root to a PopProgressWidget and two TextViews for a title and
 * subtitle. Callers inflate the layout and pass its root to bind. bind resolves the three ids in a
 * fixed order and either builds the binding or throws a NullPointerException with the resource
 * name of the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class PopProgressTextBinding implements ViewBinding {
    @NonNull private final CoordinatorLayout root;

    @NonNull
    public final PopProgressWidget popProgressWidget;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Only bind constructs instances, and only after all three views were found, so the public
     * fields are never null.
     */
    private PopProgressTextBinding(@NonNull CoordinatorLayout root,
            @NonNull PopProgressWidget popProgressWidget, @NonNull TextView titleView,
            @NonNull TextView subtitleView) {
        this.root = root;
        this.popProgressWidget = popProgressWidget;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopProgressTextBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id below.
        int id;
        missingId: {
            id = ResourceIds2.popProgressWidget;
          // The assignment casts the found view to PopProgressWidget; a different view type under
          // this id throws ClassCastException, not the missing-id exception.
          PopProgressWidget popProgressWidget = ViewBindings.findChildViewById(rootView, id);
          if (popProgressWidget == null) {
            break missingId;
          }

            id = ResourceIds2.progressTitleView;
          TextView titleView = ViewBindings.findChildViewById(rootView, id);
          if (titleView == null) {
            break missingId;
          }

            // Reached only when the widget and title were found; if just the subtitle is absent,
            // the message names progressSubtitleView.
            id = ResourceIds2.progressSubtitleView;
          TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
          if (subtitleView == null) {
            break missingId;
          }

          // A root of any type other than CoordinatorLayout throws ClassCastException here.
          return new PopProgressTextBinding((CoordinatorLayout) rootView, popProgressWidget,
              titleView, subtitleView);
        }
        // getResourceName gives the package:type/entry form; an id unknown to the resources throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
