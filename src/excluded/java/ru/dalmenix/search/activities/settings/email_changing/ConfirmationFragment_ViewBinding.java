/*
 * Binds ConfirmationFragment's hint text, code input and three clickable views from an inflated
 * layout, and later undoes that. The constructor fills the two view fields and forwards each click
 * to its matching handler on the fragment. It keeps each clickable view so that unbind can detach
 * the listeners, and unbind may run only once.
 */
package ru.dalmenix.search.activities.settings.email_changing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TextInputWidget;

public class ConfirmationFragment_ViewBinding implements Unbinder {
  private ConfirmationFragment target;

  /**
   * These three fields exist only so that unbind can remove the listeners it installed, one
   * clickable view each.
   */
  private View viewSource;
  private View viewSource1;
  private View viewSource2;

  public ConfirmationFragment_ViewBinding(final ConfirmationFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, and the quoted
    // description goes into the message.
    target.hintView = Utils.findRequiredViewAsType(source, R.id.hintView, "field 'hintView'", TextView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.codeView, "field 'codeView'", TextInputWidget.class);
    view = Utils.findRequiredView(source, R.id.acceptView, "method 'onAcceptViewClicked'");
    viewSource = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.missedView, "method 'onMissedViewClicked'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMissedViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.notBringView, "method 'onNotBringViewClicked'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotBringViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmationFragment target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintView = null;
    target.codeView = null;

    // Clearing the listeners drops their references to the fragment, so its views no longer keep
    // it reachable.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
