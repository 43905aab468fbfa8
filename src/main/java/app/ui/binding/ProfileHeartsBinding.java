/*
 * Binds a hearts screen rooted at a CoordinatorLayout to its parts: an action button, an included
 * header with its own binding, a photo, a progress widget, a scroll view, a user name view, a
 * status text, a hearts view, a content container, an info card and a bottom bar. bind walks these
 * IDs in declaration order under the root and throws NullPointerException naming the first absent
 * one. It converts the header view through SimpleTextBinding.bind and passes every result to the
 * private constructor. The resulting object never changes, and getRoot returns the
 * CoordinatorLayout that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;

import ru.dalmenix.search2.activities.hearts.UserPhotoHeartsView;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ProfileHeartsBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout, which getRoot returns. bind casts the root to this type only
     * after every child lookup has succeeded.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final PrimaryButtonL actionButton;

    /**
     * Holds the result of SimpleTextBinding.bind on the header view, not the header view itself.
     */
    @NonNull
    public final SimpleTextBinding headerInclude;

    @NonNull
    public final ImageView photoView;

    /**
     * Found through the generic ResourceIds.progressWidget ID, which PopProgressBinding also uses,
     * not through a hearts-specific ID.
     */
    @NonNull
    public final PopProgressWidget progressWidget;

    /**
     * Found through ResourceIds.scrollView, the same ID that ScrollButtonBinding resolves.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TaborUserNameText userName;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final UserPhotoHeartsView heartsView;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final CardView infoCard;

    @NonNull
    public final RelativeLayout bottomBar;

    private ProfileHeartsBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull PrimaryButtonL actionButton,
            @NonNull SimpleTextBinding headerInclude,
            @NonNull ImageView photoView,
            @NonNull PopProgressWidget progressWidget,
            @NonNull ScrollView scrollView,
            @NonNull TaborUserNameText userName,
            @NonNull TextView statusText,
            @NonNull UserPhotoHeartsView heartsView,
            @NonNull FrameLayout contentContainer,
            @NonNull CardView infoCard,
            @NonNull RelativeLayout bottomBar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.headerInclude = headerInclude;
        this.photoView = photoView;
        this.progressWidget = progressWidget;
        this.scrollView = scrollView;
        this.userName = userName;
        this.statusText = statusText;
        this.heartsView = heartsView;
        this.contentContainer = contentContainer;
        this.infoCard = infoCard;
        this.bottomBar = bottomBar;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * findChildViewById descends the whole tree below each child of root, so it also searches
     * inside the included header. If a nested layout reuses an ID looked up here, the first match
     * in child order is returned.
     */
    @NonNull
    public static ProfileHeartsBinding bind(@NonNull View root) {
        int id = ResourceIds.heartsActionButton;
        PrimaryButtonL actionButton = (PrimaryButtonL) ViewBindings.findChildViewById(root, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The header is fetched untyped, checked for null and then bound. Its nested bind runs
        // before the photo lookup, so an exception from inside the header surfaces ahead of any
        // later missing view.
        id = ResourceIds.heartsHeader;
        View headerView = ViewBindings.findChildViewById(root, id);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        SimpleTextBinding headerInclude = SimpleTextBinding.bind(headerView);
        id = ResourceIds.heartsPhoto;
        ImageView photoView = (ImageView) ViewBindings.findChildViewById(root, id);
        if (photoView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The progress widget and scroll view use the shared IDs noted on their fields. The casts
        // still require the exact classes declared in this binding.
        id = ResourceIds.progressWidget;
        PopProgressWidget progressWidget = (PopProgressWidget) ViewBindings.findChildViewById(root, id);
        if (progressWidget == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.scrollView;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(root, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.heartsUserName;
        TaborUserNameText userName = (TaborUserNameText) ViewBindings.findChildViewById(root, id);
        if (userName == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.heartsStatus;
        TextView statusText = (TextView) ViewBindings.findChildViewById(root, id);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.heartsView;
        UserPhotoHeartsView heartsView = (UserPhotoHeartsView) ViewBindings.findChildViewById(root, id);
        if (heartsView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.heartsContentContainer;
        FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (contentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.heartsInfoCard;
        CardView infoCard = (CardView) ViewBindings.findChildViewById(root, id);
        if (infoCard == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.heartsBottomBar;
        RelativeLayout bottomBar = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (bottomBar == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // A root that is not a CoordinatorLayout is rejected only here, after the header binding
        // and all eleven lookups have completed.
        return new ProfileHeartsBinding(
                (CoordinatorLayout) root,
                actionButton,
                headerInclude,
                photoView,
                progressWidget,
                scrollView,
                userName,
                statusText,
                heartsView,
                contentContainer,
                infoCard,
                bottomBar
        );
    }
}
