/*
 * Wraps the dialog_how_to_gift layout, a LinearLayout whose only bound child is the done button.
 * bind finds that button or throws naming its id, and both inflate overloads route through bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

/** View binding class for layout file dialog_how_to_gift. */
public final class DialogHowToGiftBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final PrimaryButtonL doneButton;

  private DialogHowToGiftBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL doneButton) {
    this.rootView = rootView;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHowToGiftBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // With a single required view, the error after this block can only name doneButton.
    missingId: {
      id = R.id.doneButton;
      PrimaryButtonL doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogHowToGiftBinding((LinearLayout) rootView, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogHowToGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached, so the caller must attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHowToGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout root rather than the parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_how_to_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
