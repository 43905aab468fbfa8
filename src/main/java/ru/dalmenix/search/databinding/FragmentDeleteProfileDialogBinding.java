/*
 * Gives typed access to the fragment_delete_profile_dialog layout: a LinearLayout root with two
 * buttons, a TextInputWidget, three TextViews and a nested LinearLayout, vgButtons. inflate builds
 * the tree and delegates to bind, which looks up each child by id in field order and throws on the
 * first one it cannot find, naming it by resource name. Instances come only from bind, so every
 * public field is non-null and fixed once built; getRoot() returns the outer LinearLayout, which
 * is a different view from vgButtons.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonS;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FragmentDeleteProfileDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonS bwRefuse;

  @NonNull
  public final OutlinedButtonS tbContinue;

  @NonNull
  public final TextInputWidget tiwFeedback;

  @NonNull
  public final TextView tvAlternativeAction;

  @NonNull
  public final TextView tvLeaveFeedback;

  @NonNull
  public final TextView tvText;

  /**
   * A child found by id under the root, not the root itself, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout vgButtons;

  private FragmentDeleteProfileDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonS bwRefuse, @NonNull OutlinedButtonS tbContinue,
      @NonNull TextInputWidget tiwFeedback, @NonNull TextView tvAlternativeAction,
      @NonNull TextView tvLeaveFeedback, @NonNull TextView tvText,
      @NonNull LinearLayout vgButtons) {
    this.rootView = rootView;
    this.bwRefuse = bwRefuse;
    this.tbContinue = tbContinue;
    this.tiwFeedback = tiwFeedback;
    this.tvAlternativeAction = tvAlternativeAction;
    this.tvLeaveFeedback = tvLeaveFeedback;
    this.tvText = tvText;
    this.vgButtons = vgButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteProfileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually keeps the return type the inflated root; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_delete_profile_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteProfileDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow field order, so with several ids missing the exception names only the
      // first, starting from bwRefuse.
      id = R.id.bwRefuse;
      PrimaryButtonS bwRefuse = ViewBindings.findChildViewById(rootView, id);
      if (bwRefuse == null) {
        break missingId;
      }

      id = R.id.tbContinue;
      OutlinedButtonS tbContinue = ViewBindings.findChildViewById(rootView, id);
      if (tbContinue == null) {
        break missingId;
      }

      id = R.id.tiwFeedback;
      // Declared as TextInputWidget, so the view under this id is expected to be that type.
      TextInputWidget tiwFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tiwFeedback == null) {
        break missingId;
      }

      id = R.id.tvAlternativeAction;
      TextView tvAlternativeAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAlternativeAction == null) {
        break missingId;
      }

      id = R.id.tvLeaveFeedback;
      TextView tvLeaveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveFeedback == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.vgButtons;
      // Searched from the root like the others, so the buttons do not have to be its direct
      // children for their lookups to succeed.
      LinearLayout vgButtons = ViewBindings.findChildViewById(rootView, id);
      if (vgButtons == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup; a root that is not a LinearLayout fails
      // with ClassCastException rather than the missing-view message.
      return new FragmentDeleteProfileDialogBinding((LinearLayout) rootView, bwRefuse, tbContinue,
          tiwFeedback, tvAlternativeAction, tvLeaveFeedback, tvText, vgButtons);
    }
    // The resource name tells which view the layout lacks, e.g. that of R.id.tiwFeedback if that
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
