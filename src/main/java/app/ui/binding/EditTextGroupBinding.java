/*
 * Binds four EditText fields, either to a view passed in or to a parent into which the layout is
 * inflated. inflate attaches the layout's views directly to the given parent and then binds
 * against that parent, so the parent itself becomes the root that getRoot returns. bind checks the
 * fields in declaration order and throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;

public final class EditTextGroupBinding implements ViewBinding {
  /**
   * Typed as a plain View, unlike most other bindings, because it is whatever view or parent was
   * handed to bind; no cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText day1;

  @NonNull
  public final EditText day2;

  @NonNull
  public final EditText month1;

  @NonNull
  public final EditText month2;

  private EditTextGroupBinding(@NonNull final View rootView, @NonNull final EditText day1,
      @NonNull final EditText day2, @NonNull final EditText month1,
      @NonNull final EditText month2) {
    this.rootView = rootView;
    this.day1 = day1;
    this.day2 = day2;
    this.month1 = month1;
    this.month2 = month2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextGroupBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // The parent is required because inflate attaches into it and then uses it as the binding
    // root. A null parent is rejected up front with a NullPointerException whose message is
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is not
    // kept, since the lookups run against parent.
    inflater.inflate(LayoutRes2.editTextGroup, parent);
    return bind(parent);
  }

  @NonNull
  public static EditTextGroupBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.day1;
      final EditText day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }

      id = ResourceIds2.day2;
      final EditText day2 = ViewBindings.findChildViewById(rootView, id);
      if (day2 == null) {
        break missingId;
      }

      id = ResourceIds2.month1;
      final EditText month1 = ViewBindings.findChildViewById(rootView, id);
      if (month1 == null) {
        break missingId;
      }

      id = ResourceIds2.month2;
      final EditText month2 = ViewBindings.findChildViewById(rootView, id);
      if (month2 == null) {
        break missingId;
      }

      return new EditTextGroupBinding(rootView, day1, day2, month1, month2);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
