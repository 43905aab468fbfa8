/*
 * View binding for the profile_day_view layout, rooted at a LinearLayout. inflate always inflates
 * without attaching, adds the root to the parent itself when asked, and hands the root to bind.
 * bind looks up eight child views in a fixed order and either wraps them all or throws, naming the
 * first ID it could not find.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class VelsaVikViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TaborImageView avatarImage;

    @NonNull
    public final TextView cityNameText;

    @NonNull
    public final TaborFlagView flagView;

    @NonNull
    public final TextView greetingText;

    /**
     * Bound to the profile_day_button ID, not to an ID matching this field's name.
     */
    @NonNull
    public final ImageButton velsaVikButton;

    @NonNull
    public final TextView userAgeText;

    @NonNull
    public final LinearLayout userInfoLayout;

    @NonNull
    public final TaborUserNameText userNameText;

    private VelsaVikViewBinding(@NonNull LinearLayout rootView, @NonNull TaborImageView avatarImage,
            @NonNull TextView cityNameText, @NonNull TaborFlagView flagView,
            @NonNull TextView greetingText, @NonNull ImageButton velsaVikButton,
            @NonNull TextView userAgeText, @NonNull LinearLayout userInfoLayout,
            @NonNull TaborUserNameText userNameText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.cityNameText = cityNameText;
        this.flagView = flagView;
        this.greetingText = greetingText;
        this.velsaVikButton = velsaVikButton;
        this.userAgeText = userAgeText;
        this.userInfoLayout = userInfoLayout;
        this.userNameText = userNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VelsaVikViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so layout params from a parent are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VelsaVikViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false here and applied just below instead. When it is true,
        // parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.profile_day_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VelsaVikViewBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be reported by name.
        int id;
        // Each lookup sets id before searching, and the first null breaks out of the block. id
        // then names the view that failed, and later views go unchecked. For example, if flag_view
        // is missing, the error names flag_view even if user_name_text is also missing.
        missingId: {
            id = R.id.avatar_image;
            TaborImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.city_name_text;
            TextView cityNameText = ViewBindings.findChildViewById(rootView, id);
            if (cityNameText == null) {
                break missingId;
            }

            id = R.id.flag_view;
            TaborFlagView flagView = ViewBindings.findChildViewById(rootView, id);
            if (flagView == null) {
                break missingId;
            }

            id = R.id.greeting_text;
            TextView greetingText = ViewBindings.findChildViewById(rootView, id);
            if (greetingText == null) {
                break missingId;
            }

            id = R.id.profile_day_button;
            ImageButton velsaVikButton = ViewBindings.findChildViewById(rootView, id);
            if (velsaVikButton == null) {
                break missingId;
            }

            id = R.id.user_age_text;
            TextView userAgeText = ViewBindings.findChildViewById(rootView, id);
            if (userAgeText == null) {
                break missingId;
            }

            id = R.id.user_info_layout;
            LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (userInfoLayout == null) {
                break missingId;
            }

            id = R.id.user_name_text;
            TaborUserNameText userNameText = ViewBindings.findChildViewById(rootView, id);
            if (userNameText == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new VelsaVikViewBinding((LinearLayout) rootView, avatarImage, cityNameText,
                    flagView, greetingText, velsaVikButton, userAgeText, userInfoLayout,
                    userNameText);
        }
        // Reached only through a break. getResourceName returns the full package:type/entry form
        // of the failing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
