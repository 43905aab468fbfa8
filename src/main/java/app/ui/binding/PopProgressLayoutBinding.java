/*
 * Binds a ConstraintLayout-rooted layout that holds a progress widget between two frame
 * containers. inflate creates LayoutRes2.pop_progress_layout, attaches it on request, and
 * delegates to bind. bind looks up three children by id and passes them to the private
 * constructor. Any missing child ends in an exception naming its id, so a returned binding is
 * always complete.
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

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class PopProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PopProgressWidget popProgress;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final FrameLayout secondContainer;

  /**
   * firstContainer and secondContainer are both FrameLayout and are matched by position, so
   * swapping them compiles but binds the wrong view.
   */
  private PopProgressLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PopProgressWidget popProgress, @NonNull FrameLayout firstContainer,
      @NonNull FrameLayout secondContainer) {
    this.rootView = rootView;
    this.popProgress = popProgress;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against parent without attaching, so layout params come from parent. It then adds the
   * root itself when attachToParent is true, before binding.
   */
  @NonNull
  public static PopProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.pop_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast before construction throws
   * ClassCastException.
   */
  @NonNull
  public static PopProgressLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so its resource name can be reported.
    int id;
    // The first failed lookup decides the message. For example, if first_container is found but
    // pop_progress is not, id holds ResourceIds2.pop_progress at the break.
    missingId: {
      id = ResourceIds2.first_container;
      FrameLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = ResourceIds2.pop_progress;
      PopProgressWidget popProgress = ViewBindings.findChildViewById(rootView, id);
      if (popProgress == null) {
        break missingId;
      }

      id = ResourceIds2.second_container;
      FrameLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      return new PopProgressLayoutBinding((ConstraintLayout) rootView, popProgress, firstContainer,
          secondContainer);
    }
    // getResourceName maps the failed id back to its resource name, so the message names the view
    // instead of a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
