/*
 * Binds the user_profile_character_text_holder layout to typed fields: a LinearLayout root holding
 * two TextViews. Both inflate overloads end in bind, which resolves each child by ID and fails
 * fast on the first one not found, so a returned instance always has every field set.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class UserProfileCharacterTextHolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text1View;

    @NonNull
    public final TextView text2View;

    private UserProfileCharacterTextHolderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView text1View, @NonNull TextView text2View) {
        this.rootView = rootView;
        this.text1View = text1View;
        this.text2View = text2View;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from one and is not attached
     * anywhere.
     */
    @NonNull
    public static UserProfileCharacterTextHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserProfileCharacterTextHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false for attaching, so the parent only supplies layout params
        // for the root, and attaching is done by hand below. When attachToParent is true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.user_profile_character_text_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserProfileCharacterTextHolderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.text1View;
            TextView text1View = ViewBindings.findChildViewById(rootView, id);
            if (text1View == null) {
                break missingId;
            }

            id = R.id.text2View;
            TextView text2View = ViewBindings.findChildViewById(rootView, id);
            if (text2View == null) {
                break missingId;
            }

            return new UserProfileCharacterTextHolderBinding((LinearLayout) rootView, text1View,
                    text2View);
        }
        // Here id still holds the ID whose lookup failed, because each step assigns id before
        // searching. Its resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
