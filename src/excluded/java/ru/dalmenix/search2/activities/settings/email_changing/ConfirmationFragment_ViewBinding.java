/*
 * Wires a ConfirmationFragment to its inflated layout. The constructor fills the fragment's
 * hintView and codeView fields from views looked up under source, and gives three views listeners
 * that forward to the fragment's accept, missed and not-bring handlers. unbind is a one-shot
 * teardown that clears those fields and listeners; a second call throws.
 */
package ru.dalmenix.search2.activities.settings.email_changing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import f2.b_2;
import f2.c_2;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TextInputWidget;

public class ConfirmationFragment_ViewBinding implements Unbinder {
  private ConfirmationFragment target;

  /**
   * Held only so unbind can remove its listener later; the fragment itself never gets this view.
   */
  private View acceptButton;
  private View missedButton;
  private View notBringButton;

  public ConfirmationFragment_ViewBinding(final ConfirmationFragment target, View source) {
    this.target = target;

    target.hintView = c_2.c(source, R.id.hintView, "field 'hintView'", TextView.class);
    target.codeView = c_2.c(source, R.id.codeView, "field 'codeView'", TextInputWidget.class);
    acceptButton = c_2.b(source, R.id.acceptView, "method 'onAcceptViewClicked'");
    acceptButton.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        // The anonymous listener captures the final target parameter, so it keeps the fragment
        // reachable until unbind detaches it.
        target.onAcceptViewClicked();
      }
    });
    missedButton = c_2.b(source, R.id.missedView, "method 'onMissedViewClicked'");
    missedButton.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.onMissedViewClicked();
      }
    });
    notBringButton = c_2.b(source, R.id.notBringView, "method 'onNotBringViewClicked'");
    notBringButton.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.onNotBringViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmationFragment target = this.target;
    // The target reference doubles as the bound flag, so a repeat call fails here instead of
    // calling setOnClickListener on button fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintView = null;
    target.codeView = null;

    acceptButton.setOnClickListener(null);
    acceptButton = null;
    missedButton.setOnClickListener(null);
    missedButton = null;
    notBringButton.setOnClickListener(null);
    notBringButton = null;
  }
}
