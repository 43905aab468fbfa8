/*
 * Binds an EditEmailFragment to its layout. The current and new email input widgets are stored on
 * the fragment, and the nextView listener passes the tapped view to onAcceptButtonClicked. unbind
 * reverses this once, nulling the fragment fields and dropping the listener.
 */
package ru.dalmenix.search2.activities.settings.email_changing;

import android.view.View;

import butterknife.Unbinder;

import f2.b_2;
import f2.c_2;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TextInputWidget;

public class EditEmailFragment_ViewBinding implements Unbinder {
  private EditEmailFragment target;

  private View nextButton;

  public EditEmailFragment_ViewBinding(final EditEmailFragment target, View source) {
    this.target = target;

    target.currentEmailView = c_2.c(source, R.id.currentEmailView, "field 'currentEmailView'", TextInputWidget.class);
    target.newEmailView = c_2.c(source, R.id.newEmailView, "field 'newEmailView'", TextInputWidget.class);
    nextButton = c_2.b(source, R.id.nextView, "method 'onAcceptButtonClicked'");
    nextButton.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        // Unlike the confirmation handlers, this one receives the clicked view itself.
        target.onAcceptButtonClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    EditEmailFragment target = this.target;
    // After the first unbind nulls target, a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentEmailView = null;
    target.newEmailView = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
