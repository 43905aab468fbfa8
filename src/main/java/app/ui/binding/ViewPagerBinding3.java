/*
 * Binds a LinearLayout root to its single ViewPager child. bind resolves the one id and throws a
 * NullPointerException naming it if no view is found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import resources.ResourceIds2;

public final class ViewPagerBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ViewPager pager;

    private ViewPagerBinding3(@NonNull LinearLayout root, @NonNull ViewPager pager) {
        this.root = root;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewPagerBinding3 bind(@NonNull View rootView) {
        // With only one child there is no labelled block; a missing pager throws right away.
        int id = ResourceIds2.viewPager;
        ViewPager pager = ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires a LinearLayout root; any other type throws ClassCastException here.
        return new ViewPagerBinding3((LinearLayout) rootView, pager);
    }
}
