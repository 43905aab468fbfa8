/*
 * Binds view_yandex_ad_big, whose root is a NativeAdView from the Yandex Mobile Ads library, and
 * exposes fourteen required children. These are seven TextViews, two Buttons, two ImageViews, a
 * MediaView and two plain Views. inflate builds the tree and calls bind, which resolves all
 * fourteen ids in a fixed order. It builds the holder only when every one is present, otherwise it
 * throws naming the first absent id. getRoot returns the NativeAdView itself, not a wrapper around
 * it.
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

public final class ViewYandexAdBigBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  /**
   * This field and adSecondaryBackgroundView are the two children this binding has that the small
   * variant lacks; a layout without ad_ad_view cannot be bound here.
   */
  @NonNull
  public final TextView adAdView;

  @NonNull
  public final TextView adAgeView;

  @NonNull
  public final TextView adBodyView;

  @NonNull
  public final Button adCallToActionView;

  /**
   * Typed as plain View, so any view class carrying ad_delimiter satisfies bind; only its presence
   * is checked.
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
   * The lookup casts to this library MediaView type, so ad_media_view must be declared as that
   * class or a subclass of it.
   */
  @NonNull
  public final MediaView adMediaView;

  /**
   * Also typed as plain View, so only the presence of ad_secondary_background_view matters to
   * bind, not its class.
   */
  @NonNull
  public final View adSecondaryBackgroundView;

  @NonNull
  public final TextView adSponsoredView;

  @NonNull
  public final TextView adTitleView;

  @NonNull
  public final TextView adWarningView;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every field is
   * final and tied to this one root.
   */
  private ViewYandexAdBigBinding(@NonNull NativeAdView rootView, @NonNull TextView adAdView,
      @NonNull TextView adAgeView, @NonNull TextView adBodyView,
      @NonNull Button adCallToActionView, @NonNull View adDelimiter, @NonNull TextView adDomainView,
      @NonNull ImageView adFaviconView, @NonNull Button adFeedbackView,
      @NonNull ImageView adIconView, @NonNull MediaView adMediaView,
      @NonNull View adSecondaryBackgroundView, @NonNull TextView adSponsoredView,
      @NonNull TextView adTitleView, @NonNull TextView adWarningView) {
    this.rootView = rootView;
    this.adAdView = adAdView;
    this.adAgeView = adAgeView;
    this.adBodyView = adBodyView;
    this.adCallToActionView = adCallToActionView;
    this.adDelimiter = adDelimiter;
    this.adDomainView = adDomainView;
    this.adFaviconView = adFaviconView;
    this.adFeedbackView = adFeedbackView;
    this.adIconView = adIconView;
    this.adMediaView = adMediaView;
    this.adSecondaryBackgroundView = adSecondaryBackgroundView;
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
  public static ViewYandexAdBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewYandexAdBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step; it gets the root through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_yandex_ad_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewYandexAdBigBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and each typed assignment throws ClassCastException if a view
      // with the id has the wrong class. A null result jumps out of the block instead.
      TextView adAdView = ViewBindings.findChildViewById(rootView, R.id.ad_ad_view);
      if (adAdView == null) {
        id = R.id.ad_ad_view;
        break missingId;
      }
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
      View adSecondaryBackgroundView = ViewBindings.findChildViewById(rootView, R.id.ad_secondary_background_view);
      if (adSecondaryBackgroundView == null) {
        id = R.id.ad_secondary_background_view;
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
      // Reached only after all fourteen lookups return views. The cast throws ClassCastException
      // if the root is not a NativeAdView.
      return new ViewYandexAdBigBinding((NativeAdView) rootView, adAdView, adAgeView, adBodyView,
          adCallToActionView, adDelimiter, adDomainView, adFaviconView, adFeedbackView, adIconView,
          adMediaView, adSecondaryBackgroundView, adSponsoredView, adTitleView, adWarningView);
    }
    // For example, with every view present except ad_title_view and ad_warning_view, id holds
    // ad_title_view because it is checked first, and the message names only that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
