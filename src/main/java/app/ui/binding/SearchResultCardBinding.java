/*
 * Binds a search result card whose root is a CardView to its children: a custom image view, four
 * text views, a user name view, a FrameLayout container and a divider. bind resolves each one by
 * ID below the card in declaration order and stops with NullPointerException at the first absent
 * view. It returns an instance that holds only final references, and getRoot returns the card
 * itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;

import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class SearchResultCardBinding implements ViewBinding {
    /**
     * The card is the root and is never looked up by ID. findChildViewById would not return it
     * anyway, because it searches only descendants.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TaborImageView avatar;

    @NonNull
    public final TextView ageText;

    @NonNull
    public final TextView cityText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TaborUserNameText userName;

    @NonNull
    public final FrameLayout container;

    /**
     * A plain View, so bind accepts any view class at the divider ID.
     */
    @NonNull
    public final View divider;

    private SearchResultCardBinding(
            @NonNull CardView rootView,
            @NonNull TaborImageView avatar,
            @NonNull TextView ageText,
            @NonNull TextView cityText,
            @NonNull TextView statusText,
            @NonNull TextView distanceText,
            @NonNull TaborUserNameText userName,
            @NonNull FrameLayout container,
            @NonNull View divider) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.ageText = ageText;
        this.cityText = cityText;
        this.statusText = statusText;
        this.distanceText = distanceText;
        this.userName = userName;
        this.container = container;
        this.divider = divider;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Each failing lookup ends the method, so a layout that lacks several of these views reports
     * them one at a time. The order is avatar, age, city, status, distance, user name, container,
     * divider.
     */
    @NonNull
    public static SearchResultCardBinding bind(@NonNull View root) {
        // The cast targets the custom image view class. A plain ImageView at this ID would pass
        // the null check and then throw ClassCastException.
        int id = ResourceIds.searchCardAvatar;
        TaborImageView avatar = (TaborImageView) ViewBindings.findChildViewById(root, id);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.searchCardAge;
        TextView ageText = (TextView) ViewBindings.findChildViewById(root, id);
        if (ageText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.searchCardCity;
        TextView cityText = (TextView) ViewBindings.findChildViewById(root, id);
        if (cityText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.searchCardStatus;
        TextView statusText = (TextView) ViewBindings.findChildViewById(root, id);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.searchCardDistance;
        TextView distanceText = (TextView) ViewBindings.findChildViewById(root, id);
        if (distanceText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.searchCardUserName;
        TaborUserNameText userName = (TaborUserNameText) ViewBindings.findChildViewById(root, id);
        if (userName == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.searchCardContainer;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.searchCardDivider;
        View divider = ViewBindings.findChildViewById(root, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // The CardView cast comes after all eight lookups. A root of another type therefore fails
        // here, not at the first lookup.
        return new SearchResultCardBinding(
                (CardView) root,
                avatar,
                ageText,
                cityText,
                statusText,
                distanceText,
                userName,
                container,
                divider
        );
    }
}
