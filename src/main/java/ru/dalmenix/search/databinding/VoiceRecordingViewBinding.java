/*
 * Collects the fifteen required views of the voice_recording_view layout under a ConstraintLayout
 * root: LinearLayout and FrameLayout containers, time labels, several images and a ProgressBar. As
 * in the other bindings, inflate builds the tree and passes its root to bind. bind finds each
 * child in declaration order and only then runs the private constructor, so every public field is
 * non-null once an instance exists. A single missing child aborts binding with a
 * NullPointerException naming that child.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

/**
 * A view binding class for the layout resource {@code R.layout.voice_recording_view}.
 */
public final class VoiceRecordingViewBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cancelLayout;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final ImageView deleteView;

  @NonNull
  public final ImageView lockImg;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final LinearLayout playingLayout;

  @NonNull
  public final TextView playingTimeText;

  @NonNull
  public final TextView recordingTimeText;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final ImageView upImg;

  /**
   * Declared as FrameLayout, so the view with this id must be a FrameLayout or subclass; another
   * class fails in bind with ClassCastException rather than NullPointerException.
   */
  @NonNull
  public final FrameLayout voiceButton;

  @NonNull
  public final ImageView voiceButtonContentImg;

  /**
   * Typed as plain View, so only the presence of a view with this id is checked, whatever its
   * class.
   */
  @NonNull
  public final View voiceButtonImg;

  @NonNull
  public final FrameLayout voiceLockLayout;

  @NonNull
  public final ProgressBar voiceProgressView;

  /**
   * Parameter order must match the argument order in bind's return; with five ImageViews, three
   * TextViews and three LinearLayouts among the parameters, swapping two of the same type would
   * still compile but store the wrong view in a field.
   */
  private VoiceRecordingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cancelLayout, @NonNull TextView cancelView,
      @NonNull ImageView deleteView, @NonNull ImageView lockImg, @NonNull ImageView playPauseButton,
      @NonNull LinearLayout playingLayout, @NonNull TextView playingTimeText,
      @NonNull TextView recordingTimeText, @NonNull LinearLayout timeLayout,
      @NonNull ImageView upImg, @NonNull FrameLayout voiceButton,
      @NonNull ImageView voiceButtonContentImg, @NonNull View voiceButtonImg,
      @NonNull FrameLayout voiceLockLayout, @NonNull ProgressBar voiceProgressView) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.cancelView = cancelView;
    this.deleteView = deleteView;
    this.lockImg = lockImg;
    this.playPauseButton = playPauseButton;
    this.playingLayout = playingLayout;
    this.playingTimeText = playingTimeText;
    this.recordingTimeText = recordingTimeText;
    this.timeLayout = timeLayout;
    this.upImg = upImg;
    this.voiceButton = voiceButton;
    this.voiceButtonContentImg = voiceButtonContentImg;
    this.voiceButtonImg = voiceButtonImg;
    this.voiceLockLayout = voiceLockLayout;
    this.voiceProgressView = voiceProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRecordingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRecordingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent supply layout parameters while addView does the
    // attaching; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.voice_recording_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceRecordingViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup; if voiceButton is missing, ten lookups have already
    // succeeded, id holds R.id.voiceButton at the break, and the remaining four lookups are
    // skipped.
    missingId: {
      id = R.id.cancelLayout;
      // findChildViewById searches only below rootView, so an id carried by the root itself does
      // not satisfy any of these checks.
      LinearLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.cancelView;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.deleteView;
      ImageView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.lockImg;
      ImageView lockImg = ViewBindings.findChildViewById(rootView, id);
      if (lockImg == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.playingLayout;
      LinearLayout playingLayout = ViewBindings.findChildViewById(rootView, id);
      if (playingLayout == null) {
        break missingId;
      }

      id = R.id.playingTimeText;
      TextView playingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (playingTimeText == null) {
        break missingId;
      }

      id = R.id.recordingTimeText;
      TextView recordingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (recordingTimeText == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.upImg;
      ImageView upImg = ViewBindings.findChildViewById(rootView, id);
      if (upImg == null) {
        break missingId;
      }

      id = R.id.voiceButton;
      // From here on the declared types mix FrameLayout, ImageView, View and ProgressBar, and a
      // view of the wrong class with a matching id throws ClassCastException at its assignment.
      FrameLayout voiceButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      id = R.id.voiceButtonContentImg;
      ImageView voiceButtonContentImg = ViewBindings.findChildViewById(rootView, id);
      if (voiceButtonContentImg == null) {
        break missingId;
      }

      id = R.id.voiceButtonImg;
      View voiceButtonImg = ViewBindings.findChildViewById(rootView, id);
      if (voiceButtonImg == null) {
        break missingId;
      }

      id = R.id.voiceLockLayout;
      FrameLayout voiceLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceLockLayout == null) {
        break missingId;
      }

      id = R.id.voiceProgressView;
      // Last check; reaching the return means all fifteen views were found.
      ProgressBar voiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (voiceProgressView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a ConstraintLayout.
      return new VoiceRecordingViewBinding((ConstraintLayout) rootView, cancelLayout, cancelView,
          deleteView, lockImg, playPauseButton, playingLayout, playingTimeText, recordingTimeText,
          timeLayout, upImg, voiceButton, voiceButtonContentImg, voiceButtonImg, voiceLockLayout,
          voiceProgressView);
    }
    // getResourceName yields the package-qualified form package:id/entry for the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
