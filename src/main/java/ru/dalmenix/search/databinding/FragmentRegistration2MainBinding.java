/*
 * Binds the fragment_registration_2_main layout to typed fields for fifteen child views: name,
 * password and city inputs, day and year inputs with a date frame, country and month selects, two
 * gender radios with their group and error text, a Compose-hosted terms view, the footer and the
 * registration button. inflate builds the view tree, then bind looks each view up in a fixed order
 * and builds the object only if all fifteen are found. Otherwise it throws before any instance
 * exists, naming the first absent id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.FrameWidget;
import ru.dalmenix.search2.widgets.RadioGroup;
import ru.dalmenix.search2.widgets.RadioWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TaborFooterWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

/**
 * Instances hold view references only; getRoot returns the same LinearLayout that bind received.
 */
public final class FragmentRegistration2MainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputWidget cityTextView;

  @NonNull
  public final SelectWidget countrySelect;

  @NonNull
  public final FrameWidget dateFrame;

  @NonNull
  public final TextInputWidget dayText;

  @NonNull
  public final RadioWidget femaleRadio;

  @NonNull
  public final TaborFooterWidget footerView;

  @NonNull
  public final TextView genderErrorText;

  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final RadioWidget maleRadio;

  @NonNull
  public final SelectWidget monthSelect;

  @NonNull
  public final TextInputWidget nameTextView;

  @NonNull
  public final TextInputWidget passwordTextView;

  @NonNull
  public final PrimaryButtonL registrationButton;

  /**
   * A ComposeView, so its content is set from Compose code rather than from the layout; bind only
   * checks that the host view exists.
   */
  @NonNull
  public final ComposeView termsOfUseTextView;

  @NonNull
  public final TextInputWidget yearText;

  /**
   * Private: arguments arrive in the same order bind looks them up, and bind is the only caller.
   */
  private FragmentRegistration2MainBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputWidget cityTextView, @NonNull SelectWidget countrySelect,
      @NonNull FrameWidget dateFrame, @NonNull TextInputWidget dayText,
      @NonNull RadioWidget femaleRadio, @NonNull TaborFooterWidget footerView,
      @NonNull TextView genderErrorText, @NonNull RadioGroup genderGroup,
      @NonNull RadioWidget maleRadio, @NonNull SelectWidget monthSelect,
      @NonNull TextInputWidget nameTextView, @NonNull TextInputWidget passwordTextView,
      @NonNull PrimaryButtonL registrationButton, @NonNull ComposeView termsOfUseTextView,
      @NonNull TextInputWidget yearText) {
    this.rootView = rootView;
    this.cityTextView = cityTextView;
    this.countrySelect = countrySelect;
    this.dateFrame = dateFrame;
    this.dayText = dayText;
    this.femaleRadio = femaleRadio;
    this.footerView = footerView;
    this.genderErrorText = genderErrorText;
    this.genderGroup = genderGroup;
    this.maleRadio = maleRadio;
    this.monthSelect = monthSelect;
    this.nameTextView = nameTextView;
    this.passwordTextView = passwordTextView;
    this.registrationButton = registrationButton;
    this.termsOfUseTextView = termsOfUseTextView;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistration2MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistration2MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call. A true attachToParent is honoured by the addView below
    // instead, which keeps root pointing at the layout's top view rather than at parent.
    View root = inflater.inflate(R.layout.fragment_registration_2_main, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistration2MainBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the view just searched, so
    // the code after the block knows which one was absent.
    missingId: {
      id = R.id.cityTextView;
      TextInputWidget cityTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityTextView == null) {
        break missingId;
      }

      id = R.id.countrySelect;
      SelectWidget countrySelect = ViewBindings.findChildViewById(rootView, id);
      if (countrySelect == null) {
        break missingId;
      }

      id = R.id.dateFrame;
      FrameWidget dateFrame = ViewBindings.findChildViewById(rootView, id);
      if (dateFrame == null) {
        break missingId;
      }

      id = R.id.dayText;
      TextInputWidget dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.femaleRadio;
      RadioWidget femaleRadio = ViewBindings.findChildViewById(rootView, id);
      if (femaleRadio == null) {
        break missingId;
      }

      id = R.id.footerView;
      TaborFooterWidget footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.genderErrorText;
      // A plain TextView among custom widgets. The lookup is generic, so if the view at this id is
      // of another type, this assignment throws ClassCastException.
      TextView genderErrorText = ViewBindings.findChildViewById(rootView, id);
      if (genderErrorText == null) {
        break missingId;
      }

      id = R.id.genderGroup;
      RadioGroup genderGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      id = R.id.maleRadio;
      RadioWidget maleRadio = ViewBindings.findChildViewById(rootView, id);
      if (maleRadio == null) {
        break missingId;
      }

      id = R.id.monthSelect;
      SelectWidget monthSelect = ViewBindings.findChildViewById(rootView, id);
      if (monthSelect == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextInputWidget nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.passwordTextView;
      TextInputWidget passwordTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView == null) {
        break missingId;
      }

      id = R.id.registrationButton;
      PrimaryButtonL registrationButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationButton == null) {
        break missingId;
      }

      id = R.id.termsOfUseTextView;
      ComposeView termsOfUseTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseTextView == null) {
        break missingId;
      }

      id = R.id.yearText;
      TextInputWidget yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast requires the inflated root to be
      // a LinearLayout.
      return new FragmentRegistration2MainBinding((LinearLayout) rootView, cityTextView,
          countrySelect, dateFrame, dayText, femaleRadio, footerView, genderErrorText, genderGroup,
          maleRadio, monthSelect, nameTextView, passwordTextView, registrationButton,
          termsOfUseTextView, yearText);
    }
    // Example: if dayText and yearText are both absent, the break comes at dayText, so only
    // dayText is named; once it is present, the next bind reports yearText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
