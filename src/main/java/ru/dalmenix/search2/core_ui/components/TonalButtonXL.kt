/*
 * MaterialButton subclass, placed in the components package, styled by default from the theme's
 * buttonTonalXL attribute.
 */
package ru.dalmenix.search2.core_ui.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import ru.dalmenix.search.R

class TonalButtonXL(context: Context, attrs: AttributeSet?) :
    MaterialButton(context, attrs, R.attr.buttonTonalXL)
