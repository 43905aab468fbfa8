/*
 * Binds developer_console_log_system_log_type_item, a layout whose root is a single TextView. bind
 * stores that root both as rootView and as text1, so both refer to the same view and no child
 * lookup can fail.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class DeveloperConsoleLogSystemLogTypeItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private DeveloperConsoleLogSystemLogTypeItemBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperConsoleLogSystemLogTypeItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the real parent lets the inflater build layout params for the root, while false keeps
   * it unattached unless addView runs below.
   */
  @NonNull
  public static DeveloperConsoleLogSystemLogTypeItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.developer_console_log_system_log_type_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperConsoleLogSystemLogTypeItemBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView; a root that is not a TextView then
    // fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text1 = (TextView) rootView;

    return new DeveloperConsoleLogSystemLogTypeItemBinding((TextView) rootView, text1);
  }
}
