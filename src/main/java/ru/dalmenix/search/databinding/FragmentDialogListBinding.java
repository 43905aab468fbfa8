package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.ads.AdsView;
import ru.dalmenix.search2.widgets.PopProgressWidget;

public final class FragmentDialogListBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdsView adsView;

  @NonNull
  public final RecyclerView dialogsRecyclerView;

  @NonNull
  public final FrameLayout disabledDialogsView;

  @NonNull
  public final FrameLayout emptyDialogsView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final PopProgressWidget popProgressView;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private FragmentDialogListBinding(@NonNull FrameLayout rootView, @NonNull AdsView adsView,
      @NonNull RecyclerView dialogsRecyclerView, @NonNull FrameLayout disabledDialogsView,
      @NonNull FrameLayout emptyDialogsView, @NonNull TextView emptyText,
      @NonNull PopProgressWidget popProgressView) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.dialogsRecyclerView = dialogsRecyclerView;
    this.disabledDialogsView = disabledDialogsView;
    this.emptyDialogsView = emptyDialogsView;
    this.emptyText = emptyText;
    this.popProgressView = popProgressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root stays detached and gets no parent-derived layout
   * params.
   */
  @NonNull
  public static FragmentDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attachment happens in the next step. A
    // null parent together with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from fragment_dialog_list. A root that is not a FrameLayout fails
   * the cast at the end.
   */
  @NonNull
  public static FragmentDialogListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The id variable always holds the id currently being looked up, so breaking out reports that
    // one. For example, if disabledDialogsView and empty_text are both missing, only
    // disabledDialogsView is named, because lookups stop at the first failure.
    missingId: {
      id = R.id.adsView;
      AdsView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.dialogsRecyclerView;
      RecyclerView dialogsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dialogsRecyclerView == null) {
        break missingId;
      }

      id = R.id.disabledDialogsView;
      FrameLayout disabledDialogsView = ViewBindings.findChildViewById(rootView, id);
      if (disabledDialogsView == null) {
        break missingId;
      }

      id = R.id.emptyDialogsView;
      FrameLayout emptyDialogsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDialogsView == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.popProgressView;
      PopProgressWidget popProgressView = ViewBindings.findChildViewById(rootView, id);
      if (popProgressView == null) {
        break missingId;
      }

      // Every lookup succeeded here, so all fields receive non-null views.
      return new FragmentDialogListBinding((FrameLayout) rootView, adsView, dialogsRecyclerView,
          disabledDialogsView, emptyDialogsView, emptyText, popProgressView);
    }
    // The numeric id is converted to its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
