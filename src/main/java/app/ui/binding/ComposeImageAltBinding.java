/*
 * Wraps an inflated layout whose root is a FrameLayout, giving typed access to its ComposeView and
 * IllImageWithCaptionsView children. inflate builds the view tree from LayoutRes2.composeImageAlt
 * and hands its root to bind. bind looks up each child by id and builds the binding only when all
 * are found; otherwise it throws a NullPointerException naming the missing id.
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

public final class ComposeImageAltBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final IllImageWithCaptionsView imageWithCaptions;

    /**
     * Private, so bind is the only way to get an instance, and bind calls it only after every
     * lookup succeeded; all three fields are therefore non-null for the life of the object.
     */
    private ComposeImageAltBinding(@NonNull FrameLayout root, @NonNull ComposeView composeView,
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
    public static ComposeImageAltBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id below.
        int id;
        missingId: {
            id = ResourceIds2.composeView;
            // findChildViewById is generic, so the cast to ComposeView happens on this assignment;
            // a view of another type under this id throws ClassCastException rather than breaking
            // out.
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = ResourceIds2.imageWithCaptions;
            IllImageWithCaptionsView imageWithCaptions = ViewBindings.findChildViewById(rootView, id);
            if (imageWithCaptions == null) {
                break missingId;
            }

            // The cast assumes the layout root is a FrameLayout; any other root type throws
            // ClassCastException here.
            return new ComposeImageAltBinding((FrameLayout) rootView, composeView, imageWithCaptions);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ComposeImageAltBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes LayoutInflater return the inflated root instead of the parent, while
        // parent still supplies the layout params; attaching by hand afterwards means bind always
        // receives the layout's own root.
        View root = inflater.inflate(LayoutRes2.composeImageAlt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
