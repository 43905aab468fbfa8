/*
 * Binds settings_email_no_email_dialog, a LinearLayout root with a single TextView, textWithEmail.
 * That one field is resolved in bind, so every route to an instance guarantees the TextView
 * exists.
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

public final class SettingsEmailNoEmailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the text_with_email ID among rootView's descendants.
   */
  @NonNull
  public final TextView textWithEmail;

  private SettingsEmailNoEmailDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textWithEmail) {
    this.rootView = rootView;
    this.textWithEmail = textWithEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEmailNoEmailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsEmailNoEmailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here. Whether the view is
    // attached is decided by the next check.
    View root = inflater.inflate(R.layout.settings_email_no_email_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsEmailNoEmailDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.text_with_email;
      TextView textWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (textWithEmail == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of any other type fails with ClassCastException,
      // even after the child lookup succeeded.
      return new SettingsEmailNoEmailDialogBinding((LinearLayout) rootView, textWithEmail);
    }
    // Only the text_with_email lookup can fail, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
