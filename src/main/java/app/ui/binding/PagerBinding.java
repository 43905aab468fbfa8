/*
 * Binds a layout that is a single ViewPager, exposing it both as the root and as the viewPager
 * field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager viewPager;

  private PagerBinding(@NonNull ViewPager rootView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    // Gives a clear message on null; the cast that follows requires rootView to be a ViewPager,
    // else ClassCastException, and no child lookup is done.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root view is the pager itself.
    ViewPager pager = (ViewPager) rootView;
    return new PagerBinding(pager, pager);
  }
}
