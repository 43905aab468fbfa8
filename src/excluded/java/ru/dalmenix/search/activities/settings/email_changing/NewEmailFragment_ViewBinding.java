/*
 * Binds NewEmailFragment's email input and save button, forwarding a save click with its view to
 * the fragment's accept handler. Both links are removed again in unbind.
 */
package ru.dalmenix.search.activities.settings.email_changing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TextInputWidget;

public class NewEmailFragment_ViewBinding implements Unbinder {
  private NewEmailFragment target;

  private View viewSource;

  public NewEmailFragment_ViewBinding(final NewEmailFragment target, View source) {
    this.target = target;

    View view;
    target.emailView = Utils.findRequiredViewAsType(source, R.id.emailView, "field 'emailView'", TextInputWidget.class);
    // The lookup throws with the quoted text if the layout lacks this id. The view is kept so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'onAcceptButtonClicked'");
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
    NewEmailFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailView = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
