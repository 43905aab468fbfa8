/*
 * MaterialButton subclass whose default styling comes from the theme's buttonTonalXS attribute,
 * passed as defStyleAttr at inflation.
 */
package ru.dalmenix.search2.core_ui.components.buttons

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import ru.dalmenix.search.R

class TonalButtonXS(context: Context, attrs: AttributeSet?) :
    MaterialButton(context, attrs, R.attr.buttonTonalXS)
