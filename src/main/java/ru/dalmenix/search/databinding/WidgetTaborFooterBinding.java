/*
 * Binds the footer widget's two TextViews. Unlike the bindings that own their root, it inflates
 * the layout straight into a caller-supplied parent and treats that parent as its root. bind then
 * searches the parent for both ids, so getRoot returns the parent, not a view created here.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class WidgetTaborFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView helpLink;

  @NonNull
  public final TextView textView;

  private WidgetTaborFooterBinding(@NonNull View rootView, @NonNull TextView helpLink,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.helpLink = helpLink;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTaborFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with a named
    // exception before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind receives
    // parent and not the inflate result.
    inflater.inflate(R.layout.widget_tabor_footer, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetTaborFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.helpLink;
      TextView helpLink = ViewBindings.findChildViewById(rootView, id);
      if (helpLink == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new WidgetTaborFooterBinding(rootView, helpLink, textView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
