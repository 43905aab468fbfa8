/*
 * Wraps a layout whose root is a FrameWidget holding a Spinner; the root doubles as frameSpinner,
 * and bind looks up only the spinner by id, throwing a NullPointerException with its resource name
 * if absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.widgets.FrameWidget;

import resources.ResourceIds2;

public final class SpinnerFrameBinding implements ViewBinding {
  @NonNull
  private final FrameWidget rootView;

  @NonNull
  public final FrameWidget frameSpinner;

  @NonNull
  public final Spinner spinner;

  private SpinnerFrameBinding(@NonNull FrameWidget rootView, @NonNull FrameWidget frameSpinner,
      @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.frameSpinner = frameSpinner;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first and reused as frameSpinner, so a root of another type fails with
      // ClassCastException before the spinner is searched for.
      FrameWidget rootView_ = (FrameWidget) rootView;

      id = ResourceIds2.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new SpinnerFrameBinding((FrameWidget) rootView, rootView_, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
