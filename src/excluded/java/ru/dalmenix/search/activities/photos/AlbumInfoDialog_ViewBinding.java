/*
 * Connects AlbumInfoDialog's annotated view fields to the views inside a given root view and
 * routes create-button clicks to onCreateClicked; unbind reverses both. ButterKnife.bind(this,
 * content) in the dialog reaches this constructor, so the ids used here must match the dialog's
 * annotations and its layout.
 */
package ru.dalmenix.search.activities.photos;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.dalmenix.search.R;
import ru.dalmenix.search.widgets.SelectionSpinner;
import ru.dalmenix.search.widgets.TaborEditText;

public class AlbumInfoDialog_ViewBinding implements Unbinder {
  private AlbumInfoDialog target;

  /**
   * Holds on to the create button so that unbind can detach its click listener.
   */
  private View view7f0901ef;

  public AlbumInfoDialog_ViewBinding(AlbumInfoDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.albumNameText = Utils.findRequiredViewAsType(source, R.id.album_name_text, "field 'albumNameText'", TaborEditText.class);
    target.nameErrorText = Utils.findRequiredViewAsType(source, R.id.name_error_text, "field 'nameErrorText'", TextView.class);
    target.albumTypeSpinner = Utils.findRequiredViewAsType(source, R.id.album_type_spinner, "field 'albumTypeSpinner'", SelectionSpinner.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'passwordText'", TaborEditText.class);
    target.passwordErrorEmptyText = Utils.findRequiredViewAsType(source, R.id.password_error_empty_text, "field 'passwordErrorEmptyText'", TextView.class);
    target.repeatPasswordText = Utils.findRequiredViewAsType(source, R.id.password_repeat_text, "field 'repeatPasswordText'", TaborEditText.class);
    target.passwordErrorText = Utils.findRequiredViewAsType(source, R.id.password_error_text, "field 'passwordErrorText'", TextView.class);
    target.passwordRepeatErrorText = Utils.findRequiredViewAsType(source, R.id.password_repeat_error_text, "field 'passwordRepeatErrorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_button, "field 'createButton' and method 'onCreateClicked'");
    target.createButton = Utils.castView(view, R.id.create_button, "field 'createButton'", Button.class);
    view7f0901ef = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so rapid taps
    // do not submit the form several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumInfoDialog target = this.target;
    // A second unbind throws because target is cleared on the first call. Nulling the fields means
    // the dialog no longer holds references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumNameText = null;
    target.nameErrorText = null;
    target.albumTypeSpinner = null;
    target.passwordText = null;
    target.passwordErrorEmptyText = null;
    target.repeatPasswordText = null;
    target.passwordErrorText = null;
    target.passwordRepeatErrorText = null;
    target.createButton = null;

    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
  }
}
