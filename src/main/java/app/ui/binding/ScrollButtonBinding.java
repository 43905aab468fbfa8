/*
 * Binds a scrolling screen rooted at a CoordinatorLayout to its action button, scroll view and
 * four text views. bind looks them up under the root in declaration order and throws
 * NullPointerException at the first one missing. It then builds an instance whose fields never
 * change and whose getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;

import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;

public final class ScrollButtonBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Typed as PrimaryButtonXL, so the cast in bind rejects any other button class at that ID with
     * ClassCastException.
     */
    @NonNull
    public final PrimaryButtonXL actionButton;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView captionText;

    private ScrollButtonBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull PrimaryButtonXL actionButton,
            @NonNull ScrollView scrollView,
            @NonNull TextView titleText,
            @NonNull TextView bodyText,
            @NonNull TextView footerText,
            @NonNull TextView captionText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.captionText = captionText;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With a root that is not a ViewGroup, every lookup returns null, so the action button is
     * always the view reported missing. The scroll view lookup uses ResourceIds.scrollView, which
     * ProfileHeartsBinding shares; the other IDs here belong to this layout alone.
     */
    @NonNull
    public static ScrollButtonBinding bind(@NonNull View root) {
        int id = ResourceIds.scrollActionButton;
        PrimaryButtonXL actionButton = (PrimaryButtonXL) ViewBindings.findChildViewById(root, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // A second view with this ID deeper in the tree is never returned, because the search
        // stops at the first match in child order.
        id = ResourceIds.scrollView;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(root, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.scrollTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.scrollBody;
        TextView bodyText = (TextView) ViewBindings.findChildViewById(root, id);
        if (bodyText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.scrollFooter;
        TextView footerText = (TextView) ViewBindings.findChildViewById(root, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.scrollCaption;
        TextView captionText = (TextView) ViewBindings.findChildViewById(root, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // The root is cast to CoordinatorLayout last, so a mismatched root is reported only after
        // all six children are found.
        return new ScrollButtonBinding(
                (CoordinatorLayout) root,
                actionButton,
                scrollView,
                titleText,
                bodyText,
                footerText,
                captionText
        );
    }
}
