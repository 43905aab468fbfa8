/*
 * Binds the developer_console_main_activity layout, a ScrollView root with twelve controls: eight
 * PrimaryButtonL, two PrimaryButtonM, one OutlinedButtonS and one CheckBox. Both inflate methods
 * inflate the layout without attaching it and pass its root to bind. bind looks up the twelve
 * children one at a time in declaration order. It stops at the first absent one and throws a
 * NullPointerException naming it. When all twelve are found, it casts the root to ScrollView and
 * builds the binding. No field is nullable, so code using a binding can read any field without a
 * null check.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonS;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM;

public final class DeveloperConsoleMainActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PrimaryButtonL blockByCaptcha;

  @NonNull
  public final PrimaryButtonL breakCredentials;

  @NonNull
  public final PrimaryButtonL breakToken;

  @NonNull
  public final PrimaryButtonL clearLogs;

  @NonNull
  public final PrimaryButtonL clearRegistrationStage;

  @NonNull
  public final PrimaryButtonL cloudMessaging;

  @NonNull
  public final CheckBox darkThemeCheckBox;

  @NonNull
  public final PrimaryButtonL dropDatabase;

  @NonNull
  public final PrimaryButtonL killApplication;

  @NonNull
  public final PrimaryButtonM newLogSystemButton;

  @NonNull
  public final PrimaryButtonM newWebRTCCallButton;

  @NonNull
  public final OutlinedButtonS uiStage;

  /**
   * Argument order must match the call in bind. Several arguments share the type PrimaryButtonL,
   * so swapping two of them would still compile and would bind the wrong buttons to the fields.
   */
  private DeveloperConsoleMainActivityBinding(@NonNull ScrollView rootView,
      @NonNull PrimaryButtonL blockByCaptcha, @NonNull PrimaryButtonL breakCredentials,
      @NonNull PrimaryButtonL breakToken, @NonNull PrimaryButtonL clearLogs,
      @NonNull PrimaryButtonL clearRegistrationStage, @NonNull PrimaryButtonL cloudMessaging,
      @NonNull CheckBox darkThemeCheckBox, @NonNull PrimaryButtonL dropDatabase,
      @NonNull PrimaryButtonL killApplication, @NonNull PrimaryButtonM newLogSystemButton,
      @NonNull PrimaryButtonM newWebRTCCallButton, @NonNull OutlinedButtonS uiStage) {
    this.rootView = rootView;
    this.blockByCaptcha = blockByCaptcha;
    this.breakCredentials = breakCredentials;
    this.breakToken = breakToken;
    this.clearLogs = clearLogs;
    this.clearRegistrationStage = clearRegistrationStage;
    this.cloudMessaging = cloudMessaging;
    this.darkThemeCheckBox = darkThemeCheckBox;
    this.dropDatabase = dropDatabase;
    this.killApplication = killApplication;
    this.newLogSystemButton = newLogSystemButton;
    this.newWebRTCCallButton = newWebRTCCallButton;
    this.uiStage = uiStage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperConsoleMainActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates an unattached root with no layout params from a parent; use the three-argument form
    // when the root will go into a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperConsoleMainActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView after inflation and never through the inflater, so root is
    // always the ScrollView that bind casts.
    View root = inflater.inflate(R.layout.developer_console_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperConsoleMainActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in field declaration order, so if both block_by_captcha and ui_stage are
    // missing, the exception names block_by_captcha only.
    missingId: {
      id = R.id.block_by_captcha;
      PrimaryButtonL blockByCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (blockByCaptcha == null) {
        break missingId;
      }

      id = R.id.break_credentials;
      PrimaryButtonL breakCredentials = ViewBindings.findChildViewById(rootView, id);
      if (breakCredentials == null) {
        break missingId;
      }

      id = R.id.break_token;
      PrimaryButtonL breakToken = ViewBindings.findChildViewById(rootView, id);
      if (breakToken == null) {
        break missingId;
      }

      id = R.id.clear_logs;
      PrimaryButtonL clearLogs = ViewBindings.findChildViewById(rootView, id);
      if (clearLogs == null) {
        break missingId;
      }

      id = R.id.clear_registration_stage;
      PrimaryButtonL clearRegistrationStage = ViewBindings.findChildViewById(rootView, id);
      if (clearRegistrationStage == null) {
        break missingId;
      }

      id = R.id.cloud_messaging;
      PrimaryButtonL cloudMessaging = ViewBindings.findChildViewById(rootView, id);
      if (cloudMessaging == null) {
        break missingId;
      }

      id = R.id.darkThemeCheckBox;
      // findChildViewById is generic, so the view found under this id is cast to CheckBox when it
      // is assigned; a view of another type with this id makes bind throw ClassCastException
      // rather than the missing-view exception.
      CheckBox darkThemeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeCheckBox == null) {
        break missingId;
      }

      id = R.id.drop_database;
      PrimaryButtonL dropDatabase = ViewBindings.findChildViewById(rootView, id);
      if (dropDatabase == null) {
        break missingId;
      }

      id = R.id.kill_application;
      PrimaryButtonL killApplication = ViewBindings.findChildViewById(rootView, id);
      if (killApplication == null) {
        break missingId;
      }

      id = R.id.newLogSystemButton;
      PrimaryButtonM newLogSystemButton = ViewBindings.findChildViewById(rootView, id);
      if (newLogSystemButton == null) {
        break missingId;
      }

      id = R.id.newWebRTCCallButton;
      PrimaryButtonM newWebRTCCallButton = ViewBindings.findChildViewById(rootView, id);
      if (newWebRTCCallButton == null) {
        break missingId;
      }

      id = R.id.ui_stage;
      OutlinedButtonS uiStage = ViewBindings.findChildViewById(rootView, id);
      if (uiStage == null) {
        break missingId;
      }

      // Reached only when all twelve views are found; the ScrollView cast throws
      // ClassCastException if the layout root is another type.
      return new DeveloperConsoleMainActivityBinding((ScrollView) rootView, blockByCaptcha,
          breakCredentials, breakToken, clearLogs, clearRegistrationStage, cloudMessaging,
          darkThemeCheckBox, dropDatabase, killApplication, newLogSystemButton,
          newWebRTCCallButton, uiStage);
    }
    // id still holds the id whose lookup returned null, since every break happens right after that
    // id was assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
