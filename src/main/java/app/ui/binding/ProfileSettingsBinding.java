/*
 * Gives typed access to an already inflated profile settings layout with a CoordinatorLayout root.
 * Callers pass that root to bind, which resolves sixteen children by ID in a fixed order. One of
 * them, header, is not a view but a nested binding. Its root is found by ID and then bound by
 * ProfileCardBinding.bind. The first child that cannot be found ends the lookup, and bind throws a
 * NullPointerException naming that ID's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.ProfileItemWidget;
import ru.dalmenix.search2.widgets.RadioWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class ProfileSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot as a CoordinatorLayout so callers need no cast.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final PrimaryButtonL submitButton;

    @NonNull
    public final PopProgressWidget progress;

    @NonNull
    public final ProfileItemWidget profileItem;

    /**
     * Holds a nested binding and not a view. The header's own children are reached through this
     * object, and its root view comes from that binding's getRoot.
     */
    @NonNull
    public final ProfileCardBinding header;

    @NonNull
    public final RadioWidget radioOne;

    @NonNull
    public final RadioWidget radioTwo;

    @NonNull
    public final RadioWidget radioThree;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextInputWidget input;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView hint;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final FrameLayout container1;

    @NonNull
    public final FrameLayout container2;

    /**
     * Parameters follow the lookup order in bind. A new view must be added to bind, this
     * signature, the assignments and the final constructor call alike.
     */
    private ProfileSettingsBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull PrimaryButtonL submitButton,
            @NonNull PopProgressWidget progress,
            @NonNull ProfileItemWidget profileItem,
            @NonNull ProfileCardBinding header,
            @NonNull RadioWidget radioOne,
            @NonNull RadioWidget radioTwo,
            @NonNull RadioWidget radioThree,
            @NonNull NestedScrollView scrollView,
            @NonNull TextInputWidget input,
            @NonNull TextView title,
            @NonNull TextView hint,
            @NonNull View divider1,
            @NonNull View divider2,
            @NonNull View divider3,
            @NonNull FrameLayout container1,
            @NonNull FrameLayout container2
    ) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.progress = progress;
        this.profileItem = profileItem;
        this.header = header;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.scrollView = scrollView;
        this.input = input;
        this.title = title;
        this.hint = hint;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.container1 = container1;
        this.container2 = container2;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Every step stores its ID in id before searching. A break from this block therefore
        // leaves id at the first missing view, and all later lookups are skipped.
        missingId:
        {
            id = R.id.submit_button;
            PrimaryButtonL submitButton = (PrimaryButtonL) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.progress;
            PopProgressWidget progress = (PopProgressWidget) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.profile_item;
            ProfileItemWidget profileItem = (ProfileItemWidget) ViewBindings.findChildViewById(rootView, id);
            if (profileItem == null) {
                break missingId;
            }

            // The header's root is found as a plain View and not cast, because the typed wrapper
            // comes from the nested bind call below.
            id = R.id.header;
            View headerRoot = ViewBindings.findChildViewById(rootView, id);
            if (headerRoot == null) {
                break missingId;
            }
            // Runs only after the header root was found here, so this check covers only that root.
            // Any further requirements on its children belong to ProfileCardBinding.bind.
            ProfileCardBinding header = ProfileCardBinding.bind(headerRoot);

            id = R.id.radio_one;
            RadioWidget radioOne = (RadioWidget) ViewBindings.findChildViewById(rootView, id);
            if (radioOne == null) {
                break missingId;
            }

            id = R.id.radio_two;
            RadioWidget radioTwo = (RadioWidget) ViewBindings.findChildViewById(rootView, id);
            if (radioTwo == null) {
                break missingId;
            }

            id = R.id.radio_three;
            RadioWidget radioThree = (RadioWidget) ViewBindings.findChildViewById(rootView, id);
            if (radioThree == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.input;
            TextInputWidget input = (TextInputWidget) ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            // Divider views are held as plain View, so any view class with this ID is accepted and
            // no ClassCastException can occur for them.
            id = R.id.divider_1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider_2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider_3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            // The two containers must be FrameLayouts. A view of another type under these IDs
            // throws ClassCastException rather than the missing-view error.
            id = R.id.container_1;
            FrameLayout container1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container1 == null) {
                break missingId;
            }

            id = R.id.container_2;
            FrameLayout container2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container2 == null) {
                break missingId;
            }

            // Reached only when every lookup, including the header root, succeeded. Casting the
            // root throws ClassCastException if the layout's top view is not a CoordinatorLayout.
            return new ProfileSettingsBinding(
                    (CoordinatorLayout) rootView,
                    submitButton,
                    progress,
                    profileItem,
                    header,
                    radioOne,
                    radioTwo,
                    radioThree,
                    scrollView,
                    input,
                    title,
                    hint,
                    divider1,
                    divider2,
                    divider3,
                    container1,
                    container2
            );
        }
        // The name is resolved only on failure and uses the package:type/entry form, so a missing
        // second divider yields a message ending in id/divider_2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
