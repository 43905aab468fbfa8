/*
 * Binds a results screen rooted at a ConstraintLayout and exposes eight children: loading and
 * content frames, a retry button, a swipe-refresh container, a counter view, an empty-state view,
 * the RecyclerView and a progress widget. Instances come from inflate, which inflates detached and
 * attaches on request, or from bind on a view inflated elsewhere. Both routes go through the same
 * ordered lookups, and the stored references never change afterwards because every field is final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.TaborCounterView;

public final class SearchResultsBinding implements ViewBinding {
    /**
     * Private and handed out only through getRoot, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final FrameLayout loadingFrame;
    @NonNull
    public final PrimaryButtonL retryButton;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TaborCounterView counterView;
    @NonNull
    public final IllImageWithCaptionsView emptyStateView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Filled from the listProgress id, so it holds whichever view the layout gives that id.
     */
    @NonNull
    public final PopProgressWidget progressWidget;

    private SearchResultsBinding(
        @NonNull final ConstraintLayout rootView,
        @NonNull final FrameLayout loadingFrame,
        @NonNull final PrimaryButtonL retryButton,
        @NonNull final FrameLayout contentFrame,
        @NonNull final SwipeRefreshLayout refreshLayout,
        @NonNull final TaborCounterView counterView,
        @NonNull final IllImageWithCaptionsView emptyStateView,
        @NonNull final RecyclerView recyclerView,
        @NonNull final PopProgressWidget progressWidget
    ) {
        this.root = rootView;
        this.loadingFrame = loadingFrame;
        this.retryButton = retryButton;
        this.contentFrame = contentFrame;
        this.refreshLayout = refreshLayout;
        this.counterView = counterView;
        this.emptyStateView = emptyStateView;
        this.recyclerView = recyclerView;
        this.progressWidget = progressWidget;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * There is no one-argument overload, so callers wanting a detached view pass a null root with
     * false; root must be non-null whenever shouldAttachToParent is true, since addView is called
     * on it.
     */
    @NonNull
    public static SearchResultsBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root,
        final boolean shouldAttachToParent
    ) {
        // Attach is always false in this call, so the inflater returns the new layout's own root,
        // which is what bind expects; the parent only supplies layout params.
        final View rootView = inflater.inflate(LayoutRes2.searchResults, root, false);
        if (shouldAttachToParent) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Lookups go loadingFrame, retryButton, contentFrame, refreshLayout, counterView,
     * emptyStateView, recyclerView, then the progress widget, and the first null ends the chain.
     * Each lookup searches every descendant of rootView's children, so how deeply a view is nested
     * does not matter; a view several levels below the root is still found.
     */
    @NonNull
    public static SearchResultsBinding bind(@NonNull final View rootView) {
        int id = ResourceIds2.loadingFrame;
        final FrameLayout loadingFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (loadingFrame != null) {
            id = ResourceIds2.retryButton;
            final PrimaryButtonL retryButton = (PrimaryButtonL) ViewBindings.findChildViewById(rootView, id);
            if (retryButton != null) {
                id = ResourceIds2.contentFrame;
                final FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentFrame != null) {
                    id = ResourceIds2.refreshLayout;
                    final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        id = ResourceIds2.counterView;
                        final TaborCounterView counterView = (TaborCounterView) ViewBindings.findChildViewById(rootView, id);
                        if (counterView != null) {
                            id = ResourceIds2.emptyStateView;
                            final IllImageWithCaptionsView emptyStateView = (IllImageWithCaptionsView) ViewBindings.findChildViewById(rootView, id);
                            if (emptyStateView != null) {
                                id = ResourceIds2.recyclerView;
                                final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    id = ResourceIds2.listProgress;
                                    final PopProgressWidget progressWidget = (PopProgressWidget) ViewBindings.findChildViewById(rootView, id);
                                    if (progressWidget != null) {
                                        // The ConstraintLayout cast runs only after all eight
                                        // children are found, so a root of another type fails with
                                        // ClassCastException here instead of the
                                        // NullPointerException below.
                                        return new SearchResultsBinding(
                                            (ConstraintLayout) rootView,
                                            loadingFrame,
                                            retryButton,
                                            contentFrame,
                                            refreshLayout,
                                            counterView,
                                            emptyStateView,
                                            recyclerView,
                                            progressWidget
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, so the message names the first view that could not be
        // found; getResourceName turns that int into a readable resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
