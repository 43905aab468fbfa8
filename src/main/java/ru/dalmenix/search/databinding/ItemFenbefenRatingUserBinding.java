/*
 * Turns an item_fenbefen_rating_user row into eight typed fields. The fields are the card, flag,
 * avatar, age, city, name, place and rating views, all found under a LinearLayout root. The
 * inflate overloads only create the tree and pass it to bind. bind checks each id in turn and
 * returns a binding or throws, naming the first id it could not find. Since the constructor is
 * private and only bind calls it, no instance holds a view that failed its lookup.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.CityTextView;
import ru.dalmenix.search2.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

/**
 * Holds typed references to the views of item_fenbefen_rating_user. The root is a LinearLayout
 * and cvRoot is a separate CardView inside it. All fields are final and non-null once constructed.
 */
public final class ItemFenbefenRatingUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by id below the root; getRoot returns the enclosing LinearLayout, not this card.
     */
    @NonNull
    public final CardView cvRoot;

    @NonNull
    public final TaborFlagView ivFlag;

    @NonNull
    public final TaborImageView tivAvatar;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final CityTextView tvCity;

    @NonNull
    public final TaborUserNameText tvName;

    @NonNull
    public final TextView tvPlace;

    @NonNull
    public final TextView tvRating;

    /**
     * Private; bind calls it only after all eight views are found.
     */
    private ItemFenbefenRatingUserBinding(@NonNull LinearLayout rootView,
            @NonNull CardView cvRoot, @NonNull TaborFlagView ivFlag,
            @NonNull TaborImageView tivAvatar, @NonNull TextView tvAge,
            @NonNull CityTextView tvCity, @NonNull TaborUserNameText tvName,
            @NonNull TextView tvPlace, @NonNull TextView tvRating) {
        this.rootView = rootView;
        this.cvRoot = cvRoot;
        this.ivFlag = ivFlag;
        this.tivAvatar = tivAvatar;
        this.tvAge = tvAge;
        this.tvCity = tvCity;
        this.tvName = tvName;
        this.tvPlace = tvPlace;
        this.tvRating = tvRating;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout for callers.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFenbefenRatingUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so no container layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFenbefenRatingUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, because LayoutInflater returns the parent when attaching and
        // bind must be given the row root.
        View root = inflater.inflate(R.layout.item_fenbefen_rating_user, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFenbefenRatingUserBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // cvRoot is checked first, so a tree missing it reports cvRoot even if other views are
            // also absent.
            id = R.id.cvRoot;
            CardView cvRoot = ViewBindings.findChildViewById(rootView, id);
            if (cvRoot == null) {
                break missingId;
            }

            id = R.id.ivFlag;
            TaborFlagView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }

            id = R.id.tivAvatar;
            // A view with this id that is not a TaborImageView makes this assignment throw
            // ClassCastException.
            TaborImageView tivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tivAvatar == null) {
                break missingId;
            }

            id = R.id.tvAge;
            TextView tvAge = ViewBindings.findChildViewById(rootView, id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tvCity;
            CityTextView tvCity = ViewBindings.findChildViewById(rootView, id);
            if (tvCity == null) {
                break missingId;
            }

            id = R.id.tvName;
            TaborUserNameText tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvPlace;
            TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
            if (tvPlace == null) {
                break missingId;
            }

            id = R.id.tvRating;
            TextView tvRating = ViewBindings.findChildViewById(rootView, id);
            if (tvRating == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless rootView is a LinearLayout.
            return new ItemFenbefenRatingUserBinding((LinearLayout) rootView, cvRoot, ivFlag,
                    tivAvatar, tvAge, tvCity, tvName, tvPlace, tvRating);
        }
        // Example: if only tvRating is missing, the seven earlier lookups succeed, the last break
        // leaves id at R.id.tvRating, and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
