/*
 * Holds the views of the rate-app comment screen: cancel and send buttons, a TextInputWidget and a
 * LoadingAniWidget overlay. Both inflate overloads inflate the layout and then call bind, which
 * resolves cancelButton, commentText, progressOverlayAni and sendButton in that order against the
 * root. Only a fully resolved set reaches the private constructor. Otherwise bind throws
 * NullPointerException with the resource name of the first missing id, so no binding with a null
 * field is ever returned.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.presentation.ui.components.OutlinedButtonS;
import ru.dalmenix.search2.presentation.ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.LoadingAniWidget;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentRateAppCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OutlinedButtonS cancelButton;

  @NonNull
  public final TextInputWidget commentText;

  @NonNull
  public final LoadingAniWidget progressOverlayAni;

  @NonNull
  public final PrimaryButtonS sendButton;

  private FragmentRateAppCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull OutlinedButtonS cancelButton, @NonNull TextInputWidget commentText,
      @NonNull LoadingAniWidget progressOverlayAni, @NonNull PrimaryButtonS sendButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.commentText = commentText;
    this.progressOverlayAni = progressOverlayAni;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateAppCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any container, so the root has no parent-derived layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateAppCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflating, so bind always receives the layout's own root
    // rather than parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rate_app_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateAppCommentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.cancelButton;
      OutlinedButtonS cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.commentText;
      // Any view with this id that is not a TextInputWidget fails this assignment with
      // ClassCastException, because the generic result is cast here.
      TextInputWidget commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.progressOverlayAni;
      LoadingAniWidget progressOverlayAni = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlayAni == null) {
        break missingId;
      }

      id = R.id.sendButton;
      PrimaryButtonS sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new FragmentRateAppCommentBinding((ConstraintLayout) rootView, cancelButton,
          commentText, progressOverlayAni, sendButton);
    }
    // Reached only through a break, so id still holds the lookup that failed, and its name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
