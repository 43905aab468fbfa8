/*
 * Binds a layout with a ScrollView root and six required children: three text views, an image view
 * and two LinearLayouts. Each inflate overload inflates the layout and hands the root to bind,
 * which resolves the six ids in a fixed order and builds the object only when every one is
 * present, throwing otherwise.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class FragmentBillingRefillSmsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final ImageView copyToClipboardButton;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout operatorTabsLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView writeUsView;

  private FragmentBillingRefillSmsBinding(@NonNull ScrollView rootView, @NonNull TextView codeText,
      @NonNull ImageView copyToClipboardButton, @NonNull TextView infoText,
      @NonNull LinearLayout operatorTabsLayout, @NonNull LinearLayout priceLayout,
      @NonNull TextView writeUsView) {
    this.rootView = rootView;
    this.codeText = codeText;
    this.copyToClipboardButton = copyToClipboardButton;
    this.infoText = infoText;
    this.operatorTabsLayout = operatorTabsLayout;
    this.priceLayout = priceLayout;
    this.writeUsView = writeUsView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRefillSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRefillSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by an explicit addView rather than by the inflater, so this method
    // returns the inflated root, never the parent.
    View root = inflater.inflate(R.layout.fragment_billing_refill_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRefillSmsBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report the id that was looked up last.
    int id;
    missingId: {
      // The first failed lookup leaves id at that view's value; for example, a layout lacking
      // infoText fails at the third check and reports infoText even if later views are missing
      // too.
      id = R.id.codeText;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.copyToClipboardButton;
      ImageView copyToClipboardButton = ViewBindings.findChildViewById(rootView, id);
      if (copyToClipboardButton == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.operatorTabsLayout;
      // operatorTabsLayout and priceLayout are bound only as LinearLayouts; their own children are
      // not checked by this method.
      LinearLayout operatorTabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (operatorTabsLayout == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.writeUsView;
      TextView writeUsView = ViewBindings.findChildViewById(rootView, id);
      if (writeUsView == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces only after all six children have
      // been found.
      return new FragmentBillingRefillSmsBinding((ScrollView) rootView, codeText,
          copyToClipboardButton, infoText, operatorTabsLayout, priceLayout, writeUsView);
    }
    // getResourceName yields a name in the form package:type/entry, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
