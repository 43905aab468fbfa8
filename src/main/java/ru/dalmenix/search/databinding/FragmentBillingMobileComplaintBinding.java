/*
 * Binds the fragment_billing_mobile_complaint layout: a LinearLayout root holding twelve required
 * widgets. They are three SelectWidget pickers, six TextInputWidget fields, two FrameWidget
 * containers and one PrimaryButtonL. Callers get an instance from inflate, which builds the view
 * tree and then binds it, or from bind on a tree they already hold. The constructor is private and
 * only bind calls it, so every instance comes with all twelve fields non-null.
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
import ru.dalmenix.search2.widgets.FrameWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentBillingMobileComplaintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Among the date and time parts, day and month use SelectWidget while hourView and minView use
   * TextInputWidget, so code reading them must deal with both widget kinds.
   */
  @NonNull
  public final SelectWidget dayView;

  @NonNull
  public final TextInputWidget hourView;

  @NonNull
  public final TextInputWidget minView;

  @NonNull
  public final SelectWidget moneyOutView;

  @NonNull
  public final SelectWidget monthView;

  @NonNull
  public final TextInputWidget paymentAmountView;

  @NonNull
  public final TextInputWidget phoneNumberView;

  @NonNull
  public final TextInputWidget problemView;

  @NonNull
  public final FrameWidget requestDateView;

  @NonNull
  public final FrameWidget requestTimeView;

  @NonNull
  public final PrimaryButtonL sendView;

  @NonNull
  public final TextInputWidget smsAnswerView;

  /**
   * Argument order must match the single call in bind. Several neighbouring parameters share a
   * type, so a swapped pair, for example hourView and minView, would still compile but bind the
   * wrong views.
   */
  private FragmentBillingMobileComplaintBinding(@NonNull LinearLayout rootView,
      @NonNull SelectWidget dayView, @NonNull TextInputWidget hourView,
      @NonNull TextInputWidget minView, @NonNull SelectWidget moneyOutView,
      @NonNull SelectWidget monthView, @NonNull TextInputWidget paymentAmountView,
      @NonNull TextInputWidget phoneNumberView, @NonNull TextInputWidget problemView,
      @NonNull FrameWidget requestDateView, @NonNull FrameWidget requestTimeView,
      @NonNull PrimaryButtonL sendView, @NonNull TextInputWidget smsAnswerView) {
    this.rootView = rootView;
    this.dayView = dayView;
    this.hourView = hourView;
    this.minView = minView;
    this.moneyOutView = moneyOutView;
    this.monthView = monthView;
    this.paymentAmountView = paymentAmountView;
    this.phoneNumberView = phoneNumberView;
    this.problemView = problemView;
    this.requestDateView = requestDateView;
    this.requestTimeView = requestTimeView;
    this.sendView = sendView;
    this.smsAnswerView = smsAnswerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingMobileComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingMobileComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters. Attaching happens in
    // the addView step below, and only when attachToParent is true, in which case parent must not
    // be null.
    View root = inflater.inflate(R.layout.fragment_billing_mobile_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingMobileComplaintBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical field order inside the labelled block. If both hourView and
    // sendView are absent, the break happens at hourView and only that ID is reported. Restoring
    // it then surfaces sendView on the next bind.
    missingId: {
      id = R.id.dayView;
      SelectWidget dayView = ViewBindings.findChildViewById(rootView, id);
      if (dayView == null) {
        break missingId;
      }

      id = R.id.hourView;
      TextInputWidget hourView = ViewBindings.findChildViewById(rootView, id);
      if (hourView == null) {
        break missingId;
      }

      id = R.id.minView;
      TextInputWidget minView = ViewBindings.findChildViewById(rootView, id);
      if (minView == null) {
        break missingId;
      }

      id = R.id.moneyOutView;
      SelectWidget moneyOutView = ViewBindings.findChildViewById(rootView, id);
      if (moneyOutView == null) {
        break missingId;
      }

      id = R.id.monthView;
      SelectWidget monthView = ViewBindings.findChildViewById(rootView, id);
      if (monthView == null) {
        break missingId;
      }

      id = R.id.paymentAmountView;
      TextInputWidget paymentAmountView = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountView == null) {
        break missingId;
      }

      id = R.id.phoneNumberView;
      TextInputWidget phoneNumberView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberView == null) {
        break missingId;
      }

      id = R.id.problemView;
      TextInputWidget problemView = ViewBindings.findChildViewById(rootView, id);
      if (problemView == null) {
        break missingId;
      }

      id = R.id.requestDateView;
      FrameWidget requestDateView = ViewBindings.findChildViewById(rootView, id);
      if (requestDateView == null) {
        break missingId;
      }

      id = R.id.requestTimeView;
      FrameWidget requestTimeView = ViewBindings.findChildViewById(rootView, id);
      if (requestTimeView == null) {
        break missingId;
      }

      id = R.id.sendView;
      PrimaryButtonL sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.smsAnswerView;
      TextInputWidget smsAnswerView = ViewBindings.findChildViewById(rootView, id);
      if (smsAnswerView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentBillingMobileComplaintBinding((LinearLayout) rootView, dayView, hourView,
          minView, moneyOutView, monthView, paymentAmountView, phoneNumberView, problemView,
          requestDateView, requestTimeView, sendView, smsAnswerView);
    }
    // id holds the ID whose lookup just failed, and getResourceName maps it to its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
