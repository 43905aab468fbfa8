/*
 * Binds view_yandex_ad_small, whose root is a NativeAdView, to its twelve required children: six
 * TextViews, two Buttons, two ImageViews, a MediaView and one plain View. It has the same ids as
 * the big variant except ad_ad_view and ad_secondary_background_view. inflate builds the tree and
 * calls bind, which checks the ids in field order and returns the holder only when all are found.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import ru.dalmenix.search.R;

public final class ViewYandexAdSmallBinding implements ViewBinding {
  /**
   * Held as the concrete NativeAdView type so getRoot can return it without a cast at the call
   * site.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAgeView;

  @NonNull
  public final TextView adBodyView;

  @NonNull
  public final Button adCallToActionView;

  /**
   * The only field typed as plain View, so any view class with ad_delimiter passes the lookup.
   */
  @NonNull
  public final View adDelimiter;

  @NonNull
  public final TextView adDomainView;

  @NonNull
  public final ImageView adFaviconView;

  @NonNull
  public final Button adFeedbackView;

  @NonNull
  public final ImageView adIconView;

  /**
   * ad_media_view must be this library MediaView class or a subclass, since the lookup result is
   * cast to it.
   */
  @NonNull
  public final MediaView adMediaView;

  @NonNull
  public final TextView adSponsoredView;

  @NonNull
  public final TextView adTitleView;

  @NonNull
  public final TextView adWarningView;

  /**
   * Private, so instances come only from bind, which passes every child only after it has been
   * found.
   */
  private ViewYandexAdSmallBinding(@NonNull NativeAdView rootView, @NonNull TextView adAgeView,
      @NonNull TextView adBodyView, @NonNull Button adCallToActionView, @NonNull View adDelimiter,
      @NonNull TextView adDomainView, @NonNull ImageView adFaviconView,
      @NonNull Button adFeedbackView, @NonNull ImageView adIconView, @NonNull MediaView adMediaView,
      @NonNull TextView adSponsoredView, @NonNull TextView adTitleView,
      @NonNull TextView adWarningView) {
    this.rootView = rootView;
    this.adAgeView = adAgeView;
    this.adBodyView = adBodyView;
    this.adCallToActionView = adCallToActionView;
    this.adDelimiter = adDelimiter;
    this.adDomainView = adDomainView;
    this.adFaviconView = adFaviconView;
    this.adFeedbackView = adFeedbackView;
    this.adIconView = adIconView;
    this.adMediaView = adMediaView;
    this.adSponsoredView = adSponsoredView;
    this.adTitleView = adTitleView;
    this.adWarningView = adWarningView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewYandexAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root keeps no parent layout params and stays unattached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewYandexAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root the parent's layout params but
    // returns the root itself. A true attachToParent needs parent non-null for addView.
    View root = inflater.inflate(R.layout.view_yandex_ad_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewYandexAdSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Each lookup searches below rootView for the id. A view of the wrong class throws
      // ClassCastException at the assignment, and a missing one sets id and leaves the block.
      TextView adAgeView = ViewBindings.findChildViewById(rootView, R.id.ad_age_view);
      if (adAgeView == null) {
        id = R.id.ad_age_view;
        break missingId;
      }
      TextView adBodyView = ViewBindings.findChildViewById(rootView, R.id.ad_body_view);
      if (adBodyView == null) {
        id = R.id.ad_body_view;
        break missingId;
      }
      Button adCallToActionView = ViewBindings.findChildViewById(rootView, R.id.ad_call_to_action_view);
      if (adCallToActionView == null) {
        id = R.id.ad_call_to_action_view;
        break missingId;
      }
      View adDelimiter = ViewBindings.findChildViewById(rootView, R.id.ad_delimiter);
      if (adDelimiter == null) {
        id = R.id.ad_delimiter;
        break missingId;
      }
      TextView adDomainView = ViewBindings.findChildViewById(rootView, R.id.ad_domain_view);
      if (adDomainView == null) {
        id = R.id.ad_domain_view;
        break missingId;
      }
      ImageView adFaviconView = ViewBindings.findChildViewById(rootView, R.id.ad_favicon_view);
      if (adFaviconView == null) {
        id = R.id.ad_favicon_view;
        break missingId;
      }
      Button adFeedbackView = ViewBindings.findChildViewById(rootView, R.id.ad_feedback_view);
      if (adFeedbackView == null) {
        id = R.id.ad_feedback_view;
        break missingId;
      }
      ImageView adIconView = ViewBindings.findChildViewById(rootView, R.id.ad_icon_view);
      if (adIconView == null) {
        id = R.id.ad_icon_view;
        break missingId;
      }
      MediaView adMediaView = ViewBindings.findChildViewById(rootView, R.id.ad_media_view);
      if (adMediaView == null) {
        id = R.id.ad_media_view;
        break missingId;
      }
      TextView adSponsoredView = ViewBindings.findChildViewById(rootView, R.id.ad_sponsored_view);
      if (adSponsoredView == null) {
        id = R.id.ad_sponsored_view;
        break missingId;
      }
      TextView adTitleView = ViewBindings.findChildViewById(rootView, R.id.ad_title_view);
      if (adTitleView == null) {
        id = R.id.ad_title_view;
        break missingId;
      }
      TextView adWarningView = ViewBindings.findChildViewById(rootView, R.id.ad_warning_view);
      if (adWarningView == null) {
        id = R.id.ad_warning_view;
        break missingId;
      }
      // Reached only when all twelve lookups succeeded; a root that is not a NativeAdView fails
      // the cast.
      return new ViewYandexAdSmallBinding((NativeAdView) rootView, adAgeView, adBodyView,
          adCallToActionView, adDelimiter, adDomainView, adFaviconView, adFeedbackView, adIconView,
          adMediaView, adSponsoredView, adTitleView, adWarningView);
    }
    // For example, if only ad_icon_view and ad_media_view are absent, id holds ad_icon_view
    // because it is checked first, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
