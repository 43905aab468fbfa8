/*
 * Binds the album info dialog layout to typed references. inflate builds
 * R.layout.album_info_dialog and hands the root to bind. bind requires nine descendants, found by
 * id in a fixed order: three text inputs, a select widget, a button and four error TextViews. The
 * first id that is not found aborts binding with a NullPointerException carrying that id's
 * resource name, so a partial binding is never returned. The root LinearLayout is kept private and
 * given out by getRoot.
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
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

/**
 * The public fields are final and set once by the private constructor, which only bind calls.
 */
public final class AlbumInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputWidget albumNameText;

  @NonNull
  public final SelectWidget albumTypeSpinner;

  @NonNull
  public final PrimaryButtonXL createButton;

  @NonNull
  public final TextView nameErrorText;

  @NonNull
  public final TextView passwordErrorEmptyText;

  @NonNull
  public final TextView passwordErrorText;

  @NonNull
  public final TextView passwordRepeatErrorText;

  @NonNull
  public final TextInputWidget passwordRepeatText;

  @NonNull
  public final TextInputWidget passwordText;

  private AlbumInfoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputWidget albumNameText, @NonNull SelectWidget albumTypeSpinner,
      @NonNull PrimaryButtonXL createButton, @NonNull TextView nameErrorText,
      @NonNull TextView passwordErrorEmptyText, @NonNull TextView passwordErrorText,
      @NonNull TextView passwordRepeatErrorText, @NonNull TextInputWidget passwordRepeatText,
      @NonNull TextInputWidget passwordText) {
    this.rootView = rootView;
    this.albumNameText = albumNameText;
    this.albumTypeSpinner = albumTypeSpinner;
    this.createButton = createButton;
    this.nameErrorText = nameErrorText;
    this.passwordErrorEmptyText = passwordErrorEmptyText;
    this.passwordErrorText = passwordErrorText;
    this.passwordRepeatErrorText = passwordRepeatErrorText;
    this.passwordRepeatText = passwordRepeatText;
    this.passwordText = passwordText;
  }

  /**
   * Returns LinearLayout rather than View so callers can use the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and nothing is attached, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root itself. parent only supplies
    // layout params, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.album_info_dialog, parent, false);
    // With attachToParent true, a null parent would reach parent.addView and throw, so callers
    // passing true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumInfoDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the one that failed. For
      // example, if album_type_spinner and password_text are both missing, the message names
      // album_type_spinner.
      id = R.id.album_name_text;
      // findChildViewById searches only below rootView and returns null for an absent id. A view
      // of a different class under this id would instead fail the cast at this assignment.
      TextInputWidget albumNameText = ViewBindings.findChildViewById(rootView, id);
      if (albumNameText == null) {
        break missingId;
      }

      id = R.id.album_type_spinner;
      SelectWidget albumTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (albumTypeSpinner == null) {
        break missingId;
      }

      id = R.id.create_button;
      PrimaryButtonXL createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.name_error_text;
      TextView nameErrorText = ViewBindings.findChildViewById(rootView, id);
      if (nameErrorText == null) {
        break missingId;
      }

      id = R.id.password_error_empty_text;
      TextView passwordErrorEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (passwordErrorEmptyText == null) {
        break missingId;
      }

      id = R.id.password_error_text;
      TextView passwordErrorText = ViewBindings.findChildViewById(rootView, id);
      if (passwordErrorText == null) {
        break missingId;
      }

      id = R.id.password_repeat_error_text;
      TextView passwordRepeatErrorText = ViewBindings.findChildViewById(rootView, id);
      if (passwordRepeatErrorText == null) {
        break missingId;
      }

      id = R.id.password_repeat_text;
      TextInputWidget passwordRepeatText = ViewBindings.findChildViewById(rootView, id);
      if (passwordRepeatText == null) {
        break missingId;
      }

      id = R.id.password_text;
      TextInputWidget passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is of
      // another type.
      return new AlbumInfoDialogBinding((LinearLayout) rootView, albumNameText, albumTypeSpinner,
          createButton, nameErrorText, passwordErrorEmptyText, passwordErrorText,
          passwordRepeatErrorText, passwordRepeatText, passwordText);
    }
    // Reached only through a break; the numeric id is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
