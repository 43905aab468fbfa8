/*
 * Binds the root LinearLayout of the widget_billing_tab_layout layout to sixteen child views found
 * by ID. They form five groups (Card, CardMir, Google, Mobile, Sms), and each group holds an
 * ImageView icon, a LinearLayout and a TextView; CardMir also holds a second ImageView. inflate
 * creates the view tree and passes it to bind. bind resolves the sixteen children one after
 * another and calls the private constructor only when all are present, so every public field of a
 * returned binding is non-null. The first child that cannot be found stops the work with a
 * NullPointerException naming its resource.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class WidgetBillingTabLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, unlike the sixteen child fields, which are public
   * final and set once in the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView billingTabLayoutCardIcon;

  @NonNull
  public final LinearLayout billingTabLayoutCardLayout;

  @NonNull
  public final ImageView billingTabLayoutCardMirIcon;

  @NonNull
  public final LinearLayout billingTabLayoutCardMirLayout;

  /**
   * The CardMir group is the only one with four views; this second ImageView sits beside its icon.
   */
  @NonNull
  public final ImageView billingTabLayoutCardMirLogo;

  @NonNull
  public final TextView billingTabLayoutCardMirText;

  @NonNull
  public final TextView billingTabLayoutCardText;

  @NonNull
  public final ImageView billingTabLayoutGoogleIcon;

  @NonNull
  public final LinearLayout billingTabLayoutGoogleLayout;

  @NonNull
  public final TextView billingTabLayoutGoogleText;

  @NonNull
  public final ImageView billingTabLayoutMobileIcon;

  @NonNull
  public final LinearLayout billingTabLayoutMobileLayout;

  @NonNull
  public final TextView billingTabLayoutMobileText;

  @NonNull
  public final ImageView billingTabLayoutSmsIcon;

  @NonNull
  public final LinearLayout billingTabLayoutSmsLayout;

  @NonNull
  public final TextView billingTabLayoutSmsText;

  /**
   * The sixteen child parameters share just three types, so the compiler cannot catch two
   * ImageView, LinearLayout or TextView arguments given in swapped order. The call in bind must
   * list them in exactly this order.
   */
  private WidgetBillingTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView billingTabLayoutCardIcon,
      @NonNull LinearLayout billingTabLayoutCardLayout,
      @NonNull ImageView billingTabLayoutCardMirIcon,
      @NonNull LinearLayout billingTabLayoutCardMirLayout,
      @NonNull ImageView billingTabLayoutCardMirLogo,
      @NonNull TextView billingTabLayoutCardMirText,
      @NonNull TextView billingTabLayoutCardText,
      @NonNull ImageView billingTabLayoutGoogleIcon,
      @NonNull LinearLayout billingTabLayoutGoogleLayout,
      @NonNull TextView billingTabLayoutGoogleText,
      @NonNull ImageView billingTabLayoutMobileIcon,
      @NonNull LinearLayout billingTabLayoutMobileLayout,
      @NonNull TextView billingTabLayoutMobileText,
      @NonNull ImageView billingTabLayoutSmsIcon,
      @NonNull LinearLayout billingTabLayoutSmsLayout,
      @NonNull TextView billingTabLayoutSmsText) {
    this.rootView = rootView;
    this.billingTabLayoutCardIcon = billingTabLayoutCardIcon;
    this.billingTabLayoutCardLayout = billingTabLayoutCardLayout;
    this.billingTabLayoutCardMirIcon = billingTabLayoutCardMirIcon;
    this.billingTabLayoutCardMirLayout = billingTabLayoutCardMirLayout;
    this.billingTabLayoutCardMirLogo = billingTabLayoutCardMirLogo;
    this.billingTabLayoutCardMirText = billingTabLayoutCardMirText;
    this.billingTabLayoutCardText = billingTabLayoutCardText;
    this.billingTabLayoutGoogleIcon = billingTabLayoutGoogleIcon;
    this.billingTabLayoutGoogleLayout = billingTabLayoutGoogleLayout;
    this.billingTabLayoutGoogleText = billingTabLayoutGoogleText;
    this.billingTabLayoutMobileIcon = billingTabLayoutMobileIcon;
    this.billingTabLayoutMobileLayout = billingTabLayoutMobileLayout;
    this.billingTabLayoutMobileText = billingTabLayoutMobileText;
    this.billingTabLayoutSmsIcon = billingTabLayoutSmsIcon;
    this.billingTabLayoutSmsLayout = billingTabLayoutSmsLayout;
    this.billingTabLayoutSmsText = billingTabLayoutSmsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBillingTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBillingTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here. Attaching happens through addView, so
    // attachToParent true with a null parent throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.widget_billing_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBillingTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all sixteen lookups one shared exit. Any break skips the constructor
    // call and lands on the error path with id still set to the view that failed.
    missingId: {
      id = R.id.billingTabLayoutCardIcon;
      // findChildViewById returns its result typed to the variable it is assigned to. If a view
      // with this ID exists but is not an ImageView, the assignment throws ClassCastException
      // rather than reaching the null check.
      ImageView billingTabLayoutCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutCardIcon == null) {
        break missingId;
      }

      id = R.id.billingTabLayoutCardLayout;
      // Each lookup repeats the same three steps: set id, search below the root, break on null.
      // The order of the steps decides which missing view gets reported first.
      LinearLayout billingTabLayoutCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutCardLayout == null) {
        break missingId;
      }

      id = R.id.billingTabLayoutCardMirIcon;
      ImageView billingTabLayoutCardMirIcon = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutCardMirIcon == null) {
        break missingId;
      }

      id = R.id.billingTabLayoutCardMirLayout;
      LinearLayout billingTabLayoutCardMirLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutCardMirLayout == null) {
        break missingId;
      }

      id = R.id.billingTabLayoutCardMirLogo;
      ImageView billingTabLayoutCardMirLogo = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutCardMirLogo == null) {
        break missingId;
      }

      id = R.id.billingTabLayoutCardMirText;
      TextView billingTabLayoutCardMirText = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutCardMirText == null) {
        break missingId;
      }

      id = R.id.billingTabLayoutCardText;
      TextView billingTabLayoutCardText = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutCardText == null) {
        break missingId;
      }

      // Worked case: if the seven Card and CardMir views are found but billingTabLayoutGoogleIcon
      // is not, the break leaves id equal to R.id.billingTabLayoutGoogleIcon. The remaining eight
      // lookups never run, and the message names only that one view even if others are missing
      // too.
      id = R.id.billingTabLayoutGoogleIcon;
      ImageView billingTabLayoutGoogleIcon = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutGoogleIcon == null) {
        break missingId;
      }

      id = R.id.billingTabLayoutGoogleLayout;
      LinearLayout billingTabLayoutGoogleLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutGoogleLayout == null) {
        break missingId;
      }

      id = R.id.billingTabLayoutGoogleText;
      TextView billingTabLayoutGoogleText = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutGoogleText == null) {
        break missingId;
      }

      id = R.id.billingTabLayoutMobileIcon;
      ImageView billingTabLayoutMobileIcon = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutMobileIcon == null) {
        break missingId;
      }

      id = R.id.billingTabLayoutMobileLayout;
      LinearLayout billingTabLayoutMobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutMobileLayout == null) {
        break missingId;
      }

      id = R.id.billingTabLayoutMobileText;
      TextView billingTabLayoutMobileText = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutMobileText == null) {
        break missingId;
      }

      id = R.id.billingTabLayoutSmsIcon;
      ImageView billingTabLayoutSmsIcon = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutSmsIcon == null) {
        break missingId;
      }

      id = R.id.billingTabLayoutSmsLayout;
      LinearLayout billingTabLayoutSmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutSmsLayout == null) {
        break missingId;
      }

      // Last of the sixteen checks; passing it means every field of the binding can be filled.
      id = R.id.billingTabLayoutSmsText;
      TextView billingTabLayoutSmsText = ViewBindings.findChildViewById(rootView, id);
      if (billingTabLayoutSmsText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so bind must be given the root of this
      // layout. Any other root type throws ClassCastException here, after all sixteen lookups have
      // succeeded.
      return new WidgetBillingTabLayoutBinding((LinearLayout) rootView, billingTabLayoutCardIcon,
          billingTabLayoutCardLayout, billingTabLayoutCardMirIcon, billingTabLayoutCardMirLayout,
          billingTabLayoutCardMirLogo, billingTabLayoutCardMirText, billingTabLayoutCardText,
          billingTabLayoutGoogleIcon, billingTabLayoutGoogleLayout, billingTabLayoutGoogleText,
          billingTabLayoutMobileIcon, billingTabLayoutMobileLayout, billingTabLayoutMobileText,
          billingTabLayoutSmsIcon, billingTabLayoutSmsLayout, billingTabLayoutSmsText);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message shows a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
