/*
 * Creates or wraps a pager screen rooted at a FrameLayout: a ViewPager2 with a toolbar made of a
 * title, a menu frame, sound and story icons, and a divider. inflate builds the tree from the
 * layout resource, attaches it when asked and hands it to bind, which fetches the six children by
 * id in field order and throws a NullPointerException naming the first id it cannot resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

import resources.LayoutRes2;
import resources.ResourceIds2;

public final class ViewPagerMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TaborMenuFrame toolbarMenu;

  @NonNull
  public final ImageView toolbarSound;

  @NonNull
  public final ImageView toolbarStory;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private ViewPagerMenuBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull TaborMenuFrame toolbarMenu, @NonNull ImageView toolbarSound,
      @NonNull ImageView toolbarStory, @NonNull TextView toolbarTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.divider = divider;
    this.toolbarMenu = toolbarMenu;
    this.toolbarSound = toolbarSound;
    this.toolbarStory = toolbarStory;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root receives no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's root itself instead of parent; attaching
    // by hand then keeps root as that view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.viewPagerMenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerMenuBinding bind(@NonNull View rootView) {
    // Set before every lookup, so a break leaves the failing id behind; if the first five views
    // exist but viewPager does not, the message names the viewPager resource.
    int id;
    missingId: {
      id = ResourceIds2.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds2.toolbarMenu;
      TaborMenuFrame toolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      id = ResourceIds2.toolbarSound;
      ImageView toolbarSound = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSound == null) {
        break missingId;
      }

      id = ResourceIds2.toolbarStory;
      ImageView toolbarStory = ViewBindings.findChildViewById(rootView, id);
      if (toolbarStory == null) {
        break missingId;
      }

      id = ResourceIds2.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ResourceIds2.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All six lookups succeeded; a root that is not a FrameLayout throws ClassCastException in
      // this cast.
      return new ViewPagerMenuBinding((FrameLayout) rootView, divider, toolbarMenu, toolbarSound,
          toolbarStory, toolbarTitle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
