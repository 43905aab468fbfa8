/*
 * Binds the root ConstraintLayout of the widget_audio_message layout to three child views found by
 * ID: a TextView, an ImageView and a ProgressBar. inflate creates the view tree and hands it to
 * bind. bind checks the children in a fixed order and either builds the binding with all three set
 * or throws, so no field is null afterwards.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class WidgetAudioMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioMessageLeftView;

  @NonNull
  public final ImageView audioMessagePlayPauseView;

  @NonNull
  public final ProgressBar audioMessageProgressView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private WidgetAudioMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioMessageLeftView, @NonNull ImageView audioMessagePlayPauseView,
      @NonNull ProgressBar audioMessageProgressView) {
    this.rootView = rootView;
    this.audioMessageLeftView = audioMessageLeftView;
    this.audioMessagePlayPauseView = audioMessagePlayPauseView;
    this.audioMessageProgressView = audioMessageProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAudioMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAudioMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_audio_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAudioMessageBinding bind(@NonNull View rootView) {
    // Lookups run in field order and the first null ends them. If audioMessageLeftView is found
    // but audioMessagePlayPauseView is not, id still holds R.id.audioMessagePlayPauseView and the
    // progress view is never searched.
    int id;
    missingId: {
      id = R.id.audioMessageLeftView;
      TextView audioMessageLeftView = ViewBindings.findChildViewById(rootView, id);
      if (audioMessageLeftView == null) {
        break missingId;
      }

      id = R.id.audioMessagePlayPauseView;
      ImageView audioMessagePlayPauseView = ViewBindings.findChildViewById(rootView, id);
      if (audioMessagePlayPauseView == null) {
        break missingId;
      }

      id = R.id.audioMessageProgressView;
      ProgressBar audioMessageProgressView = ViewBindings.findChildViewById(rootView, id);
      if (audioMessageProgressView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, so bind
      // must receive the root of this layout, not a child of it.
      return new WidgetAudioMessageBinding((ConstraintLayout) rootView, audioMessageLeftView,
          audioMessagePlayPauseView, audioMessageProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
