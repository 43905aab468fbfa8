/*
 * Exposes the twelve required child views of a card layout (frames, a divider and separator, a
 * button, a title, a card, a scroll view, tabs and a pager) as typed fields on one object. bind is
 * the only way to create it. It looks each child up beneath the given root in a fixed order, stops
 * at the first one that is absent and throws. Otherwise it passes all of them, with the root cast
 * to LinearLayout, to the private constructor. The class has only bind, so callers pass an already
 * inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import ru.dalmenix.search2.core_ui.components.OutlinedButtonM;
import ru.dalmenix.search2.widgets.WrapContentViewPager;

import resources.ResourceIds2;

public final class CardTabsScrollBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FrameLayout frame;

    /**
     * Held as a plain View because bind applies no cast to it, so any view class under
     * ResourceIds2.divider is accepted. The same holds for separator.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final OutlinedButtonM button;

    @NonNull
    public final TextView title;

    @NonNull
    public final CardView card;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final FrameLayout footerFrame;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final View separator;

    @NonNull
    public final WrapContentViewPager pager;

    /**
     * Stores the views exactly as bind found them. It is private, so every instance comes from a
     * bind call that has already checked each argument for null.
     */
    private CardTabsScrollBinding(@NonNull LinearLayout root, @NonNull FrameLayout frame,
            @NonNull View divider, @NonNull OutlinedButtonM button, @NonNull TextView title,
            @NonNull CardView card, @NonNull FrameLayout contentFrame,
            @NonNull ScrollView scroll, @NonNull FrameLayout footerFrame,
            @NonNull TabLayout tabs, @NonNull FrameLayout overlayFrame, @NonNull View separator,
            @NonNull WrapContentViewPager pager) {
        this.root = root;
        this.frame = frame;
        this.divider = divider;
        this.button = button;
        this.title = title;
        this.card = card;
        this.contentFrame = contentFrame;
        this.scroll = scroll;
        this.footerFrame = footerFrame;
        this.tabs = tabs;
        this.overlayFrame = overlayFrame;
        this.separator = separator;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardTabsScrollBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and the first failure ends the block. If both card and pager
        // were absent, id would stop at ResourceIds2.card and the message would name only that
        // view. Adding one missing view to the layout can therefore reveal the next.
        missingId: {
            id = ResourceIds2.frame;
            // ViewBindings.findChildViewById searches the descendants of rootView but not rootView
            // itself, so an id set on the root cannot satisfy any of these lookups. Casting a null
            // result yields null, so an absent view still reaches the check below.
            FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = ResourceIds2.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds2.button;
            OutlinedButtonM button = (OutlinedButtonM) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ResourceIds2.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds2.card;
            CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ResourceIds2.content_frame;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ResourceIds2.scroll;
            ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = ResourceIds2.footer_frame;
            FrameLayout footerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerFrame == null) {
                break missingId;
            }

            id = ResourceIds2.tabs;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = ResourceIds2.overlay_frame;
            FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }

            id = ResourceIds2.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = ResourceIds2.pager;
            WrapContentViewPager pager = (WrapContentViewPager) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The casts throw ClassCastException if the root is not a LinearLayout, or if a view
            // found under one of the ids above has a different class than its field.
            return new CardTabsScrollBinding((LinearLayout) rootView, frame, divider, button,
                    title, card, contentFrame, scroll, footerFrame, tabs, overlayFrame, separator,
                    pager);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable. It is resolved only on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
