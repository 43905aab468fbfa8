/*
 * Wraps the dialog_complaint layout: a FrameLayout root with a close ImageButton, a
 * TextInputWidget for the comment, a LinearLayout of complaints, a hide check box, a RadioGroup
 * and a send button, all six required. bind looks them up in that fixed order, stops at the first
 * one not found and throws naming its id. The inflate overloads inflate the layout and pass its
 * root to bind.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.CheckBoxWidget;
import ru.dalmenix.search2.widgets.RadioGroup;
import ru.dalmenix.search2.widgets.TextInputWidget;

/** View binding class for layout file dialog_complaint. */
public final class DialogComplaintBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageButton closeButton;

  @NonNull public final TextInputWidget commentText;

  @NonNull public final LinearLayout complaintsLayout;

  @NonNull public final CheckBoxWidget hideCheckbox;

  /**
   * The imported widgets RadioGroup type, not android.widget.RadioGroup; a view of any other class
   * under this id fails the cast in bind.
   */
  @NonNull public final RadioGroup radioGroup;

  @NonNull public final PrimaryButtonL sendButton;

  /**
   * Private, so only bind creates instances, after confirming all six views exist.
   */
  private DialogComplaintBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton closeButton, @NonNull TextInputWidget commentText,
      @NonNull LinearLayout complaintsLayout, @NonNull CheckBoxWidget hideCheckbox,
      @NonNull RadioGroup radioGroup, @NonNull PrimaryButtonL sendButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.commentText = commentText;
    this.complaintsLayout = complaintsLayout;
    this.hideCheckbox = hideCheckbox;
    this.radioGroup = radioGroup;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComplaintBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // Each id is stored before its lookup, so after a break the variable holds the id that failed:
    // with commentText missing, id is R.id.commentText and the four later lookups never run.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.commentText;
      TextInputWidget commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.complaintsLayout;
      LinearLayout complaintsLayout = ViewBindings.findChildViewById(rootView, id);
      if (complaintsLayout == null) {
        break missingId;
      }

      id = R.id.hideCheckbox;
      CheckBoxWidget hideCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (hideCheckbox == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.sendButton;
      PrimaryButtonL sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new DialogComplaintBinding((FrameLayout) rootView, closeButton, commentText,
          complaintsLayout, hideCheckbox, radioGroup, sendButton);
    }
    // getResourceName turns the failing int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; attaching with true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
