/*
 * Wraps the billing tabs layout so callers reach its frame, tab layout and illustration through
 * typed fields. inflate builds the layout from LayoutRes2.billing_tabs, optionally attaches it,
 * and hands the new root to bind. bind looks up all three children under that root and only then
 * calls the private constructor, so a binding never exists with any field unset.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.widgets.BillingTabLayout;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

import resources.LayoutRes2;
import resources.ResourceIds2;

public final class BillingTabsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final BillingTabLayout billingTabLayout;

    @NonNull
    public final IllImageWithCaptionsView emptyLayout;

    private BillingTabsBinding(@NonNull LinearLayout root, @NonNull FrameLayout frame,
            @NonNull BillingTabLayout billingTabLayout, @NonNull IllImageWithCaptionsView emptyLayout) {
        this.root = root;
        this.frame = frame;
        this.billingTabLayout = billingTabLayout;
        this.emptyLayout = emptyLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static BillingTabsBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so breaking out of this block leaves
        // it set to the first view that was not found, and the message below names that view.
        missingId: {
            id = ResourceIds2.billing_frame;
            FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = ResourceIds2.billing_tabs;
            BillingTabLayout tabs = (BillingTabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = ResourceIds2.illustration;
            IllImageWithCaptionsView illustration = (IllImageWithCaptionsView) ViewBindings.findChildViewById(rootView, id);
            if (illustration == null) {
                break missingId;
            }

            // The cast of rootView throws ClassCastException if the layout's root is not a
            // LinearLayout, even after all three children were found.
            return new BillingTabsBinding((LinearLayout) rootView, frame, tabs, illustration);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BillingTabsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the new layout root rather than
        // parent, which bind needs, while a non-null parent still supplies layout parameters.
        // Attaching is then done by hand.
        View root = inflater.inflate(LayoutRes2.billing_tabs, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
