/*
 * Wraps the user_profile_character_block layout: inflate builds the view tree and hands its root
 * to bind, which looks up twelve required children under a LinearLayout root and keeps them in
 * final fields. This binding only collects the views; it does not connect the tab layout to the
 * view pager or set any state on them. Lookups run in a fixed order, and the first absent id stops
 * binding with an exception, so later children are never searched.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonM;
import ru.dalmenix.search2.widgets.WrapContentViewPager;

/**
 * View binding implementation for user_profile_character_block.xml file.
 */
public final class UserProfileCharacterBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout acquaintanceBlockView;

    /**
     * Declared as plain View, so any view type with this id is accepted and no cast can fail for
     * it.
     */
    @NonNull
    public final View acquaintanceBlockViewMargin;

    @NonNull
    public final OutlinedButtonM editButton;

    /**
     * The same id name is also bound by the empty and partially filled holder bindings; each
     * binding searches only its own tree.
     */
    @NonNull
    public final TextView emptyInformationTextView;

    /**
     * A CardView child here, whereas the empty-holder binding expects a CardView as its root
     * instead.
     */
    @NonNull
    public final CardView emptyListBlock;

    @NonNull
    public final FrameLayout otherBlockView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final FrameLayout tabFrame;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final FrameLayout typeBlockView;

    @NonNull
    public final View typeBlockViewMargin;

    /**
     * Accepted only if the view under this id is a WrapContentViewPager or a subclass; otherwise
     * bind throws ClassCastException.
     */
    @NonNull
    public final WrapContentViewPager viewPager;

    private UserProfileCharacterBlockBinding(@NonNull LinearLayout rootView,
                                             @NonNull FrameLayout acquaintanceBlockView,
                                             @NonNull View acquaintanceBlockViewMargin,
                                             @NonNull OutlinedButtonM editButton,
                                             @NonNull TextView emptyInformationTextView,
                                             @NonNull CardView emptyListBlock,
                                             @NonNull FrameLayout otherBlockView,
                                             @NonNull ScrollView scrollView,
                                             @NonNull FrameLayout tabFrame,
                                             @NonNull TabLayout tabLayout,
                                             @NonNull FrameLayout typeBlockView,
                                             @NonNull View typeBlockViewMargin,
                                             @NonNull WrapContentViewPager viewPager) {
        // The constructor is private, so instances come only from bind, which has found every view
        // before calling it; no field is ever null.
        this.rootView = rootView;
        this.acquaintanceBlockView = acquaintanceBlockView;
        this.acquaintanceBlockViewMargin = acquaintanceBlockViewMargin;
        this.editButton = editButton;
        this.emptyInformationTextView = emptyInformationTextView;
        this.emptyListBlock = emptyListBlock;
        this.otherBlockView = otherBlockView;
        this.scrollView = scrollView;
        this.tabFrame = tabFrame;
        this.tabLayout = tabLayout;
        this.typeBlockView = typeBlockView;
        this.typeBlockViewMargin = typeBlockViewMargin;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserProfileCharacterBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserProfileCharacterBlockBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout params while the root
        // is attached separately below; a true flag with a null parent throws NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.user_profile_character_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserProfileCharacterBlockBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // findChildViewById searches the root's children and their subtrees but never the root
            // itself, so an id placed on the LinearLayout root would not be found.
            id = R.id.acquaintanceBlockView;
            FrameLayout acquaintanceBlockView = ViewBindings.findChildViewById(rootView, id);
            if (acquaintanceBlockView == null) {
                break missingId;
            }

            // Each step overwrites id before its lookup, so on failure id holds exactly the
            // missing one. For example, if tabLayout is absent, id equals R.id.tabLayout, and
            // typeBlockView, typeBlockViewMargin and viewPager are not searched.
            id = R.id.acquaintanceBlockViewMargin;
            View acquaintanceBlockViewMargin = ViewBindings.findChildViewById(rootView, id);
            if (acquaintanceBlockViewMargin == null) {
                break missingId;
            }

            id = R.id.editButton;
            OutlinedButtonM editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.emptyInformationTextView;
            TextView emptyInformationTextView = ViewBindings.findChildViewById(rootView, id);
            if (emptyInformationTextView == null) {
                break missingId;
            }

            id = R.id.emptyListBlock;
            CardView emptyListBlock = ViewBindings.findChildViewById(rootView, id);
            if (emptyListBlock == null) {
                break missingId;
            }

            id = R.id.otherBlockView;
            FrameLayout otherBlockView = ViewBindings.findChildViewById(rootView, id);
            if (otherBlockView == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tabFrame;
            FrameLayout tabFrame = ViewBindings.findChildViewById(rootView, id);
            if (tabFrame == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.typeBlockView;
            FrameLayout typeBlockView = ViewBindings.findChildViewById(rootView, id);
            if (typeBlockView == null) {
                break missingId;
            }

            // Plain View again, so only presence is checked here, not type.
            id = R.id.typeBlockViewMargin;
            View typeBlockViewMargin = ViewBindings.findChildViewById(rootView, id);
            if (typeBlockViewMargin == null) {
                break missingId;
            }

            id = R.id.viewPager;
            WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast runs only after all twelve children are found, so a root of the wrong
            // type throws ClassCastException rather than the missing-view exception.
            return new UserProfileCharacterBlockBinding((LinearLayout) rootView, acquaintanceBlockView,
                    acquaintanceBlockViewMargin, editButton, emptyInformationTextView, emptyListBlock,
                    otherBlockView, scrollView, tabFrame, tabLayout, typeBlockView, typeBlockViewMargin,
                    viewPager);
        }
        // getResourceName gives the package:type/entry form of the id, which is what the message
        // reports.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
