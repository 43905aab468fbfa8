/*
 * Holds typed references to the views of the main subscription settings layout, which has a
 * ConstraintLayout root. inflate builds the view tree from
 * clouds_top_subscribe_main_settings_fragment and delegates to bind. bind looks up ten required
 * children by id and fails on the first one that is absent. Three text-arrow buttons and the
 * subscribe block are included layouts, so their fields hold nested bindings built from the found
 * view instead of the view itself. All references are final and set once in the private
 * constructor, so a binding keeps pointing at the views that were present when bind ran.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.BBTextView;

public final class CloudsTopSubscribeMainSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of an included layout, not a View; reach the underlying view through its getRoot.
   */
  @NonNull
  public final TextArrowButtonBinding agreementsButton;

  @NonNull
  public final TextArrowButtonBinding infoButton;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView infoTitleTextView;

  @NonNull
  public final BBTextView rateTextView;

  @NonNull
  public final TextView rateUpTextView;

  @NonNull
  public final TextArrowButtonBinding renewButton;

  @NonNull
  public final PrimaryButtonL renewEnableButton;

  /**
   * Nested binding for the shared subscription block layout, which the renew settings binding also
   * uses.
   */
  @NonNull
  public final CloudsTopSubscribeBlockBinding subscribeBlock;

  @NonNull
  public final ComposeView userAvatarView;

  private CloudsTopSubscribeMainSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextArrowButtonBinding agreementsButton,
      @NonNull TextArrowButtonBinding infoButton, @NonNull ConstraintLayout infoLayout,
      @NonNull TextView infoTitleTextView, @NonNull BBTextView rateTextView,
      @NonNull TextView rateUpTextView, @NonNull TextArrowButtonBinding renewButton,
      @NonNull PrimaryButtonL renewEnableButton,
      @NonNull CloudsTopSubscribeBlockBinding subscribeBlock,
      @NonNull ComposeView userAvatarView) {
    this.rootView = rootView;
    this.agreementsButton = agreementsButton;
    this.infoButton = infoButton;
    this.infoLayout = infoLayout;
    this.infoTitleTextView = infoTitleTextView;
    this.rateTextView = rateTextView;
    this.rateUpTextView = rateUpTextView;
    this.renewButton = renewButton;
    this.renewEnableButton = renewEnableButton;
    this.subscribeBlock = subscribeBlock;
    this.userAvatarView = userAvatarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudsTopSubscribeMainSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudsTopSubscribeMainSettingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that parent's type. attachToParent
    // is false here so the inflater does not add the view itself, and attaching is done at most
    // once below.
    View root = inflater.inflate(R.layout.clouds_top_subscribe_main_settings_fragment, parent, false);
    // With attachToParent true, a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudsTopSubscribeMainSettingsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the missing
    // view's id. One exception path below therefore serves all ten lookups, and only the first
    // absent view is reported.
    missingId: {
      id = R.id.agreementsButton;
      View agreementsButton = ViewBindings.findChildViewById(rootView, id);
      if (agreementsButton == null) {
        break missingId;
      }
      // The included root is wrapped by TextArrowButtonBinding.bind; infoButton and renewButton
      // below follow the same two-step pattern.
      TextArrowButtonBinding binding_agreementsButton = TextArrowButtonBinding.bind(agreementsButton);

      id = R.id.infoButton;
      View infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }
      TextArrowButtonBinding binding_infoButton = TextArrowButtonBinding.bind(infoButton);

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.infoTitleTextView;
      TextView infoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleTextView == null) {
        break missingId;
      }

      id = R.id.rateTextView;
      BBTextView rateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateTextView == null) {
        break missingId;
      }

      id = R.id.rateUpTextView;
      TextView rateUpTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateUpTextView == null) {
        break missingId;
      }

      id = R.id.renewButton;
      View renewButton = ViewBindings.findChildViewById(rootView, id);
      if (renewButton == null) {
        break missingId;
      }
      TextArrowButtonBinding binding_renewButton = TextArrowButtonBinding.bind(renewButton);

      id = R.id.renewEnableButton;
      PrimaryButtonL renewEnableButton = ViewBindings.findChildViewById(rootView, id);
      if (renewEnableButton == null) {
        break missingId;
      }

      id = R.id.subscribeBlock;
      View subscribeBlock = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBlock == null) {
        break missingId;
      }
      CloudsTopSubscribeBlockBinding binding_subscribeBlock = CloudsTopSubscribeBlockBinding.bind(subscribeBlock);

      id = R.id.userAvatarView;
      ComposeView userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new CloudsTopSubscribeMainSettingsFragmentBinding((ConstraintLayout) rootView,
          binding_agreementsButton, binding_infoButton, infoLayout, infoTitleTextView, rateTextView,
          rateUpTextView, binding_renewButton, renewEnableButton, binding_subscribeBlock,
          userAvatarView);
    }
    // getResourceName turns the numeric id into its readable package:id/name form for the message.
    // It can itself throw Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
