/*
 * Turns the item_couple layout into typed references with a LinearLayout root. The inflate
 * overloads build the tree, and bind looks up five required children by id. Those children are two
 * TaborImageView views, one TaborRelativeDateTimeView and two TaborUserNameText views, stored in
 * final public fields. No nested binding is involved, so every field is a direct view reference.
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
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ItemCoupleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TaborImageView tivHe;

  @NonNull
  public final TaborImageView tivShe;

  @NonNull
  public final TaborRelativeDateTimeView tvDate;

  @NonNull
  public final TaborUserNameText tvHerName;

  @NonNull
  public final TaborUserNameText tvHisName;

  /**
   * Private; bind calls it only after all five lookups succeed.
   */
  private ItemCoupleBinding(@NonNull LinearLayout rootView, @NonNull TaborImageView tivHe,
      @NonNull TaborImageView tivShe, @NonNull TaborRelativeDateTimeView tvDate,
      @NonNull TaborUserNameText tvHerName, @NonNull TaborUserNameText tvHisName) {
    this.rootView = rootView;
    this.tivHe = tivHe;
    this.tivShe = tivShe;
    this.tvDate = tvDate;
    this.tvHerName = tvHerName;
    this.tvHisName = tvHisName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoupleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so no container resolves the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoupleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params. The later
    // addView then requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_couple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoupleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // A missing child breaks out with id left on that view, and lookups follow this order. For
    // example, if tvDate and tvHisName are both absent, the error names tvDate.
    missingId: {
      id = R.id.tivHe;
      TaborImageView tivHe = ViewBindings.findChildViewById(rootView, id);
      if (tivHe == null) {
        break missingId;
      }

      id = R.id.tivShe;
      TaborImageView tivShe = ViewBindings.findChildViewById(rootView, id);
      if (tivShe == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TaborRelativeDateTimeView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvHerName;
      TaborUserNameText tvHerName = ViewBindings.findChildViewById(rootView, id);
      if (tvHerName == null) {
        break missingId;
      }

      id = R.id.tvHisName;
      TaborUserNameText tvHisName = ViewBindings.findChildViewById(rootView, id);
      if (tvHisName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ItemCoupleBinding((LinearLayout) rootView, tivHe, tivShe, tvDate, tvHerName,
          tvHisName);
    }
    // getResourceName converts the numeric id to its resource name, so the message says which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
