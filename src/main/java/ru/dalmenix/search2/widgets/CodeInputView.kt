/*
 * Presents a four-field code entry built from view_code_input, one EditText per character. The
 * fields are collected in order into edits, which fixes the order in which setCode fills them and
 * getCode joins them. Each field selects all its text on focus and gets its own
 * FocusAdvanceWatcher. The four texts are saved and restored together with the parent state in a
 * Bundle.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import animation.EditTextToStringFunction
import animation.FocusAdvanceWatcher
import ru.dalmenix.search.databinding.ViewCodeInputBinding
import ru.dalmenix.search.R

class CodeInputView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    private val binding: ViewCodeInputBinding
    val edits: List<EditText>

    init {
        LayoutInflater.from(context).inflate(R.layout.view_code_input, this)

        val sign1EditText = findEditText(R.id.sign1EditText)
        val sign2EditText = findEditText(R.id.sign2EditText)
        val sign3EditText = findEditText(R.id.sign3EditText)
        val sign4EditText = findEditText(R.id.sign4EditText)

        binding = ViewCodeInputBinding.bind(this)

        edits = listOf(sign1EditText, sign2EditText, sign3EditText, sign4EditText)

        edits.forEach { edit ->
            edit.setSelectAllOnFocus(true)
            edit.addTextChangedListener(FocusAdvanceWatcher(edit))
        }
    }

    private fun findEditText(id: Int): EditText {
        // Fails during construction, naming the resource, if the layout lacks one of the fields.
        return findViewById(id) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var parcelState = state
        // A state that is not a Bundle goes to the parent unchanged.
        if (parcelState is Bundle) {
            binding.sign1EditText.setText(parcelState.getString("CODE1_STATE"))
            binding.sign2EditText.setText(parcelState.getString("CODE2_STATE"))
            binding.sign3EditText.setText(parcelState.getString("CODE3_STATE"))
            binding.sign4EditText.setText(parcelState.getString("CODE4_STATE"))
            parcelState = parcelState.getParcelable("SUPER_STATE")
        }
        super.onRestoreInstanceState(parcelState)
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putString("CODE1_STATE", binding.sign1EditText.text.toString())
        bundle.putString("CODE2_STATE", binding.sign2EditText.text.toString())
        bundle.putString("CODE3_STATE", binding.sign3EditText.text.toString())
        bundle.putString("CODE4_STATE", binding.sign4EditText.text.toString())
        bundle.putParcelable("SUPER_STATE", super.onSaveInstanceState())
        return bundle
    }

    fun setCode(value: String) {
        // Fills one field per character: for "12" only the first two fields change and the rest
        // keep their text, and characters past the fourth are dropped by getOrNull.
        for ((index, sign) in value.withIndex()) {
            edits.getOrNull(index)?.setText(sign.toString())
        }
    }

    fun getCode(): String {
        // Joins the fields with no separator, in edits order.
        return edits.joinToString("", transform = EditTextToStringFunction())
    }
}
