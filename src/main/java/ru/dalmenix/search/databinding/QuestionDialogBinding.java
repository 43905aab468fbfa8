/*
 * Binds the question_dialog layout into final typed fields: a FrameLayout root holding an answer
 * button, a radio group for answers, an error layout, a progress layout and three text views.
 * inflate creates the view tree and hands it to bind. bind looks up the seven children by id in
 * declaration order and stops at the first one that is absent, reporting it by resource name.
 * Otherwise bind builds the instance through the private constructor, and code that keeps the
 * returned object can reach each view without further lookups.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;

public final class QuestionDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PrimaryButtonXL answerButton;

  /**
   * Only the group itself is bound; its individual buttons are not fields of this class, so they
   * must be reached through the group.
   */
  @NonNull
  public final RadioGroup answersRadioGroup;

  @NonNull
  public final LinearLayout errorAnswerLayout;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView rulesTextView;

  @NonNull
  public final TextView titleCounterText;

  private QuestionDialogBinding(@NonNull FrameLayout rootView,
      @NonNull PrimaryButtonXL answerButton, @NonNull RadioGroup answersRadioGroup,
      @NonNull LinearLayout errorAnswerLayout, @NonNull FrameLayout progressLayout,
      @NonNull TextView questionText, @NonNull TextView rulesTextView,
      @NonNull TextView titleCounterText) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.answersRadioGroup = answersRadioGroup;
    this.errorAnswerLayout = errorAnswerLayout;
    this.progressLayout = progressLayout;
    this.questionText = questionText;
    this.rulesTextView = rulesTextView;
    this.titleCounterText = titleCounterText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: nothing is attached, and the root's layout attributes are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // parameters. An attach request with a null parent fails at addView.
    View root = inflater.inflate(R.layout.question_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, it identifies the missing view.
    // For example, a layout lacking question_text fails after the first four lookups succeed, with
    // id equal to R.id.question_text.
    missingId: {
      id = R.id.answer_button;
      PrimaryButtonXL answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.answers_radio_group;
      RadioGroup answersRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (answersRadioGroup == null) {
        break missingId;
      }

      id = R.id.error_answer_layout;
      LinearLayout errorAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorAnswerLayout == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.rulesTextView;
      TextView rulesTextView = ViewBindings.findChildViewById(rootView, id);
      if (rulesTextView == null) {
        break missingId;
      }

      id = R.id.title_counter_text;
      TextView titleCounterText = ViewBindings.findChildViewById(rootView, id);
      if (titleCounterText == null) {
        break missingId;
      }

      // Reached only when all seven lookups return non-null; the root cast requires a FrameLayout.
      return new QuestionDialogBinding((FrameLayout) rootView, answerButton, answersRadioGroup,
          errorAnswerLayout, progressLayout, questionText, rulesTextView, titleCounterText);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
