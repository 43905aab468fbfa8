/*
 * Binds an existing layout whose LinearLayout root contains one ViewPager. bind looks the pager up
 * by ID and throws a NullPointerException naming the ID if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import res.R;

public final class PagerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager pager;

    private PagerLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull ViewPager pager
    ) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // With a single lookup, a failure can only report the pager's ID, yet the
            // labeled-block pattern is kept for the error path below.
            id = R.id.pager;
            ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            return new PagerLayoutBinding(
                    (LinearLayout) rootView,
                    pager
            );
        }
        // Resolves the ID to its package:type/entry name, so the message ends in id/pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
