package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.CodeInputView

/**
 * Binding for the code confirmation layout with twelve required children. newPasswordView and
 * sendCodeAgainButton are both PrimaryButtonL, and smsBlockView and missCallLayout are both
 * LinearLayout.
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
     * Lookups run in declaration order. The first absent ID throws a NullPointerException with its
     * resource name, and a class mismatch throws ClassCastException. Nothing is returned until all
     * twelve succeed.
     */
    @JvmStatic
    fun bind(rootView: View): CodeConfirmationBinding {
      val codeErrorTextView = app.binding.o_2.b(R.id.codeErrorTextView, rootView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.codeErrorTextView)))
      val codeInputView = app.binding.o_2.b(R.id.codeInputView, rootView) as CodeInputView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.codeInputView)))
      val enterCodeHeadlineTextView =
          app.binding.o_2.b(R.id.enterCodeHeadlineTextView, rootView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.enterCodeHeadlineTextView)))
      val helpView = app.binding.o_2.b(R.id.helpView, rootView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.helpView)))
      val hintView = app.binding.o_2.b(R.id.hintView, rootView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.hintView)))
      val missCallLayout = app.binding.o_2.b(R.id.missCallLayout, rootView) as LinearLayout?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.missCallLayout)))
      val missCallText = app.binding.o_2.b(R.id.missCallText, rootView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.missCallText)))
      val newPasswordView = app.binding.o_2.b(R.id.newPasswordView, rootView) as PrimaryButtonL?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.newPasswordView)))
      val sendCodeAgainButton =
          app.binding.o_2.b(R.id.sendCodeAgainButton, rootView) as PrimaryButtonL?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.sendCodeAgainButton)))
      val smsBlockView = app.binding.o_2.b(R.id.smsBlockView, rootView) as LinearLayout?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.smsBlockView)))
      // This block is cast to FrameLayout, unlike the LinearLayout blocks around it. If the layout
      // changes its type, bind fails here.
      val smsDelimiterBlockView =
          app.binding.o_2.b(R.id.smsDelimiterBlockView, rootView) as FrameLayout?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.smsDelimiterBlockView)))
      val yourPhoneTextView = app.binding.o_2.b(R.id.yourPhoneTextView, rootView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.yourPhoneTextView)))
      // The root must be a LinearLayout. It is checked only after every child has been found.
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
