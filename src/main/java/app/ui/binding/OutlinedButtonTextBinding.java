/*
 * Binds a FrameLayout root to an OutlinedButtonXS and a BBTextView found beneath it by id. bind
 * stops at the first missing child and throws a NullPointerException naming its resource id;
 * otherwise it returns a fixed instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;

import ru.dalmenix.search2.core_ui.components.OutlinedButtonXS;
import ru.dalmenix.search2.widgets.BBTextView;

public final class OutlinedButtonTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OutlinedButtonXS outlinedButton;

  @NonNull
  public final BBTextView textView;

  private OutlinedButtonTextBinding(@NonNull FrameLayout rootView,
      @NonNull OutlinedButtonXS outlinedButton, @NonNull BBTextView textView) {
    this.rootView = rootView;
    this.outlinedButton = outlinedButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlinedButtonTextBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared throw below, so only the
    // success path reaches the return.
    missingId: {
      id = ResourceIds2.outlinedButton;
      OutlinedButtonXS outlinedButton = ViewBindings.findChildViewById(rootView, id);
      if (outlinedButton == null) {
        break missingId;
      }

      id = ResourceIds2.bbTextView;
      // A view with the bbTextView id that is not a BBTextView fails with ClassCastException from
      // the generic lookup.
      BBTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new OutlinedButtonTextBinding((FrameLayout) rootView, outlinedButton, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
