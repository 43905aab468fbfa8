package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.FrameWidget
import ru.dalmenix.search2.widgets.RadioGroup
import ru.dalmenix.search2.widgets.RadioWidget
import ru.dalmenix.search2.widgets.SelectWidget
import ru.dalmenix.search2.widgets.TaborFooterWidget
import ru.dalmenix.search2.widgets.TextInputWidget

/**
 * Typed references to the sixteen views of the registration form, each looked up once by bind.
 * Every property is non-null, so code holding the binding never has to check for an absent view.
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
  /**
   * Returns the same LinearLayout that was passed to bind; no other view is ever returned.
   */
  override fun getRoot(): View = rootView

  companion object {
    /**
     * Builds the binding from an already inflated tree. Lookups run in the order written, and the
     * first ID that comes back null stops bind with a NullPointerException. A view of another
     * class fails the nullable cast with ClassCastException instead. No partly filled binding is
     * ever returned.
     */
    @JvmStatic
    fun bind(rootView: View): RegistrationFormBinding {
      // The message uses getResourceName, so it shows the ID's package:type/name form rather than
      // the bare integer.
      val cityTextView = app.binding.o_2.b(R.id.cityTextView, rootView) as TextInputWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.cityTextView)))
      val countrySelect = app.binding.o_2.b(R.id.countrySelect, rootView) as SelectWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.countrySelect)))
      val dateFrame = app.binding.o_2.b(R.id.dateFrame, rootView) as FrameWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.dateFrame)))
      val dayText = app.binding.o_2.b(R.id.dayText, rootView) as TextInputWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.dayText)))
      val femaleRadio = app.binding.o_2.b(R.id.femaleRadio, rootView) as RadioWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.femaleRadio)))
      val footerView = app.binding.o_2.b(R.id.footerView, rootView) as TaborFooterWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.footerView)))
      val genderErrorText = app.binding.o_2.b(R.id.genderErrorText, rootView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.genderErrorText)))
      val genderGroup = app.binding.o_2.b(R.id.genderGroup, rootView) as RadioGroup?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.genderGroup)))
      val maleRadio = app.binding.o_2.b(R.id.maleRadio, rootView) as RadioWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.maleRadio)))
      val monthSelect = app.binding.o_2.b(R.id.monthSelect, rootView) as SelectWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.monthSelect)))
      val nameTextView = app.binding.o_2.b(R.id.nameTextView, rootView) as TextInputWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.nameTextView)))
      val passwordTextView = app.binding.o_2.b(R.id.passwordTextView, rootView) as TextInputWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.passwordTextView)))
      val registrationButton = app.binding.o_2.b(R.id.registrationButton, rootView) as PrimaryButtonL?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.registrationButton)))
      val termsOfUseTextView = app.binding.o_2.b(R.id.termsOfUseTextView, rootView) as ComposeView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.termsOfUseTextView)))
      val yearText = app.binding.o_2.b(R.id.yearText, rootView) as TextInputWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.yearText)))
      // The root is cast only after all fifteen children are found. A tree whose root is not a
      // LinearLayout therefore fails here with ClassCastException even when every child exists.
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
