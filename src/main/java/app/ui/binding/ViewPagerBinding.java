/*
 * Binds a LinearLayout root that holds a ViewPager. inflate builds it from
 * LayoutRes2.viewPagerLayout and calls bind. bind finds the pager among the root's children and
 * either returns a binding or throws a NullPointerException naming the pager's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import resources.LayoutRes2;
import resources.ResourceIds2;

public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ViewPager pager;

  private ViewPagerBinding(@NonNull LinearLayout root, @NonNull ViewPager pager) {
    this.root = root;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent.
    // addView then runs only on request, and parent must be non-null in that case.
    View root = inflater.inflate(LayoutRes2.viewPagerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    // Leaves the block when the view is missing; id then holds its resource id.
    int id;
    missingId: {
      id = ResourceIds2.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after the pager is found, and throws
      // ClassCastException for any other root type.
      return new ViewPagerBinding((LinearLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
