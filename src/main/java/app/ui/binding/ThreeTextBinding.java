/*
 * Binds a CoordinatorLayout root to three TextViews for a name, an age and a city. Callers inflate
 * the layout and pass its root to bind. bind resolves the ids in that order and throws a
 * NullPointerException naming the first one that finds no view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;

public final class ThreeTextBinding implements ViewBinding {
    @NonNull private final CoordinatorLayout root;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView ageView;

    @NonNull
    public final TextView cityView;

    /**
     * Private and reached only from bind after all three lookups succeed, so the text fields are
     * never null.
     */
    private ThreeTextBinding(@NonNull CoordinatorLayout root, @NonNull TextView nameView,
            @NonNull TextView ageView, @NonNull TextView cityView) {
        this.root = root;
        this.nameView = nameView;
        this.ageView = ageView;
        this.cityView = cityView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ThreeTextBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id below.
        int id;
        missingId: {
            // The name is checked first; when every child is missing, the message names nameView.
            id = ResourceIds2.nameView;
          TextView nameView = ViewBindings.findChildViewById(rootView, id);
          if (nameView == null) {
            break missingId;
          }

            id = ResourceIds2.ageView;
          TextView ageView = ViewBindings.findChildViewById(rootView, id);
          if (ageView == null) {
            break missingId;
          }

            // Reached only after name and age were found; an absent city alone yields a message
            // naming cityView.
            id = ResourceIds2.cityView;
          TextView cityView = ViewBindings.findChildViewById(rootView, id);
          if (cityView == null) {
            break missingId;
          }

          // A root that is not a CoordinatorLayout throws ClassCastException here.
          return new ThreeTextBinding((CoordinatorLayout) rootView, nameView, ageView, cityView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
