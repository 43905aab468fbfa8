/*
 * Binds a ScrollView root containing two included layouts and exposes them as nested
 * FormInputBinding and CaptionBinding objects rather than raw views. inflate builds the layout,
 * optionally adds it to a parent and calls bind. bind finds the form view and binds its children,
 * then finds the caption view and binds it. A failure inside either nested bind throws from there
 * with the inner id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FormInputBinding formInputLayout;

  @NonNull
  public final CaptionBinding progressIndicator;

  private ScrollFormBinding(@NonNull final ScrollView rootView,
      @NonNull final FormInputBinding formInputLayout,
      @NonNull final CaptionBinding progressIndicator) {
    this.rootView = rootView;
    this.formInputLayout = formInputLayout;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false here, so the view is added only when attachToParent is true, and then
    // parent must be non-null.
    final View root = inflater.inflate(LayoutRes2.scrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.formInputLayout;
      final View formInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (formInputLayout != null) {
        // The form's children are bound before the caption view is looked up, so a missing view
        // inside the form is reported ahead of a missing caption layout.
        final FormInputBinding binding_formInputLayout = FormInputBinding.bind(formInputLayout);
        id = ResourceIds2.captionLayout;
        final View progressIndicator = ViewBindings.findChildViewById(rootView, id);
        if (progressIndicator != null) {
          final CaptionBinding binding_progressIndicator = CaptionBinding.bind(progressIndicator);
          return new ScrollFormBinding((ScrollView) rootView, binding_formInputLayout, binding_progressIndicator);
        }
        // Both breaks leave id at the last lookup tried: formInputLayout when the form is absent,
        // captionLayout when only the caption is absent.
        break missingId;
      }
      break missingId;
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
