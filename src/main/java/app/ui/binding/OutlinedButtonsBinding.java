/*
 * Binds a FrameLayout-rooted layout holding two outlined buttons of different sizes, three
 * LinearLayout containers, a divider, a BBTextView body and a caption. bind fetches the eight
 * children in a fixed order, throws on the first one absent, and only then builds the object, so
 * every public field is non-null once a binding exists. Unlike the other bindings in this package,
 * the root is a FrameLayout, and getRoot returns it with that type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.core_ui.components.OutlinedButtonM;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonXS;
import ru.dalmenix.search2.widgets.BBTextView;

import resources.ResourceIds2;

public final class OutlinedButtonsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final OutlinedButtonXS smallButton;

    @NonNull
    public final LinearLayout firstContainer;

    @NonNull
    public final LinearLayout secondContainer;

    /**
     * Found under ResourceIds2.container_divider with no cast, so any view class there is
     * accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout thirdContainer;

    @NonNull
    public final BBTextView bodyText;

    @NonNull
    public final OutlinedButtonM button;

    @NonNull
    public final TextView caption;

    /**
     * Private, so every instance comes from bind with all eight views already checked for null.
     */
    private OutlinedButtonsBinding(@NonNull FrameLayout root,
            @NonNull OutlinedButtonXS smallButton, @NonNull LinearLayout firstContainer,
            @NonNull LinearLayout secondContainer, @NonNull View divider,
            @NonNull LinearLayout thirdContainer, @NonNull BBTextView bodyText,
            @NonNull OutlinedButtonM button, @NonNull TextView caption) {
        this.root = root;
        this.smallButton = smallButton;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.divider = divider;
        this.thirdContainer = thirdContainer;
        this.bodyText = bodyText;
        this.button = button;
        this.caption = caption;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static OutlinedButtonsBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so the break carries the failing id out.
        // Example: if bodyText is absent, id remains ResourceIds2.body_text. outlined_button and
        // button_caption are then never looked up, and the message names body_text.
        missingId: {
            id = ResourceIds2.small_button;
            OutlinedButtonXS smallButton = (OutlinedButtonXS) ViewBindings.findChildViewById(rootView, id);
            if (smallButton == null) {
                break missingId;
            }

            id = ResourceIds2.first_container;
            LinearLayout firstContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = ResourceIds2.second_container;
            LinearLayout secondContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = ResourceIds2.container_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds2.third_container;
            LinearLayout thirdContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (thirdContainer == null) {
                break missingId;
            }

            id = ResourceIds2.body_text;
            BBTextView bodyText = (BBTextView) ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            // The field named button is looked up under ResourceIds2.outlined_button, and caption
            // under ResourceIds2.button_caption. A renamed id in the layout must be matched on
            // these lines, not in the field names.
            id = ResourceIds2.outlined_button;
            OutlinedButtonM button = (OutlinedButtonM) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ResourceIds2.button_caption;
            TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // rootView must be a FrameLayout. Any other root type throws ClassCastException here,
            // after all eight children were found.
            return new OutlinedButtonsBinding((FrameLayout) rootView, smallButton, firstContainer,
                    secondContainer, divider, thirdContainer, bodyText, button, caption);
        }
        // Reached only through a break. getResourceName turns the stored id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
