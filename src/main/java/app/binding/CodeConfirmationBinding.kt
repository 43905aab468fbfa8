/*
 * Binds the code-confirmation layout, whose LinearLayout root holds twelve required child views.
 * Among them are the code input, its error text, a missed-call block, an SMS block and two
 * PrimaryButtonL buttons. bind resolves every child with ViewBindings.findChildViewById, fails
 * fast on the first absent ID, and hands the typed references to the constructor. The instance
 * then stays a plain holder, and callers read or change the views through its properties.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.CodeInputView

/**
 * Every property is non-null because bind refuses to build an instance when any listed ID is
 * absent, so callers need no null checks.
 */
class CodeConfirmationBinding(
  val rootView: LinearLayout,
  val codeErrorTextView: TextView,
  val codeInputView: CodeInputView,
  val enterCodeHeadlineTextView: TextView,
  val helpView: TextView,
  val hintView: TextView,
  val missCallLayout: LinearLayout,
  val missCallText: TextView,
  val newPasswordView: PrimaryButtonL,
  val sendCodeAgainButton: PrimaryButtonL,
  val smsBlockView: LinearLayout,
  val smsDelimiterBlockView: FrameLayout,
  val yourPhoneTextView: TextView,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    /**
     * Exposes bind as a true static method so Java code can call
     * CodeConfirmationBinding.bind(view) directly.
     */
    @JvmStatic
    fun bind(rootView: View): CodeConfirmationBinding {
      // Lookups run top to bottom. If codeErrorTextView is present but codeInputView is missing,
      // bind throws at the next statement and never examines the remaining IDs.
      val codeErrorTextView = ViewBindings.findChildViewById(rootView, R.id.codeErrorTextView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.codeErrorTextView)))
      // A view found under this ID that is not a CodeInputView throws ClassCastException from the
      // cast, not the NullPointerException below.
      val codeInputView = ViewBindings.findChildViewById(rootView, R.id.codeInputView) as CodeInputView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.codeInputView)))
      val enterCodeHeadlineTextView =
          ViewBindings.findChildViewById(rootView, R.id.enterCodeHeadlineTextView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.enterCodeHeadlineTextView)))
      val helpView = ViewBindings.findChildViewById(rootView, R.id.helpView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.helpView)))
      val hintView = ViewBindings.findChildViewById(rootView, R.id.hintView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.hintView)))
      // missCallLayout and missCallText are separate required views. Removing either ID from the
      // layout makes bind throw, even if the screen never shows the missed-call block.
      val missCallLayout = ViewBindings.findChildViewById(rootView, R.id.missCallLayout) as LinearLayout?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.missCallLayout)))
      val missCallText = ViewBindings.findChildViewById(rootView, R.id.missCallText) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.missCallText)))
      val newPasswordView = ViewBindings.findChildViewById(rootView, R.id.newPasswordView) as PrimaryButtonL?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.newPasswordView)))
      val sendCodeAgainButton =
          ViewBindings.findChildViewById(rootView, R.id.sendCodeAgainButton) as PrimaryButtonL?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.sendCodeAgainButton)))
      val smsBlockView = ViewBindings.findChildViewById(rootView, R.id.smsBlockView) as LinearLayout?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.smsBlockView)))
      // This block is typed as FrameLayout while smsBlockView is a LinearLayout. Changing either
      // tag's type in the layout requires changing the matching cast here.
      val smsDelimiterBlockView =
          ViewBindings.findChildViewById(rootView, R.id.smsDelimiterBlockView) as FrameLayout?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.smsDelimiterBlockView)))
      val yourPhoneTextView = ViewBindings.findChildViewById(rootView, R.id.yourPhoneTextView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.yourPhoneTextView)))
      // The root must be a LinearLayout. The cast runs last, so a mismatched root is reported only
      // after all twelve children resolve.
      return CodeConfirmationBinding(
        rootView = rootView as LinearLayout,
        codeErrorTextView = codeErrorTextView,
        codeInputView = codeInputView,
        enterCodeHeadlineTextView = enterCodeHeadlineTextView,
        helpView = helpView,
        hintView = hintView,
        missCallLayout = missCallLayout,
        missCallText = missCallText,
        newPasswordView = newPasswordView,
        sendCodeAgainButton = sendCodeAgainButton,
        smsBlockView = smsBlockView,
        smsDelimiterBlockView = smsDelimiterBlockView,
        yourPhoneTextView = yourPhoneTextView,
      )
    }
  }
}
