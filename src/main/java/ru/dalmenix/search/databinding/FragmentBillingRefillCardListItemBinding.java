/*
 * Binds one row of the card list: a FrameLayout root holding a number text, a remove icon, a
 * RadioWidget for the selected state and a type icon. inflate creates the row from
 * R.layout.fragment_billing_refill_card_list_item, and bind resolves all four children by id and
 * throws if any is absent. Each binding therefore wraps exactly one row tree.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.RadioWidget;

public final class FragmentBillingRefillCardListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView numberView;

  @NonNull
  public final ImageView removeView;

  /**
   * The app's RadioWidget; a layout that places another view class at this id fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final RadioWidget selectedView;

  @NonNull
  public final ImageView typeView;

  private FragmentBillingRefillCardListItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView numberView, @NonNull ImageView removeView,
      @NonNull RadioWidget selectedView, @NonNull ImageView typeView) {
    this.rootView = rootView;
    this.numberView = numberView;
    this.removeView = removeView;
    this.selectedView = selectedView;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRefillCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row unattached and without parent-based layout params; when the row goes into a
    // container, the three-argument form with that container keeps the row's XML layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRefillCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_billing_refill_card_list_item, parent, false);
    // Attaching needs a non-null parent; a null parent with true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRefillCardListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // For example, if numberView is found but removeView is not, the break leaves id equal to
    // R.id.removeView, and selectedView and typeView are not searched.
    missingId: {
      id = R.id.numberView;
      TextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.removeView;
      ImageView removeView = ViewBindings.findChildViewById(rootView, id);
      if (removeView == null) {
        break missingId;
      }

      id = R.id.selectedView;
      RadioWidget selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.typeView;
      ImageView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      // The row root must be a FrameLayout for this cast to succeed.
      return new FragmentBillingRefillCardListItemBinding((FrameLayout) rootView, numberView,
          removeView, selectedView, typeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
