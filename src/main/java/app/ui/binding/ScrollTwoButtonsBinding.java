/*
 * Wraps an already-inflated view tree whose root is a ScrollView and exposes its two buttons as
 * final fields. bind is the only factory: it looks both buttons up by id and throws with the first
 * missing id's name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM;

public final class ScrollTwoButtonsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PrimaryButtonM firstButton;

  @NonNull
  public final PrimaryButtonM secondButton;

  private ScrollTwoButtonsBinding(@NonNull ScrollView rootView,
      @NonNull PrimaryButtonM firstButton, @NonNull PrimaryButtonM secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollTwoButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // scrollFirstButton is checked first, so it is the one named when both buttons are absent.
    missingId: {
      id = ResourceIds2.scrollFirstButton;
      PrimaryButtonM firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds2.scrollSecondButton;
      PrimaryButtonM secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails here with ClassCastException, after both lookups
      // succeed.
      return new ScrollTwoButtonsBinding((ScrollView) rootView, firstButton, secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
