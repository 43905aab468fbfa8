/*
 * Binds the single emailView field of a NewEmailFragment and routes the saveButton view's listener
 * to onAcceptButtonClicked; unbind undoes both, and only once.
 */
package ru.dalmenix.search2.activities.settings.email_changing;

import android.view.View;

import butterknife.Unbinder;

import f2.b_2;
import f2.c_2;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TextInputWidget;

public class NewEmailFragment_ViewBinding implements Unbinder {
  private NewEmailFragment target;

  private View saveButton;

  public NewEmailFragment_ViewBinding(final NewEmailFragment target, View source) {
    this.target = target;

    target.emailView = c_2.c(source, R.id.emailView, "field 'emailView'", TextInputWidget.class);
    saveButton = c_2.b(source, R.id.saveButton, "method 'onAcceptButtonClicked'");
    saveButton.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.onAcceptButtonClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    NewEmailFragment target = this.target;
    // Nulling target first makes any later unbind fail at this check instead of touching the
    // cleared saveButton field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailView = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
