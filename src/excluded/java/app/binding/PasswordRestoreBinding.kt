/*
 * Wraps an already inflated password-restore layout so callers reach its root and nine child views
 * through typed properties instead of repeated lookups. The companion bind builds the wrapper. It
 * resolves each child by resource ID through app.binding.o_2.b, casts it to the expected widget
 * type, and passes the children and the root (cast to FrameLayout) to the constructor. Nothing
 * here inflates views or keeps state beyond these references. The caller therefore owns inflation
 * and must call bind only after the layout exists.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.PhoneInputView
import ru.dalmenix.search2.widgets.TextInputWidget

class PasswordRestoreBinding(
  val rootView: FrameLayout,
  val birthYearView: TextInputWidget,
  val emailView: TextInputWidget,
  val phoneInputView: PhoneInputView,
  val restoreByEmailLayout: LinearLayout,
  val restoreByPhoneLayout: LinearLayout,
  val restorePasswordByEmailView: PrimaryButtonL,
  val restorePasswordByPhoneView: PrimaryButtonL,
  val switchToRestoreByEmailView: TextView,
  val switchToRestoreByPhoneView: TextView,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    /**
     * Makes bind callable from Java as a static method, in addition to the Companion access Kotlin
     * uses.
     */
    @JvmStatic
    fun bind(rootView: View): PasswordRestoreBinding {
      // Each lookup is null-checked in order, so the first absent ID stops bind with a
      // NullPointerException and the later lookups never run. The message carries the full
      // resource name, for example "Missing required view with ID: <package>:id/birthYearView". A
      // view that is found but has another type fails at the cast with ClassCastException instead.
      val birthYearView = app.binding.o_2.b(R.id.birthYearView, rootView) as TextInputWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.birthYearView)))
      val emailView = app.binding.o_2.b(R.id.emailView, rootView) as TextInputWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.emailView)))
      val phoneInputView = app.binding.o_2.b(R.id.phoneInputView, rootView) as PhoneInputView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.phoneInputView)))
      // The two layouts and the two switch texts are bound separately, so the caller decides which
      // restore mode is visible; this class does not toggle them.
      val restoreByEmailLayout =
          app.binding.o_2.b(R.id.restoreByEmailLayout, rootView) as LinearLayout?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.restoreByEmailLayout)))
      val restoreByPhoneLayout =
          app.binding.o_2.b(R.id.restoreByPhoneLayout, rootView) as LinearLayout?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.restoreByPhoneLayout)))
      val restorePasswordByEmailView =
          app.binding.o_2.b(R.id.restorePasswordByEmailView, rootView) as PrimaryButtonL?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.restorePasswordByEmailView)))
      val restorePasswordByPhoneView =
          app.binding.o_2.b(R.id.restorePasswordByPhoneView, rootView) as PrimaryButtonL?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.restorePasswordByPhoneView)))
      val switchToRestoreByEmailView =
          app.binding.o_2.b(R.id.switchToRestoreByEmailView, rootView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.switchToRestoreByEmailView)))
      val switchToRestoreByPhoneView =
          app.binding.o_2.b(R.id.switchToRestoreByPhoneView, rootView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.switchToRestoreByPhoneView)))
      // The root is cast only after every child is found. A root that is not a FrameLayout
      // therefore raises ClassCastException here, even when all children are present.
      return PasswordRestoreBinding(
        rootView = rootView as FrameLayout,
        birthYearView = birthYearView,
        emailView = emailView,
        phoneInputView = phoneInputView,
        restoreByEmailLayout = restoreByEmailLayout,
        restoreByPhoneLayout = restoreByPhoneLayout,
        restorePasswordByEmailView = restorePasswordByEmailView,
        restorePasswordByPhoneView = restorePasswordByPhoneView,
        switchToRestoreByEmailView = switchToRestoreByEmailView,
        switchToRestoreByPhoneView = switchToRestoreByPhoneView,
      )
    }
  }
}
