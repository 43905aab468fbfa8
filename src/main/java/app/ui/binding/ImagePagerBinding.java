/*
 * Binds a layout whose root is a FrameLayout holding a placeholder, a content container, a
 * progress widget, a ViewPager and an add-photos button. inflate creates the layout detached,
 * optionally adds it to the parent, then hands the new root to bind. bind finds the five children
 * by id and casts the root, throwing if any child is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class ImagePagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PrimaryButtonL addPhotos;

  @NonNull
  public final IllImageWithCaptionsView blankPlaceholder;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final PopProgressWidget progress;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are in alphabetical order, not the lookup order of bind, so reordering either side
   * must keep each variable matched to its field by name.
   */
  private ImagePagerBinding(@NonNull FrameLayout rootView, @NonNull PrimaryButtonL addPhotos,
      @NonNull IllImageWithCaptionsView blankPlaceholder, @NonNull ConstraintLayout content,
      @NonNull PopProgressWidget progress, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.addPhotos = addPhotos;
    this.blankPlaceholder = blankPlaceholder;
    this.content = content;
    this.progress = progress;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, so adding is left to the explicit step below and happens at most
    // once.
    View root = inflater.inflate(LayoutRes2.imagePager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Stops at the first missing id and falls through to the throw; the fields content and
    // progress are found under the ids pagerContent and pagerProgress.
    missingId: {
      id = ResourceIds2.blankPlaceholder;
      IllImageWithCaptionsView blankPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (blankPlaceholder == null) {
        break missingId;
      }

      id = ResourceIds2.pagerContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds2.pagerProgress;
      PopProgressWidget progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds2.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ResourceIds2.addPhotos;
      PrimaryButtonL addPhotos = ViewBindings.findChildViewById(rootView, id);
      if (addPhotos == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other view type raises
      // ClassCastException even when all children were found.
      return new ImagePagerBinding((FrameLayout) rootView, addPhotos, blankPlaceholder, content,
          progress, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
