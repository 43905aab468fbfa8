/*
 * Wraps a LinearLayout-rooted screen holding a top container, a PrimaryButtonL, a RecyclerView and
 * three text views. inflate creates it from LayoutRes2.recycler_list, attaches it when asked and
 * delegates to bind. bind resolves the six children in order and throws on the first absent id.
 * For several children the field names and the id names differ, so the lookup lines, not the
 * names, tell which layout view each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

import resources.LayoutRes2;
import resources.ResourceIds2;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout topContainer;

    @NonNull
    public final PrimaryButtonL primaryButton;

    /**
     * bind only finds this view. It sets no adapter or layout manager, so the caller must provide
     * them.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView footerView;

    private RecyclerListBinding(@NonNull LinearLayout root, @NonNull LinearLayout topContainer,
            @NonNull PrimaryButtonL primaryButton, @NonNull RecyclerView list,
            @NonNull TextView titleView, @NonNull TextView subtitleView,
            @NonNull TextView footerView) {
        this.root = root;
        this.topContainer = topContainer;
        this.primaryButton = primaryButton;
        this.list = list;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup. If list is missing, for example, id is
        // ResourceIds2.list at the break, and the remaining three text views are never looked up.
        missingId: {
            id = ResourceIds2.top_container;
            LinearLayout topContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            // The primary button sits under ResourceIds2.action_view. A view of another class
            // under that id throws ClassCastException here.
            id = ResourceIds2.action_view;
            PrimaryButtonL primaryButton = (PrimaryButtonL) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds2.list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ResourceIds2.list_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // subtitleView is the view with id title_text, and below it footerView is the one with
            // subtitle_text. These ids are what match fields to the layout.
            id = ResourceIds2.title_text;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ResourceIds2.subtitle_text;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            return new RecyclerListBinding((LinearLayout) rootView, topContainer, primaryButton,
                    list, titleView, subtitleView, footerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the list layout's own root rather than parent, which
        // bind needs. A non-null parent still provides layout parameters.
        View root = inflater.inflate(LayoutRes2.recycler_list, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
