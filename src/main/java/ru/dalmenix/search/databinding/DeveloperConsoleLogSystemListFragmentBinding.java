/*
 * Binds the developer_console_log_system_list_fragment layout, a LinearLayout root that holds a
 * RecyclerView and an AutoCompleteTextView, to typed fields. Both inflate methods inflate the
 * layout without attaching it and pass the root to bind. bind requires both children, and if one
 * is absent it throws a NullPointerException naming the first missing id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class DeveloperConsoleLogSystemListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView logRecyclerView;

  @NonNull
  public final AutoCompleteTextView typeTextView;

  private DeveloperConsoleLogSystemListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView logRecyclerView, @NonNull AutoCompleteTextView typeTextView) {
    this.rootView = rootView;
    this.logRecyclerView = logRecyclerView;
    this.typeTextView = typeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperConsoleLogSystemListFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperConsoleLogSystemListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root; addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.developer_console_log_system_list_fragment, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperConsoleLogSystemListFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // logRecyclerView is checked before typeTextView, so when both are missing the exception names
    // logRecyclerView only.
    missingId: {
      id = R.id.logRecyclerView;
      RecyclerView logRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (logRecyclerView == null) {
        break missingId;
      }

      id = R.id.typeTextView;
      AutoCompleteTextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException instead of the missing-view exception.
      return new DeveloperConsoleLogSystemListFragmentBinding((LinearLayout) rootView,
          logRecyclerView, typeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
