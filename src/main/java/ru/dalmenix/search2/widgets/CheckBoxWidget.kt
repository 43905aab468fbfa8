/*
 * Wraps the SelectCheckbox composable as an Android view: text, checked flag and size live in
 * Compose state, filled from XML attributes in init and changed through the public setters.
 * Content reads that state, so any setter call recomposes the checkbox. A user toggle flows
 * through handleCheckedChange, which updates checkedState and then calls the handler set with
 * setOnClickHandler. Size and checked flag survive recreation through a Bundle.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.selects.SelectCheckbox
import styles.StyleableAttrs

class CheckBoxWidget(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs, 0) {
    companion object {

        @Composable
        private fun Content(viewModel: CheckBoxWidget) {
            // onCheckedChange is remembered per widget, so the same lambda is passed on each
            // recomposition.
            SelectCheckbox(
                checked = viewModel.isChecked(),
                text = viewModel.textState.value,
                textStyle = TextStyle(
                    fontSize = when (viewModel.sizeState.intValue) {
                        // Size 1 gives 17sp text and 12dp spacing; any other value gives 16sp and
                        // 8dp.
                        1 -> 17.sp
                        else -> 16.sp
                    },
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.25.sp,
                    lineHeight = 20.sp,
                ),
                spacing = when (viewModel.sizeState.intValue) {
                    1 -> 12.dp
                    else -> 8.dp
                },
                onCheckedChange = remember(key1 = viewModel) {
                    { newValue: Boolean ->
                        handleCheckedChange(viewModel, newValue)
                    }
                }
            )
        }

        private fun handleCheckedChange(viewModel: CheckBoxWidget, newValue: Boolean) {
            // The state changes before the handler runs, so a handler that calls isChecked sees
            // the new value; with no handler only the state changes.
            viewModel.checkedState.value = newValue
            viewModel.clickHandler?.invoke(newValue)
        }
    }

    @Composable
    override fun Content() {
        app.ui.calling.ThemeColors2.AppTheme {
            Content(this@CheckBoxWidget)
        }
    }

    private val textState = mutableStateOf("")
    private val checkedState = mutableStateOf(false)
    private val sizeState = mutableIntStateOf(0)

    private var clickHandler: ((Boolean) -> Unit)? = null

    init {
        // Without attributes the defaults stay: empty text, size 0, unchecked. Styleable indexes
        // are 0 size, 1 checked, 2 text.
        attrs?.let {
            context.obtainStyledAttributes(attrs, StyleableAttrs.checkBoxWidget, 0, 0).apply {
                textState.value = this.getString(2) ?: ""
                setSizeState(this.getInt(0, 0))
                setChecked(getBoolean(1, false))
                recycle()
            }
        }
    }

    fun setText(value: String) {
        textState.value = value
    }

    private fun setSizeState(value: Int) {
        sizeState.intValue = value
    }

    fun isChecked(): Boolean = checkedState.value

    fun setChecked(value: Boolean) {
        checkedState.value = value
    }

    fun setOnClickHandler(handler: (Boolean) -> Unit) {
        clickHandler = handler
    }

    /**
     * Restores only size and checked flag, matching the keys written by onSaveInstanceState.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as Bundle
        super.onRestoreInstanceState(bundle.getParcelable("SUPER_STATE"))
        setSizeState(bundle.getInt("size", 0))
        setChecked(bundle.getBoolean("isChecked", false))
    }

    override fun onSaveInstanceState(): Parcelable {
        val state = super.onSaveInstanceState()
        val bundle = Bundle()
        bundle.putParcelable("SUPER_STATE", state)
        bundle.putInt("size", sizeState.intValue)
        bundle.putBoolean("isChecked", isChecked())
        return bundle
    }
}
