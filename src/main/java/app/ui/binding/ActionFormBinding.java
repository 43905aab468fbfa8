/*
 * Holds typed references to the six required child views of the action form layout, so callers
 * reach them through fields instead of repeated lookups. inflate builds the tree from
 * LayoutRes2.actionForm, optionally adds it to a parent, and then passes the root to bind. bind
 * looks up each child by id in a fixed order and either returns a fully populated binding or
 * throws on the first id it cannot find. Every field is final and set once in the private
 * constructor, so a binding exists only when all its views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;

import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.PopProgressWidget;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TaborActionButton;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class ActionFormBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and exposed through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TaborActionButton actionButton;

  @NonNull
  public final PrimaryButtonL primaryButton;

  @NonNull
  public final PopProgressWidget progressWidget;

  @NonNull
  public final SelectWidget selectWidget;

  @NonNull
  public final TextInputWidget textInputWidget;

  @NonNull
  public final TextView textView;

  private ActionFormBinding(@NonNull FrameLayout root, @NonNull TaborActionButton actionButton,
      @NonNull PrimaryButtonL primaryButton, @NonNull PopProgressWidget progressWidget,
      @NonNull SelectWidget selectWidget, @NonNull TextInputWidget textInputWidget,
      @NonNull TextView textView) {
    this.root = root;
    this.actionButton = actionButton;
    this.primaryButton = primaryButton;
    this.progressWidget = progressWidget;
    this.selectWidget = selectWidget;
    this.textInputWidget = textInputWidget;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned detached, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. Attaching happens separately below, which keeps the returned view the
    // layout's own root rather than the parent.
    View root = inflater.inflate(LayoutRes2.actionForm, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionFormBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. id is reassigned
    // before every lookup, so on exit it holds the id that was not found.
    missingId: {
      id = ResourceIds2.actionButton;
      TaborActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds2.formButton;
      PrimaryButtonL primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds2.progressWidget;
      PopProgressWidget progressWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressWidget == null) {
        break missingId;
      }

      id = ResourceIds2.selectWidget;
      SelectWidget selectWidget = ViewBindings.findChildViewById(rootView, id);
      if (selectWidget == null) {
        break missingId;
      }

      id = ResourceIds2.textInputWidget;
      TextInputWidget textInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (textInputWidget == null) {
        break missingId;
      }

      id = ResourceIds2.formText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the layout root to be a
      // FrameLayout; any other root type throws ClassCastException here.
      return new ActionFormBinding((FrameLayout) rootView, actionButton, primaryButton,
          progressWidget, selectWidget, textInputWidget, textView);
    }
    // Turns the numeric id into its resource name, so the message names the missing view instead
    // of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
