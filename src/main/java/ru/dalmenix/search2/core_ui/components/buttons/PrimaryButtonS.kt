/*
 * MaterialButton styled from the theme's buttonPrimaryS attribute; attrs defaults to null, so code
 * can construct it from a Context alone.
 */
package ru.dalmenix.search2.core_ui.components.buttons

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import ru.dalmenix.search.R

class PrimaryButtonS(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs, R.attr.buttonPrimaryS)
