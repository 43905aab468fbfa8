/*
 * Binds the two views of the view_user_city layout, a TaborFlagView and a TextView, with the
 * caller's parent acting as root. inflate attaches the layout's views to parent and runs bind on
 * parent. bind looks up the flag view first, then the text view, and throws naming whichever is
 * missing first.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborFlagView;

public final class ViewUserCityBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TaborFlagView userCityFlagView;

    @NonNull
    public final TextView userCityTextView;

    private ViewUserCityBinding(@NonNull View rootView, @NonNull TaborFlagView userCityFlagView,
            @NonNull TextView userCityTextView) {
        this.rootView = rootView;
        this.userCityFlagView = userCityFlagView;
        this.userCityTextView = userCityTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUserCityBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front, since inflating into parent and binding it both need a
        // real container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_user_city, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewUserCityBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view breaks out with its ID.
        int id;
        missingId: {
            // If both ids are missing, the error names userCityFlagView, because its lookup runs
            // first and breaks out before the text view is tried.
            id = R.id.userCityFlagView;
            TaborFlagView userCityFlagView = ViewBindings.findChildViewById(rootView, id);
            if (userCityFlagView == null) {
                break missingId;
            }

            id = R.id.userCityTextView;
            TextView userCityTextView = ViewBindings.findChildViewById(rootView, id);
            if (userCityTextView == null) {
                break missingId;
            }

            // No cast here: rootView is stored as a plain View, so any container type works as
            // root.
            return new ViewUserCityBinding(rootView, userCityFlagView, userCityTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
