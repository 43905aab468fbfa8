/*
 * Binds a form laid out under a FrameLayout to typed references. bind looks up nine child views by
 * id in a fixed order and hands them, with the root, to the private constructor, which sets the
 * final fields once. Any absent view stops the lookup, and bind throws a NullPointerException
 * naming that view's resource, so a returned binding never holds a null field.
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
import ru.dalmenix.search2.widgets.PhoneInputView;
import ru.dalmenix.search2.widgets.TextInputWidget;
import resources.ResourceIds2;

public final class PhoneInputFormBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; bind casts the passed view to
   * FrameLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextInputWidget nameInput;

  @NonNull
  public final TextInputWidget emailInput;

  @NonNull
  public final PhoneInputView phoneInput;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final PrimaryButtonL submitButton;

  @NonNull
  public final PrimaryButtonL cancelButton;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so bind is the only way in; it stores the views exactly as bind found them and checks
   * nothing itself.
   */
  private PhoneInputFormBinding(@NonNull FrameLayout root, @NonNull TextInputWidget nameInput,
      @NonNull TextInputWidget emailInput, @NonNull PhoneInputView phoneInput,
      @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer,
      @NonNull PrimaryButtonL submitButton, @NonNull PrimaryButtonL cancelButton,
      @NonNull TextView noticeText, @NonNull TextView footerText) {
    this.root = root;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.noticeText = noticeText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which searches the children of
   * rootView, not rootView itself. Example: if nameInput is found but emailInput is absent, the
   * block is left with id set to ResourceIds2.emailInput, phoneInput and the later views are never
   * looked up, and the message names the emailInput resource.
   */
  @NonNull
  public static PhoneInputFormBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = ResourceIds2.nameInput;
      TextInputWidget nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ResourceIds2.emailInput;
      TextInputWidget emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds2.phoneInput;
      PhoneInputView phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ResourceIds2.firstContainer;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = ResourceIds2.secondContainer;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = ResourceIds2.submitButton;
      PrimaryButtonL submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cancel button and footer text are looked up under ResourceIds2.phoneCancelButton and
      // phoneFooterText, not under ids named after their fields.
      id = ResourceIds2.phoneCancelButton;
      PrimaryButtonL cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds2.noticeText;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = ResourceIds2.phoneFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all nine views were found, so the cast to FrameLayout runs after every
      // lookup has succeeded.
      return new PhoneInputFormBinding((FrameLayout) rootView, nameInput, emailInput, phoneInput,
          firstContainer, secondContainer, submitButton, cancelButton, noticeText, footerText);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message;
    // it throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
