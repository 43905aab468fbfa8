/*
 * Binds the fragment_restore_password_code layout to typed fields for twelve views: the code input
 * and its error text, headline, help and hint text, the phone text, a miss-call layout with its
 * text, an SMS block with a delimiter block, and two PrimaryButtonL instances. A caller gets an
 * instance from inflate, which inflates the layout and passes the root to bind, or from bind
 * directly on an existing root. bind resolves every view first and constructs only on full
 * success, so every field is non-null.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.CodeInputView;

public final class FragmentRestorePasswordCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeErrorTextView;

  @NonNull
  public final CodeInputView codeInputView;

  @NonNull
  public final TextView enterCodeHeadlineTextView;

  @NonNull
  public final TextView helpView;

  @NonNull
  public final TextView hintView;

  /**
   * Exposed as a container, separate from missCallText; bind requires both ids to exist.
   */
  @NonNull
  public final LinearLayout missCallLayout;

  @NonNull
  public final TextView missCallText;

  /**
   * Typed as PrimaryButtonL, like sendCodeAgainButton.
   */
  @NonNull
  public final PrimaryButtonL newPasswordView;

  @NonNull
  public final PrimaryButtonL sendCodeAgainButton;

  @NonNull
  public final LinearLayout smsBlockView;

  /**
   * A FrameLayout, the only field of that type; the view at this id must match that type for the
   * lookup to succeed.
   */
  @NonNull
  public final FrameLayout smsDelimiterBlockView;

  @NonNull
  public final TextView yourPhoneTextView;

  private FragmentRestorePasswordCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView codeErrorTextView, @NonNull CodeInputView codeInputView,
      @NonNull TextView enterCodeHeadlineTextView, @NonNull TextView helpView,
      @NonNull TextView hintView, @NonNull LinearLayout missCallLayout,
      @NonNull TextView missCallText, @NonNull PrimaryButtonL newPasswordView,
      @NonNull PrimaryButtonL sendCodeAgainButton, @NonNull LinearLayout smsBlockView,
      @NonNull FrameLayout smsDelimiterBlockView, @NonNull TextView yourPhoneTextView) {
    this.rootView = rootView;
    this.codeErrorTextView = codeErrorTextView;
    this.codeInputView = codeInputView;
    this.enterCodeHeadlineTextView = enterCodeHeadlineTextView;
    this.helpView = helpView;
    this.hintView = hintView;
    this.missCallLayout = missCallLayout;
    this.missCallText = missCallText;
    this.newPasswordView = newPasswordView;
    this.sendCodeAgainButton = sendCodeAgainButton;
    this.smsBlockView = smsBlockView;
    this.smsDelimiterBlockView = smsDelimiterBlockView;
    this.yourPhoneTextView = yourPhoneTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestorePasswordCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, so the returned root has no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestorePasswordCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off. If attachToParent is true, the root is added to parent afterwards,
    // which needs parent to be non-null. Either way, bind receives the layout's top view.
    View root = inflater.inflate(R.layout.fragment_restore_password_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestorePasswordCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. Breaking out leaves it on the first missing view, which
    // the code after the block turns into a message.
    missingId: {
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

      id = R.id.enterCodeHeadlineTextView;
      TextView enterCodeHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.helpView;
      TextView helpView = ViewBindings.findChildViewById(rootView, id);
      if (helpView == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.missCallLayout;
      // The assignment carries an unchecked generic cast, so a view of another type at this id
      // throws ClassCastException here rather than being skipped.
      LinearLayout missCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (missCallLayout == null) {
        break missingId;
      }

      id = R.id.missCallText;
      TextView missCallText = ViewBindings.findChildViewById(rootView, id);
      if (missCallText == null) {
        break missingId;
      }

      id = R.id.newPasswordView;
      PrimaryButtonL newPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordView == null) {
        break missingId;
      }

      id = R.id.sendCodeAgainButton;
      PrimaryButtonL sendCodeAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeAgainButton == null) {
        break missingId;
      }

      id = R.id.smsBlockView;
      LinearLayout smsBlockView = ViewBindings.findChildViewById(rootView, id);
      if (smsBlockView == null) {
        break missingId;
      }

      id = R.id.smsDelimiterBlockView;
      FrameLayout smsDelimiterBlockView = ViewBindings.findChildViewById(rootView, id);
      if (smsDelimiterBlockView == null) {
        break missingId;
      }

      id = R.id.yourPhoneTextView;
      TextView yourPhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourPhoneTextView == null) {
        break missingId;
      }

      // All twelve views were found; the cast requires the root to be a LinearLayout.
      return new FragmentRestorePasswordCodeBinding((LinearLayout) rootView, codeErrorTextView,
          codeInputView, enterCodeHeadlineTextView, helpView, hintView, missCallLayout, missCallText,
          newPasswordView, sendCodeAgainButton, smsBlockView, smsDelimiterBlockView,
          yourPhoneTextView);
    }
    // Example: if smsBlockView is absent, the nine lookups before it succeed and the break happens
    // there. The message ends with package:id/smsBlockView, and smsDelimiterBlockView and
    // yourPhoneTextView are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
