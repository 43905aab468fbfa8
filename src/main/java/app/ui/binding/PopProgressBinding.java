/*
 * Binds a progress popup layout rooted at a FrameLayout to its parts: a progress widget, four text
 * views, two dividers, a button area, an empty-state view and an included footer. bind resolves
 * each child beneath the root in declaration order and throws on the first one absent. The footer
 * is first found as a plain View and then passed to FrameTextsBinding.bind, and that result is
 * stored in place of the view. The finished instance keeps only these final references and the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;

import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class PopProgressBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PopProgressWidget progressWidget;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView hintText;

    /**
     * Kept as a plain View, like dividerBottom, buttonArea and emptyView. bind applies no cast to
     * these four, so any view class at their IDs is accepted.
     */
    @NonNull
    public final View dividerTop;

    /**
     * Holds the object returned by FrameTextsBinding.bind for the footer view, not the footer view
     * itself.
     */
    @NonNull
    public final FrameTextsBinding footerInclude;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View buttonArea;

    @NonNull
    public final View emptyView;

    private PopProgressBinding(
            @NonNull FrameLayout rootView,
            @NonNull PopProgressWidget progressWidget,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView valueText,
            @NonNull TextView hintText,
            @NonNull View dividerTop,
            @NonNull FrameTextsBinding footerInclude,
            @NonNull View dividerBottom,
            @NonNull View buttonArea,
            @NonNull View emptyView) {
        this.rootView = rootView;
        this.progressWidget = progressWidget;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.dividerTop = dividerTop;
        this.footerInclude = footerInclude;
        this.dividerBottom = dividerBottom;
        this.buttonArea = buttonArea;
        this.emptyView = emptyView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Because lookups are sequential, a missing bottom divider, button area or empty view is
     * reported only after the footer's nested bind has run and returned.
     */
    @NonNull
    public static PopProgressBinding bind(@NonNull View root) {
        int id = ResourceIds.progressWidget;
        PopProgressWidget progressWidget = (PopProgressWidget) ViewBindings.findChildViewById(root, id);
        if (progressWidget == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.popTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.popSubtitle;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.popValue;
        TextView valueText = (TextView) ViewBindings.findChildViewById(root, id);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.popHint;
        TextView hintText = (TextView) ViewBindings.findChildViewById(root, id);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.popDividerTop;
        // This lookup has no cast, so it can fail only by returning null.
        View dividerTop = ViewBindings.findChildViewById(root, id);
        if (dividerTop == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.popFooter;
        View footerView = ViewBindings.findChildViewById(root, id);
        if (footerView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // Runs after the null check, so the nested bind always receives a real view. Any exception
        // it throws leaves this method directly, and the lookups below are skipped.
        FrameTextsBinding footerInclude = FrameTextsBinding.bind(footerView);
        id = ResourceIds.popDividerBottom;
        View dividerBottom = ViewBindings.findChildViewById(root, id);
        if (dividerBottom == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.popButtonArea;
        View buttonArea = ViewBindings.findChildViewById(root, id);
        if (buttonArea == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        id = ResourceIds.popEmptyView;
        View emptyView = ViewBindings.findChildViewById(root, id);
        if (emptyView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // The FrameLayout cast of the root happens only here, after the footer has already been
        // bound.
        return new PopProgressBinding(
                (FrameLayout) root,
                progressWidget,
                titleText,
                subtitleText,
                valueText,
                hintText,
                dividerTop,
                footerInclude,
                dividerBottom,
                buttonArea,
                emptyView
        );
    }
}
