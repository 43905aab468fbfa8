/*
 * Binds a LinearLayout root holding a single ViewPager under ResourceIds2.pager, and fails with an
 * exception naming that id when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import resources.ResourceIds2;

public final class ViewPagerBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ViewPager pager;

    private ViewPagerBinding2(@NonNull LinearLayout root, @NonNull ViewPager pager) {
        this.root = root;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewPagerBinding2 bind(@NonNull View rootView) {
        // With one child, the check is done inline without a labeled block. findChildViewById
        // skips rootView itself, so the pager must be a descendant of the root.
        int id = ResourceIds2.pager;
        ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ViewPagerBinding2((LinearLayout) rootView, pager);
    }
}
