/*
 * Lays out a phone-number input vertically: a headline, a country flag with its "+code" label, the
 * typed number with a format hint behind it, and an error line. The current country lives only on
 * flagView. XML attributes, restored state, setCountry and onCountrySelected each write it there
 * first and then call setPhoneFormatFromCountry, which reads it back through updateHintText. Every
 * format lookup uses PhoneCodes and falls back to Russia's entry when the country has none.
 * CountryAdapter and CountryViewHolder draw a country list in which each row shows a flag, a name
 * and a code and gets a CountryClickListener.
 */
package ru.dalmenix.search2.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import animation.CountryClickListener
import animation.CountrySelectedCallback
import animation.PhoneInputFilter
import animation.PhoneInputTouchListener
import animation.PhoneTextWatcher
import ru.dalmenix.search.databinding.ViewPhoneInputBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Country

/**
 * Виджет ввода номера телефона.
 */
@SuppressLint("ClickableViewAccessibility")
class PhoneInputView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * 4dp converted to pixels for the current screen density and truncated; at density 2.0 it
     * gives 8. setError uses it for the error padding.
     */
    val paddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()
    /**
     * Assigned once in init from the inflated children; every other method reads views only
     * through it.
     */
    @JvmField val binding: ViewPhoneInputBinding
    @JvmField var dropdownPopup: PopupWindow? = null

    init {
        // Inflating with this view as root attaches the layout's children here, so the
        // requiredView lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_phone_input, this)

        // Each requiredView call throws NullPointerException naming the missing resource, so a
        // layout without one of these ids fails at construction rather than later.
        binding = ViewPhoneInputBinding(
            this,
            requiredView(R.id.dropdownButton),
            requiredView(R.id.errorTextView),
            requiredView(R.id.flagView),
            requiredView(R.id.headlineTextView),
            requiredView(R.id.phoneCodeTextView),
            requiredView(R.id.phoneEditText),
            requiredView(R.id.phoneHintTextView),
            requiredView(R.id.textLayout)
        )

        orientation = VERTICAL

        // When the view is created without attributes, the headline and the country keep whatever
        // the inflated layout gives them.
        if (attrs != null) {
            val styledAttributes: TypedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.PhoneInputView
            )

            // Styleable entries are read by index: 1 holds the headline text, and 0 holds the
            // country ordinal read below. A missing headline becomes an empty string.
            val headlineText = styledAttributes.getString(1)
            binding.headlineTextView.text = headlineText ?: ""

            // An absent attribute yields Russia's ordinal.
            val initialCountryOrdinal = styledAttributes.getInt(
                0,
                Country.Russia.ordinal
            )

            // A null result from getOrNull falls back to Russia, as the missing-attribute default
            // does.
            val country = Country.values().getOrNull(initialCountryOrdinal) ?: Country.Russia
            // The flag must be set first, because setPhoneFormatFromCountry and updateHintText
            // take the country from flagView, not from their argument.
            binding.flagView.country = country
            setPhoneFormatFromCountry(country)

            // Recycled only after the last read from the array.
            styledAttributes.recycle()
        }

        // Assigning this array replaces any input filters that the layout declared.
        binding.phoneEditText.filters = arrayOf<InputFilter>(PhoneInputFilter(this))
        binding.dropdownButton.setOnTouchListener(PhoneInputTouchListener(this, context))
        binding.phoneEditText.addTextChangedListener(PhoneTextWatcher(this))
    }

    // Находит обязательную дочернюю view или бросает исключение, если её нет в разметке
    private fun <T : View> requiredView(id: Int): T =
        findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Shows "+code" for the country, rebuilds the hint and cuts over-long text to the format's
     * lengthMax. The "!!" throws if PhoneCodes has no entry for Russia either.
     */
    @SuppressLint("SetTextI18n")
    private fun setPhoneFormatFromCountry(country: Country) {
        val phoneFormat = PhoneCodes.phoneFormats[country] ?: PhoneCodes.phoneFormats[Country.Russia]!!

        val phoneCodeText: TextView = binding.phoneCodeTextView

        val phoneEditText: EditText = binding.phoneEditText

        // Устанавливаем телефонный код для выбранной страны
        phoneCodeText.text = "+${phoneFormat.code}"

        // The hint is built from the country now on flagView and the text as it stands before the
        // cut below.
        updateHintText()

        // Обрезаем номер до максимальной длины формата страны
        if (phoneEditText.length() > phoneFormat.lengthMax) {
            // Keeps only the first lengthMax characters. For example, 12 typed characters with a
            // lengthMax of 10 leave the first 10.
            phoneEditText.setText(phoneEditText.text.subSequence(0, phoneFormat.lengthMax).toString())
        }
    }

    /**
     * Обновляет текст и цвет подсказки, которая показывает формат номера
     * после уже введённой пользователем части.
     */
    fun updateHintText() {
        // Builds the hint by putting the typed text in front of the rest of the format template.
        // For example, with a 10-character template and 4 typed characters, the hint shows those 4
        // followed by the template's last 6. Once the typed text is as long as the template, the
        // hint is just the typed text.
        val flagWidget = binding.flagView
        val phoneHintText = binding.phoneHintTextView
        val phoneEditText = binding.phoneEditText

        // флаг отображает текущую страну
        val currentCountry = flagWidget.country

        val phoneFormat = PhoneCodes.phoneFormats[currentCountry] ?: PhoneCodes.phoneFormats[Country.Russia]!!

        val formattedPhoneNumber: String = phoneFormat.phone

        // пока поле ввода пустое получим пустую строку
        val textEnteredByUser = phoneEditText.text.subSequence(0, phoneEditText.text.length).toString()

        // отсекаем часть строки шаблона, которая уже была введена пользователем
        val formatTailForEnteredText =
            if (formattedPhoneNumber.length > phoneEditText.text.length) {
                // substring starts at the typed length, so it skips as many template characters as
                // the user has entered.
                formattedPhoneNumber.substring(phoneEditText.text.length)
            } else {
                ""
            }

        // Устанавливаем обновленный текст
        phoneHintText.text = "$textEnteredByUser$formatTailForEnteredText"

        // An empty field gets the base hint color. Once anything is typed, the lighter color is
        // used.
        val color = if (phoneEditText.text.isEmpty()) {
            R.color.tabor_base_hint_text_color
        } else {
            R.color.tabor_base_hint_light_text_color
        }

        phoneHintText.setTextColor(phoneHintText.context.getColor(color))
    }

    /** True when the typed number has as many digits as the chosen country's format asks. */
    val isValid: Boolean
        get() = (PhoneCodes.phoneFormats[binding.flagView.country] ?: PhoneCodes.phoneFormats[Country.Russia]!!)
            .let { binding.phoneEditText.text.length in it.lengthMin..it.lengthMax }

    fun getCompletePhone(): String {
        // Joins the "+code" label with the typed text and drops the leading "+". For example,
        // "+44" and "1234" give "441234".
        return "${binding.phoneCodeTextView.text}${binding.phoneEditText.text}".removePrefix("+")
    }

    /**
     * Expects the Bundle built by onSaveInstanceState, so the keys must match it. The country is
     * applied before the saved text is restored. A missing or non-Country value falls back to
     * Russia. The wrapped super state is unpacked before it goes to super. A state that is not a
     * Bundle goes to super unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var stateToPass = state

        if (stateToPass is Bundle) {
            binding.flagView.country = stateToPass.getSerializable("COUNTRY_STATE") as? Country ?: Country.Russia
            setPhoneFormatFromCountry(binding.flagView.country!!)

            // The saved text is put back as it was; it is not cut to the new format's length.
            binding.phoneEditText.setText(stateToPass.getString("PHONE_STATE"))

            stateToPass = stateToPass.getParcelable("SUPER_STATE")
        }

        super.onRestoreInstanceState(stateToPass)
    }

    /**
     * Wraps the parent's state together with the country and the raw text under the three keys
     * that onRestoreInstanceState reads.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()

        bundle.putSerializable("COUNTRY_STATE", binding.flagView.country)
        bundle.putString("PHONE_STATE", binding.phoneEditText.text.toString())
        bundle.putParcelable("SUPER_STATE", super.onSaveInstanceState())

        return bundle
    }

    fun setCountry(country: Country) {
        binding.flagView.country = country
        setPhoneFormatFromCountry(country)
    }

    /**
     * The text is replaced on every call. The error background and padding are applied only when
     * the error line changes from hidden to visible, and later calls return early once it is
     * visible.
     */
    fun setError(error: String) {
        binding.errorTextView.text = error

        if (binding.errorTextView.isVisible) {
            return
        }

        binding.errorTextView.isVisible = true
        binding.textLayout.setBackgroundResource(R.drawable.widget_text_input_error)
        binding.textLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
    }

    /**
     * Draws one row per country, in list order. The name resource and the format fall back to
     * Russia's entries when a country has none.
     */
    class CountryAdapter(
        val countries: List<Country>,
        @JvmField val listener: CountrySelectedCallback
    ) : RecyclerView.Adapter<CountryViewHolder>() {

        override fun getItemCount(): Int {
            return countries.size
        }

        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
            val country = countries[position]

            holder.flagWidget.country = country
            holder.countryNameView.setText(
                PhoneCodes.nameResIds[country] ?: PhoneCodes.nameResIds[Country.Russia]!!
            )

            val phoneFormat = PhoneCodes.phoneFormats[country] ?: PhoneCodes.phoneFormats[Country.Russia]!!

            holder.phoneCodeView.text = "+${phoneFormat.code}"
            // A new click listener is made on every bind, carrying this adapter and the row's
            // country.
            holder.itemView.setOnClickListener(CountryClickListener(this, country))
        }

        /**
         * viewType is ignored, so every row uses the same layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
            return CountryViewHolder(
                parent
            )
        }
    }

    /**
     * Inflates the row without attaching it, because RecyclerView attaches rows itself. The casts
     * throw if an id is missing or belongs to a view of another type.
     */
    class CountryViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_phone_input_adapter, parent, false)) {
        val flagWidget = itemView.findViewById<View>(R.id.flagWidget) as FlagWidget
        val countryNameView = itemView.findViewById<View>(R.id.countryNameTextView) as TextView
        val phoneCodeView = itemView.findViewById<View>(R.id.phoneCodeTextView) as TextView
    }

    companion object {
        /**
         * Defined on the companion so that listener objects can run the same steps as setCountry
         * on a given view and then close the popup. As a member of this class, it can call the
         * private setPhoneFormatFromCountry.
         */
        fun onCountrySelected(view: PhoneInputView, window: PopupWindow, country: Country) {
            view.binding.flagView.country = country
            view.setPhoneFormatFromCountry(country)

            window.dismiss()
        }
    }
}
