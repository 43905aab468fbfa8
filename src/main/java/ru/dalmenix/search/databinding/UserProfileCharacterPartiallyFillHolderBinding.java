/*
 * Wraps the user_profile_character_partially_fill_holder layout: inflate builds the tree and hands
 * the root to bind, which requires one text child under a CardView root and stores both. Its shape
 * matches the empty-holder binding, but it inflates a different layout, so the two are not
 * interchangeable.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

/**
 * View binding implementation for user_profile_character_partially_fill_holder.xml file.
 */
public final class UserProfileCharacterPartiallyFillHolderBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Found by the same id name as in the empty-holder and character-block bindings, but searched
     * only inside this layout's tree.
     */
    @NonNull
    public final TextView emptyInformationTextView;

    private UserProfileCharacterPartiallyFillHolderBinding(@NonNull CardView rootView,
                                                           @NonNull TextView emptyInformationTextView) {
        this.rootView = rootView;
        this.emptyInformationTextView = emptyInformationTextView;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static UserProfileCharacterPartiallyFillHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserProfileCharacterPartiallyFillHolderBinding inflate(@NonNull LayoutInflater inflater,
                                                                         @Nullable ViewGroup parent,
                                                                         boolean attachToParent) {
        // attachToParent is not forwarded; the root is attached separately with addView, which
        // requires a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.user_profile_character_partially_fill_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserProfileCharacterPartiallyFillHolderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.emptyInformationTextView;
            // findChildViewById never matches the root itself, so this id must sit on a descendant
            // of the CardView.
            TextView emptyInformationTextView = ViewBindings.findChildViewById(rootView, id);
            if (emptyInformationTextView == null) {
                break missingId;
            }

            return new UserProfileCharacterPartiallyFillHolderBinding((CardView) rootView,
                    emptyInformationTextView);
        }
        // Reached only after the lookup failed; getResourceName gives the id's package:type/entry
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
