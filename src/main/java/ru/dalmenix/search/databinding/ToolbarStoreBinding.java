/*
 * Wraps the toolbar_store layout: inflate turns the layout into views and hands the root to bind,
 * which finds the one required child and stores it with the root in final fields. Callers either
 * inflate fresh views or call bind on a view tree they already have. Either way, a missing or
 * wrongly typed child fails at once, not on first use.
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
import ru.dalmenix.search2.widgets.TaborActionButton;

/**
 * View binding implementation for toolbar_store.xml file.
 */
public final class ToolbarStoreBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TaborActionButton btnBoughtGifts;

    private ToolbarStoreBinding(@NonNull FrameLayout rootView,
                                @NonNull TaborActionButton btnBoughtGifts) {
        this.rootView = rootView;
        this.btnBoughtGifts = btnBoughtGifts;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout params, while
        // attaching is done separately by addView, so a true flag with a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.toolbar_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarStoreBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.btnBoughtGifts;
            // findChildViewById searches the root's children and their subtrees but never the root
            // itself, and the assignment casts the result, so a view of another type under this id
            // throws ClassCastException.
            TaborActionButton btnBoughtGifts = ViewBindings.findChildViewById(rootView, id);
            if (btnBoughtGifts == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root throws
            // ClassCastException here.
            return new ToolbarStoreBinding((FrameLayout) rootView, btnBoughtGifts);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
