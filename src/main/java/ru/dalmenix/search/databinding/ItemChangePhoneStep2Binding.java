/*
 * Binds the second phone-change step layout, rooted in a LinearLayout, to six typed child
 * references. Both inflate overloads create the tree from the layout resource and delegate to
 * bind. bind searches for each child by id in alphabetical order and builds the binding through
 * the private constructor only after every lookup succeeds. A tree missing any child ends in a
 * NullPointerException naming the first absent id, so a caller never receives a binding with null
 * fields.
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
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class ItemChangePhoneStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL bwSend;

  @NonNull
  public final TextInputWidget tiwNewPhone;

  @NonNull
  public final TextView tvChangeCountry;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPhoneExample;

  /**
   * Only bind calls this constructor, which is why the fields can be declared non-null.
   */
  private ItemChangePhoneStep2Binding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL bwSend, @NonNull TextInputWidget tiwNewPhone,
      @NonNull TextView tvChangeCountry, @NonNull TextView tvCountry, @NonNull TextView tvError,
      @NonNull TextView tvPhoneExample) {
    this.rootView = rootView;
    this.bwSend = bwSend;
    this.tiwNewPhone = tiwNewPhone;
    this.tvChangeCountry = tvChangeCountry;
    this.tvCountry = tvCountry;
    this.tvError = tvError;
    this.tvPhoneExample = tvPhoneExample;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangePhoneStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent-derived layout params; the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangePhoneStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so the view is added exactly once, by
    // the addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_change_phone_step_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangePhoneStep2Binding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    // tvChangeCountry is checked before tvCountry because the ids run alphabetically. If both were
    // missing, the error would report tvChangeCountry.
    missingId: {
      id = R.id.bwSend;
      // Assigning the generic lookup result inserts a cast, so a view with this id of the wrong
      // type throws a ClassCastException instead of breaking out.
      PrimaryButtonL bwSend = ViewBindings.findChildViewById(rootView, id);
      if (bwSend == null) {
        break missingId;
      }

      id = R.id.tiwNewPhone;
      TextInputWidget tiwNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (tiwNewPhone == null) {
        break missingId;
      }

      id = R.id.tvChangeCountry;
      TextView tvChangeCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCountry == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvPhoneExample;
      TextView tvPhoneExample = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneExample == null) {
        break missingId;
      }

      // Casting the root means bind rejects a tree rooted in anything other than a LinearLayout
      // with a ClassCastException.
      return new ItemChangePhoneStep2Binding((LinearLayout) rootView, bwSend, tiwNewPhone,
          tvChangeCountry, tvCountry, tvError, tvPhoneExample);
    }
    // Worked example: if bwSend and tiwNewPhone are found but tvChangeCountry is not, id still
    // holds R.id.tvChangeCountry when control reaches here, and that resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
