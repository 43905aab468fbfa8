/*
 * Gives typed access to the views of the menu_action layout. The inflate overloads create the
 * layout from R.layout.menu_action and pass its root to bind. bind looks up seven children by ID
 * in a fixed order and builds the holder through the private constructor. The first absent child
 * ends the lookup and is reported in a NullPointerException by its resource name. The root must be
 * a CoordinatorLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonS;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborActionButton;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class MenuActionBinding implements ViewBinding {
    /**
     * Exposed through getRoot with the narrower CoordinatorLayout type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TaborActionButton addButton;

    @NonNull
    public final PrimaryButtonS confirmButton;

    @NonNull
    public final TaborMenuFrame menu;

    @NonNull
    public final PopProgressWidget progress;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TaborActionButton cancelButton;

    @NonNull
    public final OutlinedButtonS secondaryButton;

    private MenuActionBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull TaborActionButton addButton,
            @NonNull PrimaryButtonS confirmButton,
            @NonNull TaborMenuFrame menu,
            @NonNull PopProgressWidget progress,
            @NonNull RecyclerView list,
            @NonNull TaborActionButton cancelButton,
            @NonNull OutlinedButtonS secondaryButton
    ) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.confirmButton = confirmButton;
        this.menu = menu;
        this.progress = progress;
        this.list = list;
        this.cancelButton = cancelButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuActionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot
    ) {
        // Attachment stays off so the inflater returns the layout root and not the parent. The
        // parent is still passed so the root gets layout params of the parent's kind.
        View root = inflater.inflate(R.layout.menu_action, parent, false);
        // A true attachToRoot requires a non-null parent, because addView is then called on it
        // directly.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuActionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID to id first, so breaking out of this block leaves id at the
        // first view not found.
        missingId:
        {
            // The view with ID action_button is held in the addButton field.
            id = R.id.action_button;
            TaborActionButton addButton = (TaborActionButton) ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            PrimaryButtonS confirmButton = (PrimaryButtonS) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.menu;
            TaborMenuFrame menu = (TaborMenuFrame) ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            id = R.id.progress;
            PopProgressWidget progress = (PopProgressWidget) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.menu_list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // A second TaborActionButton under a different ID, cancel_action_button. Each of the
            // two buttons is found by its own ID, so they must stay distinct in the layout.
            id = R.id.cancel_action_button;
            TaborActionButton cancelButton = (TaborActionButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            OutlinedButtonS secondaryButton = (OutlinedButtonS) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. The root cast throws ClassCastException
            // if the layout's top view is not a CoordinatorLayout.
            return new MenuActionBinding(
                    (CoordinatorLayout) rootView,
                    addButton,
                    confirmButton,
                    menu,
                    progress,
                    list,
                    cancelButton,
                    secondaryButton
            );
        }
        // Converts the failing numeric ID into package:type/entry form, so the message names the
        // view, for example one ending in id/menu_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
