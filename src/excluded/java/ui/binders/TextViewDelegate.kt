/*
 * Exposes a TextView's text and movement method as properties that read and write the view
 * directly, keeping no copy of their own.
 */
package ui.binders

import android.text.method.MovementMethod
import android.widget.TextView
import contracts.LicenseAgreementView

/**
 * Реализация [LicenseAgreementView] через [TextView]
 */
class TextViewDelegate(private val textView: TextView) : LicenseAgreementView {

    override var text: CharSequence
        get() = textView.text
        set(value) { textView.text = value }


    override var movementMethod: MovementMethod
        get() = textView.movementMethod
        set(value) { textView.movementMethod = value }

}
