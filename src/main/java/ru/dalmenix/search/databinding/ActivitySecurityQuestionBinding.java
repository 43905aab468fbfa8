/*
 * Gives typed access to seven views of the security-question layout, with a FrameLayout root.
 * inflate creates the layout tree and delegates to bind, which resolves the views by id in
 * declaration order and builds the binding only if every one is found. tiwAnswer and
 * tiwAnswerAgain are both TextInputWidget fields but are looked up under separate ids, so each
 * holds the view found for its own id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.SelectWidget;
import ru.dalmenix.search2.widgets.TaborActionButton;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class ActivitySecurityQuestionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TaborActionButton btnBack;

  @NonNull
  public final PrimaryButtonL bwSave;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SelectWidget swQuestion;

  @NonNull
  public final TextInputWidget tiwAnswer;

  @NonNull
  public final TextInputWidget tiwAnswerAgain;

  @NonNull
  public final TextView tvTitle;

  private ActivitySecurityQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull TaborActionButton btnBack, @NonNull PrimaryButtonL bwSave,
      @NonNull ScrollView scrollView, @NonNull SelectWidget swQuestion,
      @NonNull TextInputWidget tiwAnswer, @NonNull TextInputWidget tiwAnswerAgain,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.bwSave = bwSave;
    this.scrollView = scrollView;
    this.swQuestion = swQuestion;
    this.tiwAnswer = tiwAnswer;
    this.tiwAnswerAgain = tiwAnswerAgain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added by hand, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_security_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If tiwAnswer is absent, btnBack through swQuestion have already been found, id is
    // R.id.tiwAnswer, and the break skips the remaining two lookups and the constructor.
    missingId: {
      id = R.id.btnBack;
      TaborActionButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.bwSave;
      PrimaryButtonL bwSave = ViewBindings.findChildViewById(rootView, id);
      if (bwSave == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swQuestion;
      SelectWidget swQuestion = ViewBindings.findChildViewById(rootView, id);
      if (swQuestion == null) {
        break missingId;
      }

      id = R.id.tiwAnswer;
      TextInputWidget tiwAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tiwAnswer == null) {
        break missingId;
      }

      id = R.id.tiwAnswerAgain;
      TextInputWidget tiwAnswerAgain = ViewBindings.findChildViewById(rootView, id);
      if (tiwAnswerAgain == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout.
      return new ActivitySecurityQuestionBinding((FrameLayout) rootView, btnBack, bwSave, scrollView,
          swQuestion, tiwAnswer, tiwAnswerAgain, tvTitle);
    }
    // Resolves the failing id to its resource name, so the exception text identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
