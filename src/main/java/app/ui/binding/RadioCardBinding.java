/*
 * Binds a MaterialCardView root to four text fields, a RadioWidget, a price TextView and a divider
 * view. Callers inflate the card layout and pass its root to bind. bind looks up the seven ids in
 * constructor order and constructs the binding only when every view exists. The first missing id
 * ends the lookup with a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.RadioWidget;

public final class RadioCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView root;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final RadioWidget radioWidget;

    @NonNull
    public final TextView priceView;

    /**
     * Typed as plain View, so any view type under radioCardDivider matches without a cast failure.
     */
    @NonNull
    public final View divider;

    /**
     * Eight parameters in lookup order; five share the TextView type, so swapped arguments compile
     * and silently exchange the text fields.
     */
    private RadioCardBinding(@NonNull MaterialCardView root, @NonNull TextView titleView,
            @NonNull TextView subtitleView, @NonNull TextView valueView,
            @NonNull TextView captionView, @NonNull RadioWidget radioWidget,
            @NonNull TextView priceView, @NonNull View divider) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.captionView = captionView;
        this.radioWidget = radioWidget;
        this.priceView = priceView;
        this.divider = divider;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static RadioCardBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id below.
        int id;
        missingId: {
            // Checked first; if the title and the price are both missing, only radioCardTitle is
            // named in the message.
            id = ResourceIds2.radioCardTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds2.radioCardSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ResourceIds2.radioCardValue;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = ResourceIds2.radioCardCaption;
            TextView captionView = ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            // The found view is cast to RadioWidget on assignment; another type under this id
            // throws ClassCastException.
            id = ResourceIds2.radioWidget;
            RadioWidget radioWidget = ViewBindings.findChildViewById(rootView, id);
            if (radioWidget == null) {
                break missingId;
            }

            // Example: with the first five views present and the price missing, id is
            // radioCardPrice when the block is left, so the divider is never looked up.
            id = ResourceIds2.radioCardPrice;
            TextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = ResourceIds2.radioCardDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast requires a MaterialCardView root; any other type throws ClassCastException
            // after all seven lookups passed.
            return new RadioCardBinding((MaterialCardView) rootView, titleView, subtitleView,
                    valueView, captionView, radioWidget, priceView, divider);
        }
        // id names the lookup that failed; getResourceName throws Resources.NotFoundException if
        // the resources do not know that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
