/*
 * Wraps an inflated FrameLayout-rooted layout, exposing its ComposeView and
 * IllImageWithCaptionsView children as typed fields. The shape matches ComposeImageAltBinding, but
 * inflate reads LayoutRes2.composeImage. inflate passes the new root to bind, which resolves the
 * two ids in order and either constructs the binding or throws naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

public final class ComposeImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final IllImageWithCaptionsView imageWithCaptions;

    /**
     * Only reachable from bind after both lookups returned non-null views, so the public fields
     * never hold null.
     */
    private ComposeImageBinding(@NonNull FrameLayout root, @NonNull ComposeView composeView,
            @NonNull IllImageWithCaptionsView imageWithCaptions) {
        this.root = root;
        this.composeView = composeView;
        this.imageWithCaptions = imageWithCaptions;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ComposeImageBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id below.
        int id;
        missingId: {
            id = ResourceIds2.composeView;
            // Lookups run in field order: if both children are absent, the message names only
            // ResourceIds2.composeView.
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = ResourceIds2.imageWithCaptions;
            IllImageWithCaptionsView imageWithCaptions = ViewBindings.findChildViewById(rootView, id);
            if (imageWithCaptions == null) {
                break missingId;
            }

            return new ComposeImageBinding((FrameLayout) rootView, composeView, imageWithCaptions);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message;
        // if the id is unknown to the resources, it throws Resources.NotFoundException instead of
        // the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ComposeImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the inflated view rather than parent, so the bind call
        // below gets the right root whether or not it is attached.
        View root = inflater.inflate(LayoutRes2.composeImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
