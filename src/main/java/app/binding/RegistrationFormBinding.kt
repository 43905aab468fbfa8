/*
 * Binds the registration form layout: a LinearLayout root with fifteen required children. These
 * are the text inputs for name, password, city, day and year, selects for country and month, a
 * date frame, two gender radios with their group and error text, a footer, a PrimaryButtonL button
 * and a ComposeView for terms text. bind resolves them in declaration order with
 * ViewBindings.findChildViewById and stops at the first missing ID. The constructed object only
 * holds references, and callers wire listeners and validation through its properties.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.FrameWidget
import ru.dalmenix.search2.widgets.RadioGroup
import ru.dalmenix.search2.widgets.RadioWidget
import ru.dalmenix.search2.widgets.SelectWidget
import ru.dalmenix.search2.widgets.TaborFooterWidget
import ru.dalmenix.search2.widgets.TextInputWidget

/**
 * All fifteen child properties are non-null by construction. A layout variant lacking any one of
 * these IDs cannot be bound with this class.
 */
class RegistrationFormBinding(
  val rootView: LinearLayout,
  val cityTextView: TextInputWidget,
  val countrySelect: SelectWidget,
  val dateFrame: FrameWidget,
  val dayText: TextInputWidget,
  val femaleRadio: RadioWidget,
  val footerView: TaborFooterWidget,
  val genderErrorText: TextView,
  val genderGroup: RadioGroup,
  val maleRadio: RadioWidget,
  val monthSelect: SelectWidget,
  val nameTextView: TextInputWidget,
  val passwordTextView: TextInputWidget,
  val registrationButton: PrimaryButtonL,
  val termsOfUseTextView: ComposeView,
  val yearText: TextInputWidget,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    /**
     * Static for Java callers; Kotlin reaches the same function through the companion.
     */
    @JvmStatic
    fun bind(rootView: View): RegistrationFormBinding {
      // Every lookup follows the same pattern. A null result throws NullPointerException with
      // getResourceName, e.g. "<package>:id/cityTextView", and a wrong widget type throws
      // ClassCastException at the cast.
      val cityTextView = ViewBindings.findChildViewById(rootView, R.id.cityTextView) as TextInputWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.cityTextView)))
      val countrySelect = ViewBindings.findChildViewById(rootView, R.id.countrySelect) as SelectWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.countrySelect)))
      val dateFrame = ViewBindings.findChildViewById(rootView, R.id.dateFrame) as FrameWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.dateFrame)))
      val dayText = ViewBindings.findChildViewById(rootView, R.id.dayText) as TextInputWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.dayText)))
      // femaleRadio and maleRadio are bound separately from genderGroup, though the layout may
      // nest them inside it. findChildViewById searches all descendants, so nesting does not hide
      // them.
      val femaleRadio = ViewBindings.findChildViewById(rootView, R.id.femaleRadio) as RadioWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.femaleRadio)))
      val footerView = ViewBindings.findChildViewById(rootView, R.id.footerView) as TaborFooterWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.footerView)))
      val genderErrorText = ViewBindings.findChildViewById(rootView, R.id.genderErrorText) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.genderErrorText)))
      // RegistrationFormBinding.RadioGroup here is the app's own widget type from the imports, not
      // android.widget.RadioGroup. A platform RadioGroup under this ID would fail the cast.
      val genderGroup = ViewBindings.findChildViewById(rootView, R.id.genderGroup) as RadioGroup?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.genderGroup)))
      val maleRadio = ViewBindings.findChildViewById(rootView, R.id.maleRadio) as RadioWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.maleRadio)))
      val monthSelect = ViewBindings.findChildViewById(rootView, R.id.monthSelect) as SelectWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.monthSelect)))
      val nameTextView = ViewBindings.findChildViewById(rootView, R.id.nameTextView) as TextInputWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.nameTextView)))
      val passwordTextView = ViewBindings.findChildViewById(rootView, R.id.passwordTextView) as TextInputWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.passwordTextView)))
      val registrationButton = ViewBindings.findChildViewById(rootView, R.id.registrationButton) as PrimaryButtonL?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.registrationButton)))
      // A ComposeView is a View, so it is found like the others. Its content is set by callers
      // after binding.
      val termsOfUseTextView = ViewBindings.findChildViewById(rootView, R.id.termsOfUseTextView) as ComposeView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.termsOfUseTextView)))
      val yearText = ViewBindings.findChildViewById(rootView, R.id.yearText) as TextInputWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.yearText)))
      // The root cast is the last step, so a root other than LinearLayout is reported only after
      // all fifteen children have been found.
      return RegistrationFormBinding(
        rootView = rootView as LinearLayout,
        cityTextView = cityTextView,
        countrySelect = countrySelect,
        dateFrame = dateFrame,
        dayText = dayText,
        femaleRadio = femaleRadio,
        footerView = footerView,
        genderErrorText = genderErrorText,
        genderGroup = genderGroup,
        maleRadio = maleRadio,
        monthSelect = monthSelect,
        nameTextView = nameTextView,
        passwordTextView = passwordTextView,
        registrationButton = registrationButton,
        termsOfUseTextView = termsOfUseTextView,
        yearText = yearText,
      )
    }
  }
}
