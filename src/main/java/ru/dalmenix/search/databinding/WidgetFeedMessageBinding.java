/*
 * Binds the three views of widget_feed_message, which is inflated straight into a caller-supplied
 * parent. The binding's root is therefore that parent, not a view of its own. inflate adds the
 * layout's views to parent, then calls bind on parent, which looks up the spacer, the message text
 * and the preview image by id in that order.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class WidgetFeedMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View imageMessageSpacerView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ImageView previewImageView;

  private WidgetFeedMessageBinding(@NonNull View rootView, @NonNull View imageMessageSpacerView,
      @NonNull TextView messageTextView, @NonNull ImageView previewImageView) {
    this.rootView = rootView;
    this.imageMessageSpacerView = imageMessageSpacerView;
    this.messageTextView = messageTextView;
    this.previewImageView = previewImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFeedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is annotated NonNull but still checked, because both inflating into it and binding it
    // need a real ViewGroup; a null fails here and carries the argument name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches when the parent is non-null, so the layout's views become
    // children of parent.
    inflater.inflate(R.layout.widget_feed_message, parent);
    // bind receives parent rather than the value inflate returned, so getRoot later gives back the
    // same ViewGroup the caller passed in.
    return bind(parent);
  }

  @NonNull
  public static WidgetFeedMessageBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error after the block names the first view not found.
    int id;
    missingId: {
      id = R.id.imageMessageSpacerView;
      View imageMessageSpacerView = ViewBindings.findChildViewById(rootView, id);
      if (imageMessageSpacerView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.previewImageView;
      ImageView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any view that holds all three ids can
      // be bound.
      return new WidgetFeedMessageBinding(rootView, imageMessageSpacerView, messageTextView,
          previewImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
