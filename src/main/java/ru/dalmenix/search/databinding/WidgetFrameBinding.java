/*
 * Binds widget_frame, whose views are inflated straight into a given parent ViewGroup that then
 * serves as the binding's root. The binding exposes a content FrameLayout and four text views for
 * an error, a headline, a headline hint and an outline hint. inflate attaches the layout to parent
 * and hands parent to bind. bind finds each view by id in turn and throws an exception naming the
 * first id it could not find.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class WidgetFrameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Only this container is bound; any views placed inside it are not looked up here.
   */
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView headlineHintTextView;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final TextView outlineHintTextView;

  private WidgetFrameBinding(@NonNull View rootView, @NonNull FrameLayout contentView,
      @NonNull TextView errorTextView, @NonNull TextView headlineHintTextView,
      @NonNull TextView headlineTextView, @NonNull TextView outlineHintTextView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.errorTextView = errorTextView;
    this.headlineHintTextView = headlineHintTextView;
    this.headlineTextView = headlineTextView;
    this.outlineHintTextView = outlineHintTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check makes a null parent fail at
    // once with the argument name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches, so the layout's views are added as children
    // of parent.
    inflater.inflate(R.layout.widget_frame, parent);
    // Binding parent keeps getRoot pointing at the caller's own ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static WidgetFrameBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the message after the block can name the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.headlineHintTextView;
      TextView headlineHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineHintTextView == null) {
        break missingId;
      }

      // For example, if contentView, errorTextView and headlineHintTextView are found but this
      // view is not, id holds R.id.headlineTextView at the break, and outlineHintTextView is never
      // looked up.
      id = R.id.headlineTextView;
      TextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.outlineHintTextView;
      TextView outlineHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (outlineHintTextView == null) {
        break missingId;
      }

      // rootView passes through without a cast, so unlike the FrameLayout-rooted bindings this
      // step cannot fail on the root's type.
      return new WidgetFrameBinding(rootView, contentView, errorTextView, headlineHintTextView,
          headlineTextView, outlineHintTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
