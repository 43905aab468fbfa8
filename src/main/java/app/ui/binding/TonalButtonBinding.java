/*
 * Binds a FrameLayout root to one TonalButtonXL found by id. bind throws a NullPointerException
 * naming the id if the button is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;

import ru.dalmenix.search2.core_ui.components.TonalButtonXL;

public final class TonalButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TonalButtonXL tonalButton;

  private TonalButtonBinding(@NonNull FrameLayout rootView, @NonNull TonalButtonXL tonalButton) {
    this.rootView = rootView;
    this.tonalButton = tonalButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TonalButtonBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the labeled block has a single exit to the throw, and id names tonalButton
    // there.
    missingId: {
      id = ResourceIds2.tonalButton;
      TonalButtonXL tonalButton = ViewBindings.findChildViewById(rootView, id);
      if (tonalButton == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw.
      return new TonalButtonBinding((FrameLayout) rootView, tonalButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
