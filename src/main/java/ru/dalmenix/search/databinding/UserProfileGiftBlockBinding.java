/*
 * Binds the user_profile_gift_block layout to typed fields: a FrameLayout root with eight required
 * children. Among them are two outlined buttons, a BBTextView, and layouts for the empty and full
 * gift-list states. Callers either inflate, which builds the tree and can add it to a parent, or
 * call bind on an existing view. Both paths go through bind's ordered lookups. A returned binding
 * holds non-null references in all eight fields, because the constructor is reached only after
 * each lookup succeeds.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonM;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonXS;
import ru.dalmenix.search2.widgets.BBTextView;

public final class UserProfileGiftBlockBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final OutlinedButtonXS addButton;

    @NonNull
    public final LinearLayout emptyGiftListLayout;

    @NonNull
    public final LinearLayout fullGiftListLayout;

    /**
     * Typed as plain View, so the lookup accepts any view class under this ID.
     */
    @NonNull
    public final View giftsDelimiter;

    @NonNull
    public final LinearLayout giftsLayout;

    @NonNull
    public final BBTextView giftsText;

    @NonNull
    public final OutlinedButtonM makeGiftButton;

    @NonNull
    public final TextView makeGiftTextView;

    private UserProfileGiftBlockBinding(@NonNull FrameLayout rootView,
            @NonNull OutlinedButtonXS addButton, @NonNull LinearLayout emptyGiftListLayout,
            @NonNull LinearLayout fullGiftListLayout, @NonNull View giftsDelimiter,
            @NonNull LinearLayout giftsLayout, @NonNull BBTextView giftsText,
            @NonNull OutlinedButtonM makeGiftButton, @NonNull TextView makeGiftTextView) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.emptyGiftListLayout = emptyGiftListLayout;
        this.fullGiftListLayout = fullGiftListLayout;
        this.giftsDelimiter = giftsDelimiter;
        this.giftsLayout = giftsLayout;
        this.giftsText = giftsText;
        this.makeGiftButton = makeGiftButton;
        this.makeGiftTextView = makeGiftTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a detached inflate: null parent and no attach.
     */
    @NonNull
    public static UserProfileGiftBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserProfileGiftBlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is separate, so the value passed
        // to bind is always the inflated view and never the parent, which inflate would return
        // when attaching.
        View root = inflater.inflate(R.layout.user_profile_gift_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserProfileGiftBlockBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step writes id before its lookup, so when a break exits this block, id names the
        // child that was missing. With giftsLayout absent, the first four lookups succeed, id is
        // R.id.giftsLayout, and the remaining three are never searched.
        missingId: {
            id = R.id.addButton;
            OutlinedButtonXS addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.emptyGiftListLayout;
            LinearLayout emptyGiftListLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyGiftListLayout == null) {
                break missingId;
            }

            id = R.id.fullGiftListLayout;
            LinearLayout fullGiftListLayout = ViewBindings.findChildViewById(rootView, id);
            if (fullGiftListLayout == null) {
                break missingId;
            }

            id = R.id.giftsDelimiter;
            View giftsDelimiter = ViewBindings.findChildViewById(rootView, id);
            if (giftsDelimiter == null) {
                break missingId;
            }

            id = R.id.giftsLayout;
            LinearLayout giftsLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftsLayout == null) {
                break missingId;
            }

            id = R.id.giftsText;
            BBTextView giftsText = ViewBindings.findChildViewById(rootView, id);
            if (giftsText == null) {
                break missingId;
            }

            id = R.id.makeGiftButton;
            OutlinedButtonM makeGiftButton = ViewBindings.findChildViewById(rootView, id);
            if (makeGiftButton == null) {
                break missingId;
            }

            id = R.id.makeGiftTextView;
            TextView makeGiftTextView = ViewBindings.findChildViewById(rootView, id);
            if (makeGiftTextView == null) {
                break missingId;
            }

            // The root cast is unchecked until here, so a root that is not a FrameLayout throws a
            // ClassCastException only after all eight children were found.
            return new UserProfileGiftBlockBinding((FrameLayout) rootView, addButton,
                    emptyGiftListLayout, fullGiftListLayout, giftsDelimiter, giftsLayout, giftsText,
                    makeGiftButton, makeGiftTextView);
        }
        // getResourceName yields the full package:type/entry form, so the message carries the
        // readable ID name rather than the integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
