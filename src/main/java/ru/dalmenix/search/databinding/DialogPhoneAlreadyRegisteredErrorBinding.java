/*
 * Binds the dialog_phone_already_registered_error layout to four typed fields: an auth button, a
 * restore-password button with its description text, and a support link text. The inflate
 * overloads create the view tree and pass it to bind. bind looks up the four children in a fixed
 * order and either returns a fully populated instance or throws for the first absent id. The root
 * is a LinearLayout exposed through getRoot.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.core_ui.components.TonalButtonL;

public final class DialogPhoneAlreadyRegisteredErrorBinding implements ViewBinding {
  /**
   * Private root, returned unchanged by getRoot. Callers add it to a window or container
   * themselves.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL authView;

  @NonNull
  public final TextView restorePasswordDescriptionView;

  @NonNull
  public final TonalButtonL restorePasswordView;

  @NonNull
  public final TextView supportLinkView;

  /**
   * Reachable only from bind, which guarantees that none of the four arguments is null.
   */
  private DialogPhoneAlreadyRegisteredErrorBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL authView, @NonNull TextView restorePasswordDescriptionView,
      @NonNull TonalButtonL restorePasswordView, @NonNull TextView supportLinkView) {
    this.rootView = rootView;
    this.authView = authView;
    this.restorePasswordDescriptionView = restorePasswordDescriptionView;
    this.restorePasswordView = restorePasswordView;
    this.supportLinkView = supportLinkView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhoneAlreadyRegisteredErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhoneAlreadyRegisteredErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that the returned root is always the layout root. Adding to the
    // parent happens in the next step only when requested.
    View root = inflater.inflate(R.layout.dialog_phone_already_registered_error, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent cannot be used.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhoneAlreadyRegisteredErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.authView;
      // Looked up before the other children. If it is absent, the exception names authView even
      // when later views are also absent.
      PrimaryButtonL authView = ViewBindings.findChildViewById(rootView, id);
      if (authView == null) {
        break missingId;
      }

      id = R.id.restorePasswordDescriptionView;
      TextView restorePasswordDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (restorePasswordDescriptionView == null) {
        break missingId;
      }

      id = R.id.restorePasswordView;
      TonalButtonL restorePasswordView = ViewBindings.findChildViewById(rootView, id);
      if (restorePasswordView == null) {
        break missingId;
      }

      id = R.id.supportLinkView;
      TextView supportLinkView = ViewBindings.findChildViewById(rootView, id);
      if (supportLinkView == null) {
        break missingId;
      }

      // The root must really be a LinearLayout. Otherwise this cast throws before the binding is
      // returned.
      return new DialogPhoneAlreadyRegisteredErrorBinding((LinearLayout) rootView, authView,
          restorePasswordDescriptionView, restorePasswordView, supportLinkView);
    }
    // Turns the numeric id into its resource name, so the message names the view rather than
    // printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
