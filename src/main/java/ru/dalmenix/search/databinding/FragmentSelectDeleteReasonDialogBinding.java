/*
 * Holds the delete-reason selection dialog's views: a LinearLayout root with a RecyclerView and
 * two buttons of different button types. inflate inflates the layout and hands it to bind. bind
 * finds bwRefuse, rvSelect and tbContinue by ID in that order and builds the instance only when
 * all three are present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonS;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;

public final class FragmentSelectDeleteReasonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonS bwRefuse;

  @NonNull
  public final RecyclerView rvSelect;

  @NonNull
  public final OutlinedButtonS tbContinue;

  private FragmentSelectDeleteReasonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonS bwRefuse, @NonNull RecyclerView rvSelect,
      @NonNull OutlinedButtonS tbContinue) {
    this.rootView = rootView;
    this.bwRefuse = bwRefuse;
    this.rvSelect = rvSelect;
    this.tbContinue = tbContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDeleteReasonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDeleteReasonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The addView below attaches when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_delete_reason_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDeleteReasonDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The order matters only for error reporting: if bwRefuse and tbContinue are both absent,
      // bwRefuse is the ID reported.
      id = R.id.bwRefuse;
      PrimaryButtonS bwRefuse = ViewBindings.findChildViewById(rootView, id);
      if (bwRefuse == null) {
        break missingId;
      }

      id = R.id.rvSelect;
      RecyclerView rvSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvSelect == null) {
        break missingId;
      }

      id = R.id.tbContinue;
      OutlinedButtonS tbContinue = ViewBindings.findChildViewById(rootView, id);
      if (tbContinue == null) {
        break missingId;
      }

      // All three children were found. The cast needs the layout root to be a LinearLayout.
      return new FragmentSelectDeleteReasonDialogBinding((LinearLayout) rootView, bwRefuse,
          rvSelect, tbContinue);
    }
    // Converts the ID of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
