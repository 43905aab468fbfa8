/*
 * Connects the fields and the click handler of a TaborToolbarView to the views found under a
 * source view, and disconnects them again in unbind. The constructor looks up each button by id,
 * casts it to its field's type, stores it on the target and sets a debounced click listener that
 * calls target.onActionButtonClicked with the clicked view. The two content frames are bound
 * without listeners. Each clickable view is also kept in a private field so that unbind can remove
 * its listener after the target's fields have been cleared.
 */
package ru.dalmenix.search.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.dalmenix.search.R;

public class TaborToolbarView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks a binding that is already undone.
   */
  private TaborToolbarView target;

  /**
   * These references let unbind remove the listeners even after the target's fields have been set
   * to null.
   */
  private View menuView;
  private View backView;
  private View infoView;
  private View popupView;
  private View messagesView;
  private View searchView;
  private View achievementView;
  private View settingsView;

  public TaborToolbarView_ViewBinding(TaborToolbarView target) {
    // The toolbar inflates its layout into itself, so the toolbar is also the root where the views
    // are looked up.
    this(target, target);
  }

  public TaborToolbarView_ViewBinding(final TaborToolbarView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing under source, and the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.tabor_toolbar_menu, "field 'menuButton' and method 'onActionButtonClicked'");
    // castView checks that the found view is a TaborActionButton and fails with the field name if
    // it is not.
    target.menuButton = Utils.castView(view, R.id.tabor_toolbar_menu, "field 'menuButton'", TaborActionButton.class);
    menuView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap reaches onActionButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabor_toolbar_back, "field 'backButton' and method 'onActionButtonClicked'");
    target.backButton = Utils.castView(view, R.id.tabor_toolbar_back, "field 'backButton'", TaborActionButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabor_toolbar_info, "field 'infoButton' and method 'onActionButtonClicked'");
    target.infoButton = Utils.castView(view, R.id.tabor_toolbar_info, "field 'infoButton'", TaborActionButton.class);
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabor_toolbar_popup, "field 'popupButton' and method 'onActionButtonClicked'");
    // The popup entry is cast to a plain ImageView, unlike the other buttons, to match the type of
    // its field.
    target.popupButton = Utils.castView(view, R.id.tabor_toolbar_popup, "field 'popupButton'", ImageView.class);
    popupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabor_toolbar_messages, "field 'messagesButton' and method 'onActionButtonClicked'");
    target.messagesButton = Utils.castView(view, R.id.tabor_toolbar_messages, "field 'messagesButton'", TaborActionButton.class);
    messagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabor_toolbar_search, "field 'searchButton' and method 'onActionButtonClicked'");
    target.searchButton = Utils.castView(view, R.id.tabor_toolbar_search, "field 'searchButton'", TaborActionButton.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabor_toolbar_achievement, "field 'achievementButton' and method 'onActionButtonClicked'");
    target.achievementButton = Utils.castView(view, R.id.tabor_toolbar_achievement, "field 'achievementButton'", TaborActionButton.class);
    achievementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabor_toolbar_settings, "field 'settingsButton' and method 'onActionButtonClicked'");
    target.settingsButton = Utils.castView(view, R.id.tabor_toolbar_settings, "field 'settingsButton'", TaborActionButton.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionButtonClicked(clicked);
      }
    });
    // The frames have no click handler, so they are looked up and cast in one call and are not
    // kept for unbind.
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.tabor_toolbar_center, "field 'centerLayout'", FrameLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.tabor_toolbar_bottom, "field 'bottomLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TaborToolbarView target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the binding counts as cleared even if a later step
    // fails.
    this.target = null;

    target.menuButton = null;
    target.backButton = null;
    target.infoButton = null;
    target.popupButton = null;
    target.messagesButton = null;
    target.searchButton = null;
    target.achievementButton = null;
    target.settingsButton = null;
    target.centerLayout = null;
    target.bottomLayout = null;

    // The listeners hold the target, so they are removed as well as the fields, letting the
    // toolbar be released.
    menuView.setOnClickListener(null);
    menuView = null;
    backView.setOnClickListener(null);
    backView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    popupView.setOnClickListener(null);
    popupView = null;
    messagesView.setOnClickListener(null);
    messagesView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    achievementView.setOnClickListener(null);
    achievementView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
