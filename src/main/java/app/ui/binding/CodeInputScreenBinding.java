/*
 * Binds a code entry screen rooted at a LinearLayout. bind finds twelve child views in a fixed
 * order and passes them, with the root, to the private constructor. The first view it cannot find
 * ends the search, and bind throws a NullPointerException naming that view's resource rather than
 * returning a partly filled binding. The fields are final and are set once, so they keep pointing
 * at the views found at bind time. getRoot returns the root typed as the LinearLayout it was cast
 * to.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.CodeInputView;
import resources.ResourceIds2;

public final class CodeInputScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type has to agree with the cast in bind.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CodeInputView codeInput;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout codeContainer;

  @NonNull
  public final TextView resendText;

  @NonNull
  public final PrimaryButtonL confirmButton;

  @NonNull
  public final PrimaryButtonL cancelButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final TextView footerText;

  /**
   * Private and reached only from bind. Its parameter order follows bind's lookup order and the
   * argument list at bind's return, so adding a view means changing the fields, this list and that
   * call together.
   */
  private CodeInputScreenBinding(@NonNull LinearLayout root, @NonNull TextView titleText,
      @NonNull CodeInputView codeInput, @NonNull TextView descriptionText,
      @NonNull TextView hintText, @NonNull TextView errorText,
      @NonNull LinearLayout codeContainer, @NonNull TextView resendText,
      @NonNull PrimaryButtonL confirmButton, @NonNull PrimaryButtonL cancelButton,
      @NonNull LinearLayout buttonContainer, @NonNull FrameLayout progressFrame,
      @NonNull TextView footerText) {
    this.root = root;
    this.titleText = titleText;
    this.codeInput = codeInput;
    this.descriptionText = descriptionText;
    this.hintText = hintText;
    this.errorText = errorText;
    this.codeContainer = codeContainer;
    this.resendText = resendText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.buttonContainer = buttonContainer;
    this.progressFrame = progressFrame;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Example: if every view through buttonContainer is found but progressFrame is not, id is left
   * at ResourceIds2.progressFrame, footerText is never searched for, and the exception names the
   * progressFrame resource. Only children of rootView are searched, never rootView itself.
   */
  @NonNull
  public static CodeInputScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = ResourceIds2.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds2.codeInput;
      CodeInputView codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = ResourceIds2.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds2.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds2.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds2.codeContainer;
      LinearLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      id = ResourceIds2.resendText;
      TextView resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = ResourceIds2.confirmButton;
      PrimaryButtonL confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds2.cancelButton;
      PrimaryButtonL cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds2.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = ResourceIds2.progressFrame;
      // findChildViewById returns whatever type the variable asks for, so a view that has this id
      // but is not a FrameLayout fails at this assignment with a ClassCastException, not with the
      // missing-view message.
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = ResourceIds2.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new CodeInputScreenBinding((LinearLayout) rootView, titleText, codeInput,
          descriptionText, hintText, errorText, codeContainer, resendText, confirmButton,
          cancelButton, buttonContainer, progressFrame, footerText);
    }
    // The message carries the full resource name of whichever lookup failed first, taken from id
    // as the block left it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
