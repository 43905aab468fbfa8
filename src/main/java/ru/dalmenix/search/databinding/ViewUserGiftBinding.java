/*
 * Holds typed references to the eight views of the view_user_gift layout, whose root is a
 * CardView. Both inflate overloads inflate the layout detached, optionally add it to a parent, and
 * pass the root to bind. bind searches the eight ids in the order the fields are declared, leaves
 * the labeled block at the first one absent and throws with its resource name. Only when all eight
 * are present does it cast the root to CardView and call the private constructor.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ViewUserGiftBinding implements ViewBinding {
    /**
     * Narrowed to CardView by the cast in bind, so a layout whose root is another type fails
     * there.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TaborImageView tivGiftImage;

    @NonNull
    public final TextView tvAnonOrPrivate;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvFrom;

    @NonNull
    public final TextView tvGiftTitle;

    /**
     * A TaborUserNameText rather than a TextView; the unchecked lookup result in bind must really
     * be of this class, or the assignment throws ClassCastException.
     */
    @NonNull
    public final TaborUserNameText tvName;

    /**
     * Declared as FrameLayout, so this id must resolve to a FrameLayout or a subclass of it.
     */
    @NonNull
    public final FrameLayout vMakeGiftVisible;

    /**
     * Plain View, so bind accepts any view class under this id.
     */
    @NonNull
    public final View vSelectableUserName;

    private ViewUserGiftBinding(@NonNull CardView rootView,
            @NonNull TaborImageView tivGiftImage, @NonNull TextView tvAnonOrPrivate,
            @NonNull TextView tvDate, @NonNull TextView tvFrom, @NonNull TextView tvGiftTitle,
            @NonNull TaborUserNameText tvName, @NonNull FrameLayout vMakeGiftVisible,
            @NonNull View vSelectableUserName) {
        this.rootView = rootView;
        this.tivGiftImage = tivGiftImage;
        this.tvAnonOrPrivate = tvAnonOrPrivate;
        this.tvDate = tvDate;
        this.tvFrom = tvFrom;
        this.tvGiftTitle = tvGiftTitle;
        this.tvName = tvName;
        this.vMakeGiftVisible = vMakeGiftVisible;
        this.vSelectableUserName = vSelectableUserName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUserGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewUserGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned root the inflated CardView. parent, if given, only
        // supplies layout params, and addView below attaches the root when asked. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.view_user_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewUserGiftBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view breaks out with its ID.
        int id;
        missingId: {
            id = R.id.tivGiftImage;
            TaborImageView tivGiftImage = ViewBindings.findChildViewById(rootView, id);
            if (tivGiftImage == null) {
                break missingId;
            }

            id = R.id.tvAnonOrPrivate;
            TextView tvAnonOrPrivate = ViewBindings.findChildViewById(rootView, id);
            if (tvAnonOrPrivate == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvFrom;
            TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvFrom == null) {
                break missingId;
            }

            id = R.id.tvGiftTitle;
            TextView tvGiftTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftTitle == null) {
                break missingId;
            }

            id = R.id.tvName;
            TaborUserNameText tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Example of the stop-at-first rule: if the first six lookups succeed and
            // vMakeGiftVisible is absent, id is R.id.vMakeGiftVisible when the break runs, and
            // vSelectableUserName is never looked up.
            id = R.id.vMakeGiftVisible;
            FrameLayout vMakeGiftVisible = ViewBindings.findChildViewById(rootView, id);
            if (vMakeGiftVisible == null) {
                break missingId;
            }

            id = R.id.vSelectableUserName;
            View vSelectableUserName = ViewBindings.findChildViewById(rootView, id);
            if (vSelectableUserName == null) {
                break missingId;
            }

            return new ViewUserGiftBinding((CardView) rootView, tivGiftImage, tvAnonOrPrivate,
                    tvDate, tvFrom, tvGiftTitle, tvName, vMakeGiftVisible, vSelectableUserName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
