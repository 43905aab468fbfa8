/*
 * Wraps the user_profile_character_empty_holder layout, a CardView root with one required text
 * child: inflate builds the tree and passes the root to bind, which finds the child and stores
 * both. A missing child stops binding with an exception naming the absent id.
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
 * View binding implementation for user_profile_character_empty_holder.xml file.
 */
public final class UserProfileCharacterEmptyHolderBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView emptyInformationTextView;

    /**
     * Private, so every instance comes from bind, which checks the child first; the fields are
     * therefore never null.
     */
    private UserProfileCharacterEmptyHolderBinding(@NonNull CardView rootView,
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
    public static UserProfileCharacterEmptyHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserProfileCharacterEmptyHolderBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching is done with addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.user_profile_character_empty_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserProfileCharacterEmptyHolderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.emptyInformationTextView;
            // Searches below the root only; a mismatched view type under this id throws
            // ClassCastException on assignment.
            TextView emptyInformationTextView = ViewBindings.findChildViewById(rootView, id);
            if (emptyInformationTextView == null) {
                break missingId;
            }

            // The root must be a CardView; any other root throws ClassCastException.
            return new UserProfileCharacterEmptyHolderBinding((CardView) rootView,
                    emptyInformationTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
