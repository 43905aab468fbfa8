/*
 * Wraps the view_purchase_gift layout, whose root is a CardView, with typed references to one
 * TaborImageView and three TextViews. Either inflate overload inflates the layout and passes its
 * root to bind. bind finds the four children by id in a fixed order and throws, naming the first
 * one that is absent. Otherwise it casts the root to CardView and builds the binding through the
 * private constructor.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;

public final class ViewPurchaseGiftBinding implements ViewBinding {
    /**
     * Narrowed to CardView so getRoot returns the card type; the cast in bind makes a root of any
     * other type fail with ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TaborImageView tivGiftImage;

    @NonNull
    public final TextView tvGiftPrice;

    @NonNull
    public final TextView tvGiftPriceTitle;

    @NonNull
    public final TextView tvGiftTitle;

    private ViewPurchaseGiftBinding(@NonNull CardView rootView, @NonNull TaborImageView tivGiftImage,
            @NonNull TextView tvGiftPrice, @NonNull TextView tvGiftPriceTitle,
            @NonNull TextView tvGiftTitle) {
        this.rootView = rootView;
        this.tivGiftImage = tivGiftImage;
        this.tvGiftPrice = tvGiftPrice;
        this.tvGiftPriceTitle = tvGiftPriceTitle;
        this.tvGiftTitle = tvGiftTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPurchaseGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: with no parent, the root view receives no layout params until
        // someone adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPurchaseGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. Attachment, when asked for, is done explicitly
        // so that the inflated CardView, not parent, is what bind receives; a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_purchase_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPurchaseGiftBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view breaks out with its ID.
        int id;
        missingId: {
            id = R.id.tivGiftImage;
            TaborImageView tivGiftImage = ViewBindings.findChildViewById(rootView, id);
            if (tivGiftImage == null) {
                break missingId;
            }

            id = R.id.tvGiftPrice;
            TextView tvGiftPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftPrice == null) {
                break missingId;
            }

            id = R.id.tvGiftPriceTitle;
            TextView tvGiftPriceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftPriceTitle == null) {
                break missingId;
            }

            id = R.id.tvGiftTitle;
            TextView tvGiftTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftTitle == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed, so every field is non-null as its
            // annotation states.
            return new ViewPurchaseGiftBinding((CardView) rootView, tivGiftImage, tvGiftPrice,
                    tvGiftPriceTitle, tvGiftTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
