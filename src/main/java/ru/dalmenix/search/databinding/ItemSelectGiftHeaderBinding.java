/*
 * Binds the item_select_gift_header layout, a LinearLayout root with one required TextView,
 * tvStore. inflate creates the tree and bind locates tvStore among the root's descendants,
 * throwing with its resource name if it is absent.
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

public final class ItemSelectGiftHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStore;

  private ItemSelectGiftHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStore) {
    this.rootView = rootView;
    this.tvStore = tvStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectGiftHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectGiftHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params at inflation; attaching happens explicitly afterwards
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_gift_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectGiftHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.tvStore;
      // findChildViewById skips the root itself, so tvStore must sit below the LinearLayout rather
      // than be it; a view of another class under this id throws ClassCastException.
      TextView tvStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout fails this cast.
      return new ItemSelectGiftHeaderBinding((LinearLayout) rootView, tvStore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
