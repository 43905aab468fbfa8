/*
 * Binds a menu layout rooted at a LinearLayout and exposes nine of its child views: mostly
 * FrameLayout containers, plus a menu frame, a banner layout, an avatar image and a plain divider
 * view. Callers either use one of the two inflate methods, which always build the view detached
 * and attach it afterwards if asked, or call bind on a view they inflated themselves. Both inflate
 * paths end in bind, so the same lookup order and missing-view error apply everywhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

public final class MainMenuBinding implements ViewBinding {
    /**
     * Private and returned by getRoot as a LinearLayout; it is the same object that was passed to
     * bind.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final FrameLayout mainFrame;
    @NonNull
    public final TaborMenuFrame menuFrame;
    @NonNull
    public final FrameLayout profileFrame;
    @NonNull
    public final LinearLayout bannerLayout;
    @NonNull
    public final FrameLayout tabFrame;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final FrameLayout badgeFrame;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final View dividerView;

    private MainMenuBinding(
        @NonNull final LinearLayout rootView,
        @NonNull final FrameLayout mainFrame,
        @NonNull final TaborMenuFrame menuFrame,
        @NonNull final FrameLayout profileFrame,
        @NonNull final LinearLayout bannerLayout,
        @NonNull final FrameLayout tabFrame,
        @NonNull final ImageView avatarImage,
        @NonNull final FrameLayout badgeFrame,
        @NonNull final FrameLayout overlayFrame,
        @NonNull final View dividerView
    ) {
        this.root = rootView;
        this.mainFrame = mainFrame;
        this.menuFrame = menuFrame;
        this.profileFrame = profileFrame;
        this.bannerLayout = bannerLayout;
        this.tabFrame = tabFrame;
        this.avatarImage = avatarImage;
        this.badgeFrame = badgeFrame;
        this.overlayFrame = overlayFrame;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for a detached view with no parent. With no parent given, the inflater has nothing
     * to build layout params from, so the layout root's own layout attributes take effect only
     * once the caller adds the view to a parent.
     */
    @NonNull
    public static MainMenuBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When shouldAttachToParent is true, root must be non-null, since addView is called on it
     * directly.
     */
    @NonNull
    public static MainMenuBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root,
        final boolean shouldAttachToParent
    ) {
        // The parent is passed only so the inflater can build matching layout params. Attachment
        // is always false here and done by addView below, so rootView is the inflated layout
        // itself rather than the parent.
        final View rootView = inflater.inflate(LayoutRes2.mainMenu, root, false);
        if (shouldAttachToParent) {
            root.addView(rootView);
        }
        // bind runs after addView, so if a child is missing, the view has already been added to
        // the parent by the time the exception is thrown.
        return bind(rootView);
    }

    /**
     * Nine lookups run in a fixed order, each nested inside the previous success, and id is
     * updated before each one. For example, with mainFrame and menuFrame present but no
     * profileFrame, the last value set is ResourceIds2.profileFrame, and that is the name the
     * exception reports.
     */
    @NonNull
    public static MainMenuBinding bind(@NonNull final View rootView) {
        int id = ResourceIds2.mainFrame;
        final FrameLayout mainFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (mainFrame != null) {
            id = ResourceIds2.menuFrame;
            final TaborMenuFrame menuFrame = (TaborMenuFrame) ViewBindings.findChildViewById(rootView, id);
            if (menuFrame != null) {
                id = ResourceIds2.profileFrame;
                final FrameLayout profileFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (profileFrame != null) {
                    id = ResourceIds2.bannerLayout;
                    final LinearLayout bannerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (bannerLayout != null) {
                        id = ResourceIds2.tabFrame;
                        final FrameLayout tabFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (tabFrame != null) {
                            id = ResourceIds2.avatarImage;
                            final ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (avatarImage != null) {
                                id = ResourceIds2.badgeFrame;
                                final FrameLayout badgeFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (badgeFrame != null) {
                                    id = ResourceIds2.overlayFrame;
                                    final FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (overlayFrame != null) {
                                        id = ResourceIds2.dividerView;
                                        // No cast is applied here because the field is a plain
                                        // View, so a view of any type under this id is accepted.
                                        final View dividerView = ViewBindings.findChildViewById(rootView, id);
                                        if (dividerView != null) {
                                            // The root is cast to LinearLayout only after all nine
                                            // children are found, so a root of another type fails
                                            // with ClassCastException at this point.
                                            return new MainMenuBinding(
                                                (LinearLayout) rootView,
                                                mainFrame,
                                                menuFrame,
                                                profileFrame,
                                                bannerLayout,
                                                tabFrame,
                                                avatarImage,
                                                badgeFrame,
                                                overlayFrame,
                                                dividerView
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
