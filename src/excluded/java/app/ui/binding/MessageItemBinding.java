/*
 * Holds direct references to the views of one inflated message-item layout, so callers use fields
 * instead of repeated lookups. Callers either inflate the layout through an inflate method, which
 * then delegates to bind, or pass an already inflated view straight to bind. bind finds each
 * required child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. Otherwise it passes every view, including a nested binding for an included
 * sub-layout, to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.MessageImageListView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TaborRelativeDateTimeView dateTime;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final MessageImageListView images;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final IncludedItemBinding includedItem;

  @NonNull
  public final TextView footer;

  private MessageItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frame,
      @NonNull TaborRelativeDateTimeView dateTime, @NonNull ImageView imageLeft,
      @NonNull ImageView imageRight, @NonNull ConstraintLayout constraint,
      @NonNull MessageImageListView images, @NonNull LinearLayout body,
      @NonNull TextView caption, @NonNull TextView title, @NonNull LinearLayout contentLayout,
      @NonNull IncludedItemBinding includedItem, @NonNull TextView footer) {
    this.rootView = rootView;
    this.frame = frame;
    this.dateTime = dateTime;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.constraint = constraint;
    this.images = images;
    this.body = body;
    this.caption = caption;
    this.title = title;
    this.contentLayout = contentLayout;
    this.includedItem = includedItem;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's parent-dependent layout attributes are not turned
    // into layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(LayoutRes2.messageItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, when a lookup breaks out of the labeled block, it
    // still holds the id of the missing view.
    int id;
    missingId: {
      id = ResourceIds2.messageFrame;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // for a root that is not a ViewGroup, so such a root fails here with messageFrame in the
      // message.
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds2.messageDateTime;
      TaborRelativeDateTimeView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = ResourceIds2.messageImageLeft;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = ResourceIds2.messageImageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = ResourceIds2.messageConstraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = ResourceIds2.messageImages;
      MessageImageListView images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = ResourceIds2.messageBody;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = ResourceIds2.messageCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ResourceIds2.messageTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds2.messageContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Included layout with its own binding
      id = ResourceIds2.messageIncluded;
      // Only presence is checked here, so a plain View is enough; interpreting its contents is
      // left to IncludedItemBinding.bind.
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      IncludedItemBinding includedItem = IncludedItemBinding.bind(includedView);

      id = ResourceIds2.messageFooter;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails with a
      // ClassCastException, but only after all lookups have succeeded.
      return new MessageItemBinding((LinearLayout) rootView, frame, dateTime, imageLeft,
          imageRight, constraint, images, body, caption, title, contentLayout, includedItem,
          footer);
    }
    // Reached only through a break. For example, if messageTitle is absent, caption and the
    // earlier views were found, id equals ResourceIds2.messageTitle, and later ids are never
    // checked; getResourceName then turns that id into a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
