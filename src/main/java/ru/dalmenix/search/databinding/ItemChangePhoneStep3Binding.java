/*
 * Binds the third phone-change step layout, rooted in a LinearLayout, to seven typed child
 * references. The inflate overloads build the view tree from the layout resource and pass it to
 * bind. bind looks up bwConfirm, tiwSmsCode and five text views by id in alphabetical order. It
 * calls the private constructor only when all seven are found, so each returned binding has every
 * field set. The first missing child aborts binding with a NullPointerException naming its id, and
 * no later child is searched.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class ItemChangePhoneStep3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL bwConfirm;

  @NonNull
  public final TextInputWidget tiwSmsCode;

  @NonNull
  public final TextView tvChangePhone;

  @NonNull
  public final TextView tvInputCode;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSendSmsCodeAgain;

  @NonNull
  public final TextView tvSendSmsCodeAgainTimer;

  /**
   * Kept private so the non-null fields can rely on the checks in bind; nothing else constructs an
   * instance.
   */
  private ItemChangePhoneStep3Binding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL bwConfirm, @NonNull TextInputWidget tiwSmsCode,
      @NonNull TextView tvChangePhone, @NonNull TextView tvInputCode, @NonNull TextView tvMessage,
      @NonNull TextView tvSendSmsCodeAgain, @NonNull TextView tvSendSmsCodeAgainTimer) {
    this.rootView = rootView;
    this.bwConfirm = bwConfirm;
    this.tiwSmsCode = tiwSmsCode;
    this.tvChangePhone = tvChangePhone;
    this.tvInputCode = tvInputCode;
    this.tvMessage = tvMessage;
    this.tvSendSmsCodeAgain = tvSendSmsCodeAgain;
    this.tvSendSmsCodeAgainTimer = tvSendSmsCodeAgainTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangePhoneStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root comes back detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangePhoneStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params at this step. Adding it is left to the
    // branch below, which throws a NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.item_change_phone_step_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangePhoneStep3Binding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    // Lookups run in alphabetical id order. tvSendSmsCodeAgain is therefore checked before
    // tvSendSmsCodeAgainTimer, and if both were absent only tvSendSmsCodeAgain would be reported.
    missingId: {
      id = R.id.bwConfirm;
      // The generic lookup result is cast on assignment, so a view with this id but of another
      // type throws a ClassCastException here.
      PrimaryButtonL bwConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bwConfirm == null) {
        break missingId;
      }

      id = R.id.tiwSmsCode;
      TextInputWidget tiwSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (tiwSmsCode == null) {
        break missingId;
      }

      id = R.id.tvChangePhone;
      TextView tvChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePhone == null) {
        break missingId;
      }

      id = R.id.tvInputCode;
      TextView tvInputCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCode == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSendSmsCodeAgain;
      TextView tvSendSmsCodeAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSmsCodeAgain == null) {
        break missingId;
      }

      id = R.id.tvSendSmsCodeAgainTimer;
      TextView tvSendSmsCodeAgainTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSmsCodeAgainTimer == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException when bind is given a tree whose root is not a
      // LinearLayout.
      return new ItemChangePhoneStep3Binding((LinearLayout) rootView, bwConfirm, tiwSmsCode,
          tvChangePhone, tvInputCode, tvMessage, tvSendSmsCodeAgain, tvSendSmsCodeAgainTimer);
    }
    // Worked example: with bwConfirm, tiwSmsCode and tvChangePhone found but tvInputCode absent,
    // id holds R.id.tvInputCode, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
