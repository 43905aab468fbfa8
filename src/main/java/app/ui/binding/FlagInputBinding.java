/*
 * Wraps a flag-input layout and exposes its eight required child views as final fields, so screens
 * reach them without repeated id lookups. A caller either uses inflate, which adds the layout's
 * views straight into a given parent and then binds against that parent, or calls bind on a view
 * that already holds them. bind looks each view up by id in a fixed order and throws on the first
 * one it cannot find, so a built instance has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.FlagWidget;

public final class FlagInputBinding implements ViewBinding {
  /**
   * Set to whatever view bind received; through inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final FlagWidget flag;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView hint;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Arguments come in alphabetical order, not the lookup order of bind; four of them are TextView,
   * so a swap still compiles and binds the wrong view.
   */
  private FlagInputBinding(@NonNull View rootView, @NonNull ImageButton backButton,
      @NonNull TextView description, @NonNull FlagWidget flag, @NonNull LinearLayout footer,
      @NonNull TextView hint, @NonNull EditText input, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.description = description;
    this.flag = flag;
    this.footer = footer;
    this.hint = hint;
    this.input = input;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlagInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Gives a clear "parent" message; without a parent nothing would be attached and bind would
    // have no root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to parent, so bind then searches within
    // parent.
    inflater.inflate(LayoutRes2.flagInput, parent);
    return bind(parent);
  }

  @NonNull
  public static FlagInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, with title and flag both absent, title is reported, since it is checked first.
    missingId: {
      id = ResourceIds2.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds2.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds2.flag;
      FlagWidget flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = ResourceIds2.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds2.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds2.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds2.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = ResourceIds2.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new FlagInputBinding(rootView, backButton, description, flag, footer, hint, input,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
