/*
 * Wraps the layout fragment_billing_sms_complaint in typed references. inflate builds the view
 * tree, may attach it to a parent, and passes the root to bind. bind looks up fifteen child views
 * by ID in a fixed order and hands them, with the root, to the private constructor. The first
 * lookup that finds nothing ends the search with a NullPointerException naming that ID, so any
 * returned binding holds every view. All references are final and set once, so a binding stays
 * tied to the tree it was built from.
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

public final class FragmentBillingSmsComplaintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and non-null once bind has returned, so callers can read these
   * views directly without null checks.
   */
  @NonNull
  public final SelectWidget countryView;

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
  public final TextInputWidget operatorView;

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
  public final TextInputWidget shortNumberView;

  @NonNull
  public final TextInputWidget smsAnswerView;

  @NonNull
  public final TextInputWidget smsSentView;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * succeeded; the argument order must match the call at the end of bind.
   */
  private FragmentBillingSmsComplaintBinding(@NonNull LinearLayout rootView,
      @NonNull SelectWidget countryView, @NonNull SelectWidget dayView,
      @NonNull TextInputWidget hourView, @NonNull TextInputWidget minView,
      @NonNull SelectWidget moneyOutView, @NonNull SelectWidget monthView,
      @NonNull TextInputWidget operatorView, @NonNull TextInputWidget phoneNumberView,
      @NonNull TextInputWidget problemView, @NonNull FrameWidget requestDateView,
      @NonNull FrameWidget requestTimeView, @NonNull PrimaryButtonL sendView,
      @NonNull TextInputWidget shortNumberView, @NonNull TextInputWidget smsAnswerView,
      @NonNull TextInputWidget smsSentView) {
    this.rootView = rootView;
    this.countryView = countryView;
    this.dayView = dayView;
    this.hourView = hourView;
    this.minView = minView;
    this.moneyOutView = moneyOutView;
    this.monthView = monthView;
    this.operatorView = operatorView;
    this.phoneNumberView = phoneNumberView;
    this.problemView = problemView;
    this.requestDateView = requestDateView;
    this.requestTimeView = requestTimeView;
    this.sendView = sendView;
    this.shortNumberView = shortNumberView;
    this.smsAnswerView = smsAnswerView;
    this.smsSentView = smsSentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received, which is also the view inflate may have added to
    // its parent.
    return rootView;
  }

  @NonNull
  public static FragmentBillingSmsComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params derived from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingSmsComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout's own root rather than the parent; the
    // parent only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_billing_sms_complaint, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingSmsComplaintBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is assigned before each lookup, so after a break it names exactly the view that was
    // missing, and reaching the return means all were found. Example: if dayView is absent,
    // countryView succeeds, id becomes R.id.dayView, the break skips the remaining thirteen
    // lookups, and the message names dayView's resource.
    missingId: {
      id = R.id.countryView;
      // findChildViewById searches below the root, not the root itself. Its generic result is cast
      // to the declared type, so a view with this ID but of another class throws
      // ClassCastException.
      SelectWidget countryView = ViewBindings.findChildViewById(rootView, id);
      if (countryView == null) {
        break missingId;
      }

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

      id = R.id.operatorView;
      TextInputWidget operatorView = ViewBindings.findChildViewById(rootView, id);
      if (operatorView == null) {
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

      id = R.id.shortNumberView;
      TextInputWidget shortNumberView = ViewBindings.findChildViewById(rootView, id);
      if (shortNumberView == null) {
        break missingId;
      }

      id = R.id.smsAnswerView;
      TextInputWidget smsAnswerView = ViewBindings.findChildViewById(rootView, id);
      if (smsAnswerView == null) {
        break missingId;
      }

      id = R.id.smsSentView;
      TextInputWidget smsSentView = ViewBindings.findChildViewById(rootView, id);
      if (smsSentView == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found.
      return new FragmentBillingSmsComplaintBinding((LinearLayout) rootView, countryView, dayView,
          hourView, minView, moneyOutView, monthView, operatorView, phoneNumberView, problemView,
          requestDateView, requestTimeView, sendView, shortNumberView, smsAnswerView, smsSentView);
    }
    // Turns the numeric ID into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
