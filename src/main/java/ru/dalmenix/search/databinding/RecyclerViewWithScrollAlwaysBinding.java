/*
 * Binds recycler_view_with_scroll_always, a layout whose only bound view is its RecyclerView root.
 * inflate creates the view and bind casts it. There are no child ids to resolve, so no
 * missing-view error can arise; bind fails only on a null root or a root of the wrong type.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class RecyclerViewWithScrollAlwaysBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private RecyclerViewWithScrollAlwaysBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewWithScrollAlwaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewWithScrollAlwaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; addView attaches when asked and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_with_scroll_always, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewWithScrollAlwaysBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecyclerViewWithScrollAlwaysBinding((RecyclerView) rootView);
  }
}
