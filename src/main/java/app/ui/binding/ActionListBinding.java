/*
 * Gives typed access to the views of the action_list layout so callers avoid repeated ID lookups.
 * Both inflate overloads build the layout from R.layout.action_list and hand its root to bind.
 * bind resolves seven child views by ID in a fixed order and passes them to the private
 * constructor. The first child that cannot be found stops the lookup, and bind throws a
 * NullPointerException naming that ID. The root itself must be a CoordinatorLayout, because bind
 * casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborActionButton;

public final class ActionListBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TaborActionButton actionButton;

    @NonNull
    public final AppCompatButton cancelButton;

    @NonNull
    public final PrimaryButtonS saveButton;

    @NonNull
    public final ImageView photo;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final PopProgressWidget progress;

    @NonNull
    public final RecyclerView list;

    private ActionListBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull TaborActionButton actionButton,
            @NonNull AppCompatButton cancelButton,
            @NonNull PrimaryButtonS saveButton,
            @NonNull ImageView photo,
            @NonNull ImageView badge,
            @NonNull PopProgressWidget progress,
            @NonNull RecyclerView list
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.photo = photo;
        this.badge = badge;
        this.progress = progress;
        this.list = list;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot
    ) {
        // Attachment is always off here. With it on, LayoutInflater would return the parent
        // instead of the layout root, and bind would search the wrong view. Passing the parent
        // still lets the inflater build layout params suited to it.
        View root = inflater.inflate(R.layout.action_list, parent, false);
        // A true attachToRoot requires a non-null parent, since the root is added to it directly.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionListBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before looking the view up. A break out of this labeled
        // block therefore leaves id holding the first ID that was not found, and the remaining
        // lookups are skipped.
        missingId:
        {
            id = R.id.action_button;
            TaborActionButton actionButton = (TaborActionButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            AppCompatButton cancelButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.save_button;
            PrimaryButtonS saveButton = (PrimaryButtonS) ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.photo;
            ImageView photo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.badge;
            ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.progress;
            PopProgressWidget progress = (PopProgressWidget) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.action_list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // Reached only when all seven views were found. The cast throws ClassCastException if
            // the root is not a CoordinatorLayout.
            return new ActionListBinding(
                    (CoordinatorLayout) rootView,
                    actionButton,
                    cancelButton,
                    saveButton,
                    photo,
                    badge,
                    progress,
                    list
            );
        }
        // getResourceName expands the numeric ID into package:type/entry form. For a missing
        // progress view, the message therefore ends in id/progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
