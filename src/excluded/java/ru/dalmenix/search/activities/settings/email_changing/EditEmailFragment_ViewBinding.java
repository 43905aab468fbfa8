/*
 * Binds EditEmailFragment's current and new email inputs and its next button to the fragment, and
 * clears those links in unbind. A click on the button is forwarded to the fragment together with
 * the clicked view.
 */
package ru.dalmenix.search.activities.settings.email_changing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TextInputWidget;

public class EditEmailFragment_ViewBinding implements Unbinder {
  private EditEmailFragment target;

  private View viewSource;

  public EditEmailFragment_ViewBinding(final EditEmailFragment target, View source) {
    this.target = target;

    View view;
    target.currentEmailView = Utils.findRequiredViewAsType(source, R.id.currentEmailView, "field 'currentEmailView'", TextInputWidget.class);
    target.newEmailView = Utils.findRequiredViewAsType(source, R.id.newEmailView, "field 'newEmailView'", TextInputWidget.class);
    // The lookup throws with the quoted text if this id is absent. The view is kept so that unbind
    // can later remove its listener.
    view = Utils.findRequiredView(source, R.id.nextView, "method 'onAcceptButtonClicked'");
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptButtonClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditEmailFragment target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentEmailView = null;
    target.newEmailView = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
