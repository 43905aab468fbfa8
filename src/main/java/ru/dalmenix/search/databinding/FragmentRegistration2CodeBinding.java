/*
 * Gives typed access to the registration code-entry layout, which has a ScrollView root and
 * fourteen child views held in final fields, among them a CodeInputView, a PrimaryButtonL and a
 * TaborFooterWidget. The two inflate methods build the view tree and pass its root to bind, which
 * also accepts a tree inflated elsewhere. bind checks every child id in a fixed order and
 * constructs the holder only when all fourteen are present. The first absent one ends the lookup
 * and is reported by resource name in a NullPointerException, so a returned holder never carries a
 * null field.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.CodeInputView;
import ru.dalmenix.search2.widgets.TaborFooterWidget;

public final class FragmentRegistration2CodeBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot can return that class instead of the plain View declared by
   * ViewBinding; it is the same object that was passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView bottomHintView;

  @NonNull
  public final TextView changePhoneView;

  @NonNull
  public final TextView codeErrorTextView;

  @NonNull
  public final CodeInputView codeInputView;

  @NonNull
  public final TextView codeRequestLimitHintView;

  @NonNull
  public final TextView delayView;

  @NonNull
  public final TextView enterCodeHeadlineTextView;

  @NonNull
  public final TaborFooterWidget footerView;

  @NonNull
  public final TextView helpView;

  @NonNull
  public final LinearLayout missCallLayout;

  @NonNull
  public final TextView missCallText;

  @NonNull
  public final TextView repeatButton;

  @NonNull
  public final PrimaryButtonL sendButton;

  @NonNull
  public final TextView smsRegistrationHintView;

  /**
   * Private, so bind is the only way to obtain an instance, and every argument has already passed
   * its null check there.
   */
  private FragmentRegistration2CodeBinding(@NonNull ScrollView rootView,
      @NonNull TextView bottomHintView, @NonNull TextView changePhoneView,
      @NonNull TextView codeErrorTextView, @NonNull CodeInputView codeInputView,
      @NonNull TextView codeRequestLimitHintView, @NonNull TextView delayView,
      @NonNull TextView enterCodeHeadlineTextView, @NonNull TaborFooterWidget footerView,
      @NonNull TextView helpView, @NonNull LinearLayout missCallLayout,
      @NonNull TextView missCallText, @NonNull TextView repeatButton,
      @NonNull PrimaryButtonL sendButton, @NonNull TextView smsRegistrationHintView) {
    this.rootView = rootView;
    this.bottomHintView = bottomHintView;
    this.changePhoneView = changePhoneView;
    this.codeErrorTextView = codeErrorTextView;
    this.codeInputView = codeInputView;
    this.codeRequestLimitHintView = codeRequestLimitHintView;
    this.delayView = delayView;
    this.enterCodeHeadlineTextView = enterCodeHeadlineTextView;
    this.footerView = footerView;
    this.helpView = helpView;
    this.missCallLayout = missCallLayout;
    this.missCallText = missCallText;
    this.repeatButton = repeatButton;
    this.sendButton = sendButton;
    this.smsRegistrationHintView = smsRegistrationHintView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistration2CodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent: the root is created without parent
    // layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistration2CodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent shape the root's layout params while inflate returns
    // the root itself. The addView below then attaches it and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_registration_2_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistration2CodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order of the fields, so when several views are absent the earliest one is
    // reported. For example, with both helpView and sendButton missing, the break comes at
    // helpView and sendButton is never searched.
    missingId: {
      id = R.id.bottomHintView;
      TextView bottomHintView = ViewBindings.findChildViewById(rootView, id);
      if (bottomHintView == null) {
        break missingId;
      }

      id = R.id.changePhoneView;
      TextView changePhoneView = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneView == null) {
        break missingId;
      }

      id = R.id.codeErrorTextView;
      TextView codeErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeErrorTextView == null) {
        break missingId;
      }

      id = R.id.codeInputView;
      CodeInputView codeInputView = ViewBindings.findChildViewById(rootView, id);
      if (codeInputView == null) {
        break missingId;
      }

      id = R.id.codeRequestLimitHintView;
      TextView codeRequestLimitHintView = ViewBindings.findChildViewById(rootView, id);
      if (codeRequestLimitHintView == null) {
        break missingId;
      }

      id = R.id.delayView;
      TextView delayView = ViewBindings.findChildViewById(rootView, id);
      if (delayView == null) {
        break missingId;
      }

      id = R.id.enterCodeHeadlineTextView;
      TextView enterCodeHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.footerView;
      TaborFooterWidget footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.helpView;
      TextView helpView = ViewBindings.findChildViewById(rootView, id);
      if (helpView == null) {
        break missingId;
      }

      id = R.id.missCallLayout;
      LinearLayout missCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (missCallLayout == null) {
        break missingId;
      }

      id = R.id.missCallText;
      TextView missCallText = ViewBindings.findChildViewById(rootView, id);
      if (missCallText == null) {
        break missingId;
      }

      id = R.id.repeatButton;
      TextView repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.sendButton;
      PrimaryButtonL sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.smsRegistrationHintView;
      TextView smsRegistrationHintView = ViewBindings.findChildViewById(rootView, id);
      if (smsRegistrationHintView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null; the cast requires the layout
      // root to be a ScrollView and otherwise throws ClassCastException.
      return new FragmentRegistration2CodeBinding((ScrollView) rootView, bottomHintView,
          changePhoneView, codeErrorTextView, codeInputView, codeRequestLimitHintView, delayView,
          enterCodeHeadlineTextView, footerView, helpView, missCallLayout, missCallText,
          repeatButton, sendButton, smsRegistrationHintView);
    }
    // getResourceName turns the numeric id left by the break into its package:type/entry name, so
    // the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
