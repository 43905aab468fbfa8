/*
 * Binds the first phone-change step layout, whose root is a LinearLayout, to four typed child
 * references. inflate builds the view tree and passes it to bind, which looks up bwNext,
 * tiwLast4Digits, tvError and tvYourPhone in that order. bind reaches the private constructor only
 * when all four are present. Any missing child stops binding with a NullPointerException that
 * names its id.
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

public final class ItemChangePhoneStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL bwNext;

  @NonNull
  public final TextInputWidget tiwLast4Digits;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvYourPhone;

  /**
   * Private, so every instance comes from bind after all four lookups have succeeded.
   */
  private ItemChangePhoneStep1Binding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL bwNext, @NonNull TextInputWidget tiwLast4Digits,
      @NonNull TextView tvError, @NonNull TextView tvYourPhone) {
    this.rootView = rootView;
    this.bwNext = bwNext;
    this.tiwLast4Digits = tiwLast4Digits;
    this.tvError = tvError;
    this.tvYourPhone = tvYourPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangePhoneStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangePhoneStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Adding happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_change_phone_step_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangePhoneStep1Binding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    // The first null lookup decides the error. With tiwLast4Digits and tvError both absent, id is
    // left at R.id.tiwLast4Digits, and tvError is never searched.
    missingId: {
      id = R.id.bwNext;
      PrimaryButtonL bwNext = ViewBindings.findChildViewById(rootView, id);
      if (bwNext == null) {
        break missingId;
      }

      id = R.id.tiwLast4Digits;
      TextInputWidget tiwLast4Digits = ViewBindings.findChildViewById(rootView, id);
      if (tiwLast4Digits == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvYourPhone;
      TextView tvYourPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvYourPhone == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, even when all
      // four children were found.
      return new ItemChangePhoneStep1Binding((LinearLayout) rootView, bwNext, tiwLast4Digits,
          tvError, tvYourPhone);
    }
    // The id is turned into its resource name, so the message identifies the missing child by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
