/*
 * Binds a country-change layout with a LinearLayout root and six required children: two text views
 * for the country, a phone number input, a send button, a text used as a "why" action, and a
 * footer widget. bind finds each child by ID among the root's descendants, throws
 * NullPointerException with the resource name on the first miss, and casts the root last.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.TaborFooterWidget
import ru.dalmenix.search2.widgets.TextInputWidget

class CountryChangeBinding(
  val rootView: LinearLayout,
  val changeCountryView: TextView,
  val countryTextView: TextView,
  val footerView: TaborFooterWidget,
  val phoneNumberView: TextInputWidget,
  val sendButton: PrimaryButtonL,
  val whyButton: TextView,
) : ViewBinding {
  override fun getRoot(): View = rootView

  companion object {
    @JvmStatic
    fun bind(rootView: View): CountryChangeBinding {
      // Both changeCountryView and whyButton are plain TextView fields. Any click handling is
      // attached by callers through these properties.
      val changeCountryView = ViewBindings.findChildViewById(rootView, R.id.changeCountryView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.changeCountryView)))
      val countryTextView = ViewBindings.findChildViewById(rootView, R.id.countryTextView) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.countryTextView)))
      // TaborFooterWidget must match the layout's tag type exactly or a subtype of it, otherwise
      // the cast throws ClassCastException.
      val footerView = ViewBindings.findChildViewById(rootView, R.id.footerView) as TaborFooterWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.footerView)))
      val phoneNumberView = ViewBindings.findChildViewById(rootView, R.id.phoneNumberView) as TextInputWidget?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.phoneNumberView)))
      val sendButton = ViewBindings.findChildViewById(rootView, R.id.sendButton) as PrimaryButtonL?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.sendButton)))
      val whyButton = ViewBindings.findChildViewById(rootView, R.id.whyButton) as TextView?
          ?: throw NullPointerException(
              "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.whyButton)))
      // Construction happens only after all six lookups succeed, so a half-filled binding can
      // never be observed.
      return CountryChangeBinding(
        rootView = rootView as LinearLayout,
        changeCountryView = changeCountryView,
        countryTextView = countryTextView,
        footerView = footerView,
        phoneNumberView = phoneNumberView,
        sendButton = sendButton,
        whyButton = whyButton,
      )
    }
  }
}
