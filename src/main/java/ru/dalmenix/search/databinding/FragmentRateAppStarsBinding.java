/*
 * Binds the rate-app stars screen: a ConstraintLayout Group, a LoadingAniWidget overlay, two
 * TextViews and five ImageViews numbered 1 to 5. Both inflate overloads inflate the layout and
 * hand its root to bind, which resolves nine ids in field order, from groupVoteRate through
 * voteRate5Image. Resolution stops at the first absent id and throws NullPointerException with its
 * resource name. When all nine exist, they go with the cast root into the private constructor, and
 * the resulting final fields stay fixed for the binding's life.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.LoadingAniWidget;

public final class FragmentRateAppStarsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Group, a ConstraintLayout helper, is itself a View, so it needs its own id in the layout and
   * is looked up like the image and text views.
   */
  @NonNull
  public final Group groupVoteRate;

  @NonNull
  public final LoadingAniWidget progressOverlayAni;

  @NonNull
  public final TextView rateThisAppDescription;

  @NonNull
  public final TextView rateThisAppText;

  /**
   * voteRate1Image to voteRate5Image are five separate fields of the same type. For example, a
   * layout lacking voteRate3Image fails in bind after voteRate1Image and voteRate2Image have
   * already been found.
   */
  @NonNull
  public final ImageView voteRate1Image;

  @NonNull
  public final ImageView voteRate2Image;

  @NonNull
  public final ImageView voteRate3Image;

  @NonNull
  public final ImageView voteRate4Image;

  @NonNull
  public final ImageView voteRate5Image;

  private FragmentRateAppStarsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupVoteRate, @NonNull LoadingAniWidget progressOverlayAni,
      @NonNull TextView rateThisAppDescription, @NonNull TextView rateThisAppText,
      @NonNull ImageView voteRate1Image, @NonNull ImageView voteRate2Image,
      @NonNull ImageView voteRate3Image, @NonNull ImageView voteRate4Image,
      @NonNull ImageView voteRate5Image) {
    this.rootView = rootView;
    this.groupVoteRate = groupVoteRate;
    this.progressOverlayAni = progressOverlayAni;
    this.rateThisAppDescription = rateThisAppDescription;
    this.rateThisAppText = rateThisAppText;
    this.voteRate1Image = voteRate1Image;
    this.voteRate2Image = voteRate2Image;
    this.voteRate3Image = voteRate3Image;
    this.voteRate4Image = voteRate4Image;
    this.voteRate5Image = voteRate5Image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateAppStarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateAppStarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view joins parent below only when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_rate_app_stars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateAppStarsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.groupVoteRate;
      // The generic lookup result is cast on assignment, so a view with this id that is not a
      // Group raises ClassCastException here.
      Group groupVoteRate = ViewBindings.findChildViewById(rootView, id);
      if (groupVoteRate == null) {
        break missingId;
      }

      id = R.id.progressOverlayAni;
      LoadingAniWidget progressOverlayAni = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlayAni == null) {
        break missingId;
      }

      id = R.id.rateThisAppDescription;
      TextView rateThisAppDescription = ViewBindings.findChildViewById(rootView, id);
      if (rateThisAppDescription == null) {
        break missingId;
      }

      id = R.id.rateThisAppText;
      TextView rateThisAppText = ViewBindings.findChildViewById(rootView, id);
      if (rateThisAppText == null) {
        break missingId;
      }

      // The five image lookups run from 1 to 5, so when several are absent the error names the
      // lowest-numbered one.
      id = R.id.voteRate1Image;
      ImageView voteRate1Image = ViewBindings.findChildViewById(rootView, id);
      if (voteRate1Image == null) {
        break missingId;
      }

      id = R.id.voteRate2Image;
      ImageView voteRate2Image = ViewBindings.findChildViewById(rootView, id);
      if (voteRate2Image == null) {
        break missingId;
      }

      id = R.id.voteRate3Image;
      ImageView voteRate3Image = ViewBindings.findChildViewById(rootView, id);
      if (voteRate3Image == null) {
        break missingId;
      }

      id = R.id.voteRate4Image;
      ImageView voteRate4Image = ViewBindings.findChildViewById(rootView, id);
      if (voteRate4Image == null) {
        break missingId;
      }

      id = R.id.voteRate5Image;
      ImageView voteRate5Image = ViewBindings.findChildViewById(rootView, id);
      if (voteRate5Image == null) {
        break missingId;
      }

      // Nine successful lookups lead here. rootView is cast to ConstraintLayout only now, so a
      // wrong root class surfaces after every child is found.
      return new FragmentRateAppStarsBinding((ConstraintLayout) rootView, groupVoteRate,
          progressOverlayAni, rateThisAppDescription, rateThisAppText, voteRate1Image,
          voteRate2Image, voteRate3Image, voteRate4Image, voteRate5Image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
