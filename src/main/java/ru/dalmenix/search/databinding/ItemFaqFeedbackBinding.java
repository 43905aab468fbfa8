/*
 * Binds the FAQ feedback block from item_faq_feedback: six text views and the frame around the
 * moderator link, all children of a LinearLayout root. inflate reads the layout and delegates to
 * bind. bind looks up each child in declaration order and either returns a holder whose fields are
 * all non-null or throws, naming the first id it could not find.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class ItemFaqFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvChildSafety;

  @NonNull
  public final TextView tvOpenRules;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvWriteToModerator;

  @NonNull
  public final FrameLayout writeModeratorLayout;

  private ItemFaqFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAbout,
      @NonNull TextView tvAgreement, @NonNull TextView tvChildSafety,
      @NonNull TextView tvOpenRules, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvWriteToModerator, @NonNull FrameLayout writeModeratorLayout) {
    this.rootView = rootView;
    this.tvAbout = tvAbout;
    this.tvAgreement = tvAgreement;
    this.tvChildSafety = tvChildSafety;
    this.tvOpenRules = tvOpenRules;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvWriteToModerator = tvWriteToModerator;
    this.writeModeratorLayout = writeModeratorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the block's own root instead of the
    // parent. Attaching is done afterwards only on request, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.item_faq_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all seven lookups one shared failure exit. Any null result breaks
    // out with id still set to that lookup. For example, if tvChildSafety and tvPrivacyPolicy are
    // both absent, the exception names tvChildSafety because it is checked first.
    missingId: {
      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvChildSafety;
      TextView tvChildSafety = ViewBindings.findChildViewById(rootView, id);
      if (tvChildSafety == null) {
        break missingId;
      }

      id = R.id.tvOpenRules;
      TextView tvOpenRules = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenRules == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvWriteToModerator;
      TextView tvWriteToModerator = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteToModerator == null) {
        break missingId;
      }

      id = R.id.writeModeratorLayout;
      FrameLayout writeModeratorLayout = ViewBindings.findChildViewById(rootView, id);
      if (writeModeratorLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A view of another type passed to bind
      // fails here with ClassCastException, after all seven lookups have succeeded.
      return new ItemFaqFeedbackBinding((LinearLayout) rootView, tvAbout, tvAgreement,
          tvChildSafety, tvOpenRules, tvPrivacyPolicy, tvWriteToModerator, writeModeratorLayout);
    }
    // Runs only after a break, so id is always assigned. getResourceName turns the numeric id into
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
