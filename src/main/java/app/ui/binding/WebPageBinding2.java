/*
 * Binds a page layout rooted at a CoordinatorLayout that holds a WebView and a progress widget,
 * and exposes both as final fields. inflate creates the view detached, optionally adds it to the
 * given parent, and then calls bind. bind can also be used directly on a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class WebPageBinding2 implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;
    @NonNull
    public final PopProgressWidget progressWidget;
    @NonNull
    public final WebView webView;

    private WebPageBinding2(
        @NonNull final CoordinatorLayout rootView,
        @NonNull final PopProgressWidget progressWidget,
        @NonNull final WebView webView
    ) {
        this.root = rootView;
        this.progressWidget = progressWidget;
        this.webView = webView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebPageBinding2 inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root,
        final boolean shouldAttachToParent
    ) {
        // With attach false, the inflater returns the new layout root rather than the parent,
        // which is what bind must receive; root must be non-null if shouldAttachToParent is true.
        final View rootView = inflater.inflate(LayoutRes2.webPage, root, false);
        if (shouldAttachToParent) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static WebPageBinding2 bind(@NonNull final View rootView) {
        // The progress widget is found under the pageProgress id and checked before the WebView,
        // so when both are missing the message names pageProgress.
        int id = ResourceIds2.pageProgress;
        final PopProgressWidget progressWidget = (PopProgressWidget) ViewBindings.findChildViewById(rootView, id);
        if (progressWidget != null) {
            id = ResourceIds2.webView;
            final WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView != null) {
                return new WebPageBinding2((CoordinatorLayout) rootView, progressWidget, webView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
