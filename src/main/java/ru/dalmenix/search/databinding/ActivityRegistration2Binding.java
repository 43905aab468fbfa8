/*
 * Binds the second registration layout. It holds three plain views under a FrameLayout root, plus
 * two included sub-layouts that are exposed as their own binding objects instead of raw views.
 * bind looks up each child in order. Each included root is found as a plain View and handed to the
 * matching binding's bind method, which checks that sub-layout's own views. A missing top-level
 * view causes a throw with its resource name. A complete result is passed to the private
 * constructor.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class ActivityRegistration2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backImageView;

  /**
   * Holds a nested binding for the busy-frame include, not the included view itself. Its views are
   * reached through this object.
   */
  @NonNull
  public final IncludeBusyFrameLayoutBinding busyFrame;

  @NonNull
  public final IncludeNoInternetConnectionLayoutBinding noInternetConnection;

  @NonNull
  public final FrameLayout registrationFrame;

  @NonNull
  public final TextView titleTextView;

  private ActivityRegistration2Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView backImageView, @NonNull IncludeBusyFrameLayoutBinding busyFrame,
      @NonNull IncludeNoInternetConnectionLayoutBinding noInternetConnection,
      @NonNull FrameLayout registrationFrame, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.busyFrame = busyFrame;
    this.noInternetConnection = noInternetConnection;
    this.registrationFrame = registrationFrame;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistration2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistration2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater. The parent argument only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_registration_2, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistration2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.busyFrame;
      // The include is looked up as a plain View, because only its binding needs the concrete
      // type. A null here is reported like any other missing view.
      View busyFrame = ViewBindings.findChildViewById(rootView, id);
      if (busyFrame == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups. If the included layout lacks one of its
      // own views, the exception comes from that bind, and registrationFrame and titleTextView are
      // never checked.
      IncludeBusyFrameLayoutBinding binding_busyFrame = IncludeBusyFrameLayoutBinding.bind(busyFrame);

      id = R.id.noInternetConnection;
      View noInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnection == null) {
        break missingId;
      }
      // Handled the same way as the busy frame: the found View is wrapped by its own binding,
      // which may throw for the included layout's missing children.
      IncludeNoInternetConnectionLayoutBinding binding_noInternetConnection = IncludeNoInternetConnectionLayoutBinding.bind(noInternetConnection);

      id = R.id.registrationFrame;
      FrameLayout registrationFrame = ViewBindings.findChildViewById(rootView, id);
      if (registrationFrame == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The nested bindings go to the constructor, not the raw include views. The root must be a
      // FrameLayout, or the cast throws ClassCastException.
      return new ActivityRegistration2Binding((FrameLayout) rootView, backImageView,
          binding_busyFrame, binding_noInternetConnection, registrationFrame, titleTextView);
    }
    // Only missing top-level ids reach this point. Failures inside the included layouts are thrown
    // by their own bind methods.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
