/*
 * Binds a form rooted at a LinearLayout that holds three select widgets, six text inputs, two
 * frame widgets and one button. inflate builds it from LayoutRes2.selectFormLayout and hands the
 * root to bind. bind finds all twelve children by id in a fixed order and passes them to the
 * private constructor. A missing child ends the search with a NullPointerException naming it, so a
 * returned binding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.FrameWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;
import resources.LayoutRes2;
import resources.ResourceIds2;

public final class SelectFormBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; its type has to agree with the cast in bind, or binding
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SelectWidget citySelect;

  @NonNull
  public final TextInputWidget firstNameInput;

  @NonNull
  public final TextInputWidget lastNameInput;

  @NonNull
  public final SelectWidget countrySelect;

  @NonNull
  public final SelectWidget regionSelect;

  @NonNull
  public final TextInputWidget emailInput;

  @NonNull
  public final TextInputWidget phoneInput;

  @NonNull
  public final TextInputWidget addressInput;

  @NonNull
  public final FrameWidget galleryFrame;

  @NonNull
  public final FrameWidget avatarFrame;

  @NonNull
  public final PrimaryButtonL saveButton;

  @NonNull
  public final TextInputWidget noteInput;

  /**
   * Private; bind passes its arguments in lookup order, which is also the field order. A new view
   * must take the same slot in the fields, in these parameters and in the call at bind's return.
   */
  private SelectFormBinding(@NonNull LinearLayout root, @NonNull SelectWidget citySelect,
      @NonNull TextInputWidget firstNameInput, @NonNull TextInputWidget lastNameInput,
      @NonNull SelectWidget countrySelect, @NonNull SelectWidget regionSelect,
      @NonNull TextInputWidget emailInput, @NonNull TextInputWidget phoneInput,
      @NonNull TextInputWidget addressInput, @NonNull FrameWidget galleryFrame,
      @NonNull FrameWidget avatarFrame, @NonNull PrimaryButtonL saveButton,
      @NonNull TextInputWidget noteInput) {
    this.root = root;
    this.citySelect = citySelect;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.countrySelect = countrySelect;
    this.regionSelect = regionSelect;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.galleryFrame = galleryFrame;
    this.avatarFrame = avatarFrame;
    this.saveButton = saveButton;
    this.noteInput = noteInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates against parent without attaching, so the root still gets parent's layout params. If
   * attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static SelectFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.selectFormLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if citySelect through regionSelect are found but no child carries
   * ResourceIds2.profileEmailInput, id is left at that value, the six later lookups are skipped,
   * and the message names profileEmailInput.
   */
  @NonNull
  public static SelectFormBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = ResourceIds2.citySelect;
      SelectWidget citySelect = ViewBindings.findChildViewById(rootView, id);
      if (citySelect == null) {
        break missingId;
      }

      id = ResourceIds2.firstNameInput;
      TextInputWidget firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = ResourceIds2.lastNameInput;
      TextInputWidget lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = ResourceIds2.countrySelect;
      SelectWidget countrySelect = ViewBindings.findChildViewById(rootView, id);
      if (countrySelect == null) {
        break missingId;
      }

      id = ResourceIds2.regionSelect;
      SelectWidget regionSelect = ViewBindings.findChildViewById(rootView, id);
      if (regionSelect == null) {
        break missingId;
      }

      // emailInput and phoneInput are looked up under ResourceIds2.profileEmailInput and
      // profilePhoneInput, not under ids named after the fields.
      id = ResourceIds2.profileEmailInput;
      TextInputWidget emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds2.profilePhoneInput;
      TextInputWidget phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ResourceIds2.addressInput;
      TextInputWidget addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = ResourceIds2.galleryFrame;
      FrameWidget galleryFrame = ViewBindings.findChildViewById(rootView, id);
      if (galleryFrame == null) {
        break missingId;
      }

      id = ResourceIds2.avatarFrame;
      FrameWidget avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = ResourceIds2.saveButton;
      PrimaryButtonL saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ResourceIds2.noteInput;
      TextInputWidget noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      // Reached only when all twelve views were found; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new SelectFormBinding((LinearLayout) rootView, citySelect, firstNameInput, lastNameInput,
          countrySelect, regionSelect, emailInput, phoneInput, addressInput, galleryFrame,
          avatarFrame, saveButton, noteInput);
    }
    // getResourceName yields the full name of the id that failed for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
