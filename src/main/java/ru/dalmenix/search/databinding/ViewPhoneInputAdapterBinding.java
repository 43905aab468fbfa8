/*
 * Holds direct references to the three child views of the view_phone_input_adapter layout, so
 * callers can reach them without their own id lookups. Either inflate overload inflates the layout
 * and hands its root to bind. bind looks up each required child in a fixed order and throws,
 * naming the first one that is absent. When all three are found, it casts the root to LinearLayout
 * and returns a binding built through the private constructor, which is the only place the final
 * fields are set.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.FlagWidget;

public final class ViewPhoneInputAdapterBinding implements ViewBinding {
    /**
     * Typed as LinearLayout so getRoot returns it without a cast; the cast in bind makes a layout
     * whose root is another view type fail there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView countryNameTextView;

    @NonNull
    public final FlagWidget flagWidget;

    @NonNull
    public final TextView phoneCodeTextView;

    private ViewPhoneInputAdapterBinding(@NonNull LinearLayout rootView,
            @NonNull TextView countryNameTextView, @NonNull FlagWidget flagWidget,
            @NonNull TextView phoneCodeTextView) {
        this.rootView = rootView;
        this.countryNameTextView = countryNameTextView;
        this.flagWidget = flagWidget;
        this.phoneCodeTextView = phoneCodeTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPhoneInputAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until someone adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPhoneInputAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params for
        // the root. Adding the root by hand below keeps the returned view the layout root rather
        // than parent. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.view_phone_input_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPhoneInputAdapterBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view breaks out with its ID.
        int id;
        missingId: {
            id = R.id.countryNameTextView;
            TextView countryNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (countryNameTextView == null) {
                break missingId;
            }

            id = R.id.flagWidget;
            FlagWidget flagWidget = ViewBindings.findChildViewById(rootView, id);
            if (flagWidget == null) {
                break missingId;
            }

            id = R.id.phoneCodeTextView;
            TextView phoneCodeTextView = ViewBindings.findChildViewById(rootView, id);
            if (phoneCodeTextView == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed, so every field is non-null as its
            // annotation states.
            return new ViewPhoneInputAdapterBinding((LinearLayout) rootView, countryNameTextView,
                    flagWidget, phoneCodeTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
