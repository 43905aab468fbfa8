/*
 * Binds an inflated LinearLayout root that must contain a ViewPager under ResourceIds2.viewPager,
 * and throws a NullPointerException naming that id when it is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import resources.ResourceIds2;

public final class PagerBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  private PagerBinding2(@NonNull LinearLayout rootView, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.viewPager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The ViewPager was found among the root's descendants; a root that is not a LinearLayout
      // fails this cast with a ClassCastException.
      return new PagerBinding2((LinearLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
