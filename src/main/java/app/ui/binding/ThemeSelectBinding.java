/*
 * Wraps an inflated layout and exposes nine of its children as final fields: three images, two
 * theme-select widgets, a radio widget, a LinearLayout, a FrameLayout and a ViewPager2. The root
 * is kept as a plain View, so unlike the other bindings no cast is applied and any root type is
 * accepted. inflate builds the tree from LayoutRes2.themeSelect and passes the root to bind. bind
 * finds each child by id in a fixed order and constructs the instance only when all nine are
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.activities.settings.view.SettingsThemeSelectWidget;
import ru.dalmenix.search2.widgets.RadioWidget;

public final class ThemeSelectBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot gives callers no layout-specific type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RadioWidget radioWidget;

  @NonNull
  public final SettingsThemeSelectWidget themeOne;

  @NonNull
  public final SettingsThemeSelectWidget themeTwo;

  /**
   * Parameters follow the lookup order in bind. themeOne and themeTwo share a type, as do the
   * three ImageViews, so swapping them in a call still compiles.
   */
  private ThemeSelectBinding(@NonNull View rootView, @NonNull ImageView imageOne,
      @NonNull SettingsThemeSelectWidget themeOne, @NonNull SettingsThemeSelectWidget themeTwo,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull LinearLayout linearContent, @NonNull RadioWidget radioWidget,
      @NonNull FrameLayout frameContent, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.themeOne = themeOne;
    this.themeTwo = themeTwo;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.linearContent = linearContent;
    this.radioWidget = radioWidget;
    this.frameContent = frameContent;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.themeSelect, parent, false);
    // parent must be non-null when attachToParent is true. It is attached before bind, so a
    // missing child throws after the root is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup so that a break leaves the missing id in it.
    missingId: {
      // With themeImageOne present but themeSelectTwo and themePager absent, the lookups pass
      // imageOne and themeOne, stop at themeSelectTwo, and that name goes into the message.
      id = ResourceIds2.themeImageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIds2.themeSelectOne;
      SettingsThemeSelectWidget themeOne = ViewBindings.findChildViewById(rootView, id);
      if (themeOne == null) {
        break missingId;
      }

      id = ResourceIds2.themeSelectTwo;
      SettingsThemeSelectWidget themeTwo = ViewBindings.findChildViewById(rootView, id);
      if (themeTwo == null) {
        break missingId;
      }

      id = ResourceIds2.themeImageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds2.themeImageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = ResourceIds2.themeLinearContent;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = ResourceIds2.themeRadio;
      RadioWidget radioWidget = ViewBindings.findChildViewById(rootView, id);
      if (radioWidget == null) {
        break missingId;
      }

      id = ResourceIds2.themeFrameContent;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = ResourceIds2.themePager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // rootView is passed as is; no type check runs on it.
      return new ThemeSelectBinding(rootView, imageOne, themeOne, themeTwo, imageTwo, imageThree,
          linearContent, radioWidget, frameContent, pager);
    }
    // Reached only through a break; getResourceName resolves the id to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
