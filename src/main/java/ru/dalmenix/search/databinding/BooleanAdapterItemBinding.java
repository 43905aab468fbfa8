/*
 * Binds the boolean_adapter_item layout, whose FrameLayout root holds a single SwitcherWidget
 * exposed as booleanChecked. Inflate builds the tree and passes it to bind, which looks the
 * switcher up by id and throws if it is absent, so a returned binding always carries both views.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class BooleanAdapterItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SwitcherWidget booleanChecked;

    private BooleanAdapterItemBinding(@NonNull FrameLayout rootView,
                                      @NonNull SwitcherWidget booleanChecked) {
        this.rootView = rootView;
        this.booleanChecked = booleanChecked;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BooleanAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BooleanAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only to resolve the root's layout params. The root is attached
        // by addView below when asked, and parent must be non-null in that case.
        View root = inflater.inflate(R.layout.boolean_adapter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BooleanAdapterItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId:
        {
            id = R.id.boolean_checked;
            // The lookup skips rootView itself and searches beneath it, so the switcher must be a
            // descendant of the root.
            SwitcherWidget booleanChecked = ViewBindings.findChildViewById(rootView, id);
            if (booleanChecked == null) {
                break missingId;
            }

            return new BooleanAdapterItemBinding((FrameLayout) rootView, booleanChecked);
        }
        // Builds the message from the resource name of the id that failed, in package:type/entry
        // form, for example ending in id/boolean_checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
