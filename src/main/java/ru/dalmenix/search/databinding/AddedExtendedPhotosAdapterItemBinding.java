/*
 * Wraps an inflated added_extended_photos_adapter_item layout and keeps a direct reference to its
 * single required TextView. Both inflate overloads build the view hierarchy and hand it to bind,
 * so every instance is created through bind's child lookup. If the layout lacks that child, bind
 * throws instead of returning a binding with a null field.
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

public final class AddedExtendedPhotosAdapterItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView extendedPhotosCountText;

    private AddedExtendedPhotosAdapterItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView extendedPhotosCountText) {
        this.rootView = rootView;
        this.extendedPhotosCountText = extendedPhotosCountText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddedExtendedPhotosAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddedExtendedPhotosAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so parent still supplies layout parameters. The view
        // is added separately below, which means a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.added_extended_photos_adapter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddedExtendedPhotosAdapterItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to the error path, with id still holding the
        // ID that was not found.
        missingId:
        {
            id = R.id.extended_photos_count_text;
            TextView extendedPhotosCountText = ViewBindings.findChildViewById(rootView, id);
            if (extendedPhotosCountText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout. Any other root type raises
            // ClassCastException.
            return new AddedExtendedPhotosAdapterItemBinding((LinearLayout) rootView, extendedPhotosCountText);
        }
        // Turns the numeric ID into its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
