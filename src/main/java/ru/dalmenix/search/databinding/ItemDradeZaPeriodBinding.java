/*
 * Holds typed references to three TextViews inside a LinearLayout-rooted layout. inflate reads
 * R.layout.item_best_authors_period and passes the root to bind. bind resolves each child and
 * throws a NullPointerException naming the first absent ID.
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

public final class ItemDradeZaPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvWeek;

  private ItemDradeZaPeriodBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMonth,
      @NonNull TextView tvTotal, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.tvMonth = tvMonth;
    this.tvTotal = tvTotal;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDradeZaPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDradeZaPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is item_best_authors_period. bind then checks for tvMonth, tvTotal
    // and tvWeek inside it, so this layout must declare those IDs.
    View root = inflater.inflate(R.layout.item_best_authors_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDradeZaPeriodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which ID appears in the error: tvMonth comes before tvTotal,
      // and tvTotal before tvWeek.
      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The binding is built only after all three lookups return non-null views. The LinearLayout
      // cast throws if the root has any other type.
      return new ItemDradeZaPeriodBinding((LinearLayout) rootView, tvMonth, tvTotal, tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
