/*
 * Holds typed references to the twelve child views of a profile screen whose root is a
 * FrameLayout, so callers use fields instead of repeated ID lookups. Instances come only from the
 * static bind method. It looks up each required child under the given root in a fixed order, stops
 * with an exception at the first one absent, and then hands every found view to the private
 * constructor. getRoot returns the same root that bind received. Every field is final and set
 * once, so an instance never changes after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import resources.ResourceIds;

import ru.dalmenix.search2.activities.userprofile.blocks.UserProfileInfoBlock;

/**
 * Implements ViewBinding, so generic code can treat this as any other binding and reach the root
 * through getRoot.
 */
public final class UserProfileBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. getRoot narrows the View return type of
     * ViewBinding to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView infoCard;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout photosContainer;

    @NonNull
    public final FrameLayout interestsContainer;

    @NonNull
    public final FrameLayout locationContainer;

    /**
     * This field has a custom view type, and bind casts the found view to it. A view of another
     * class at that ID raises ClassCastException instead of the missing-view NullPointerException.
     */
    @NonNull
    public final UserProfileInfoBlock infoBlock;

    @NonNull
    public final FrameLayout progressContainer;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final FrameLayout aboutContainer;

    @NonNull
    public final FrameLayout contactsContainer;

    @NonNull
    public final FrameLayout footerContainer;

    /**
     * The constructor is private, so every instance comes from bind, which has already rejected
     * null for each argument. It only stores references and performs no lookups.
     */
    private UserProfileBinding(
            @NonNull FrameLayout rootView,
            @NonNull CardView infoCard,
            @NonNull TextView titleText,
            @NonNull FrameLayout photosContainer,
            @NonNull FrameLayout interestsContainer,
            @NonNull FrameLayout locationContainer,
            @NonNull UserProfileInfoBlock infoBlock,
            @NonNull FrameLayout progressContainer,
            @NonNull LinearProgressIndicator progressIndicator,
            @NonNull ScrollView scrollView,
            @NonNull FrameLayout aboutContainer,
            @NonNull FrameLayout contactsContainer,
            @NonNull FrameLayout footerContainer) {
        this.rootView = rootView;
        this.infoCard = infoCard;
        this.titleText = titleText;
        this.photosContainer = photosContainer;
        this.interestsContainer = interestsContainer;
        this.locationContainer = locationContainer;
        this.infoBlock = infoBlock;
        this.progressContainer = progressContainer;
        this.progressIndicator = progressIndicator;
        this.scrollView = scrollView;
        this.aboutContainer = aboutContainer;
        this.contactsContainer = contactsContainer;
        this.footerContainer = footerContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * ViewBindings.findChildViewById searches only the descendants of root and returns null when
     * root is not a ViewGroup, so passing a leaf view fails at the first lookup. Each absent view
     * throws NullPointerException with the full name from getResourceName, such as "Missing
     * required view with ID: <package>:id/<entry>". No later lookup runs after a throw.
     */
    @NonNull
    public static UserProfileBinding bind(@NonNull View root) {
        // The single id variable is reassigned before every lookup and read by the error message
        // after it. A new lookup added here must update id first, or its message will name the
        // previous view.
        int id = ResourceIds.profileInfoCard;
        // This cast is not checked against the layout. A view with this ID of a type other than
        // CardView raises ClassCastException here.
        CardView infoCard = (CardView) ViewBindings.findChildViewById(root, id);
        if (infoCard == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.profileTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.profilePhotosContainer;
        FrameLayout photosContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (photosContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.profileInterestsContainer;
        FrameLayout interestsContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (interestsContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.profileLocationContainer;
        FrameLayout locationContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (locationContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.profileInfoBlock;
        UserProfileInfoBlock infoBlock = (UserProfileInfoBlock) ViewBindings.findChildViewById(root, id);
        if (infoBlock == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.profileProgressContainer;
        FrameLayout progressContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (progressContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.profileProgressIndicator;
        LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(root, id);
        if (progressIndicator == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.profileScrollView;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(root, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.profileAboutContainer;
        FrameLayout aboutContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (aboutContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.profileContactsContainer;
        FrameLayout contactsContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (contactsContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.profileFooterContainer;
        FrameLayout footerContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (footerContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // The root is cast only after all twelve children have been found. A root of another
        // ViewGroup type passes every lookup and then fails here with ClassCastException.
        return new UserProfileBinding(
                (FrameLayout) root,
                infoCard,
                titleText,
                photosContainer,
                interestsContainer,
                locationContainer,
                infoBlock,
                progressContainer,
                progressIndicator,
                scrollView,
                aboutContainer,
                contactsContainer,
                footerContainer
        );
    }
}
