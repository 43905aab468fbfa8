/*
 * Holds a fixed palette of Compose colors as constants, grouped into hue families with numeric
 * shade suffixes. It has no behavior, so changing a value changes every place that reads it.
 */
package app.ui.calling

import androidx.compose.ui.graphics.Color

/**
 * Entries are plain vals that callers read directly. Only Gray200 and Teal400 are private, so they
 * cannot be referenced outside this object.
 */
object DefaultColors {

    /**
     * Orange, OrangeDeep, White and Amber have no numeric shade suffix, unlike every other entry.
     */
    val Orange = Color(0xFFFF8C42)
    val OrangeDeep = Color(0xFFFF6B35)
    val Gray950 = Color(0xFF131313)
    val Gray850 = Color(0xFF2D2D2D)
    val Gray900 = Color(0xFF29292E)
    val Gray700 = Color(0xFF45454A)
    val Gray600 = Color(0xFF565656)
    val Gray500 = Color(0xFF808080)
    val Gray300 = Color(0xFFBFBFBF)
    val Gray250 = Color(0xFFC1C1C1)
    private val Gray200 = Color(0xFFCCCCCC)
    val Gray150 = Color(0xFFDCDCDC)
    val Gray100 = Color(0xFFF0F0F0)
    val Gray50 = Color(0xFFF5F5F5)
    val White = Color(0xFFFFFFFF)
    val Green950 = Color(0xFF233428)
    val Green900 = Color(0xFF29372D)
    val Green600 = Color(0xFF2A8F28)
    val Green500 = Color(0xFF54B652)
    val Green200 = Color(0xFFB2E8B0)
    val Green50 = Color(0xFFE3F6E2)
    val Coral950 = Color(0xFF342523)
    val Coral900 = Color(0xFF422F2C)
    val Coral600 = Color(0xFFEC6432)
    val Coral500 = Color(0xFFFF7F50)
    val Coral200 = Color(0xFFF9DFD6)
    val Coral100 = Color(0xFFFFEBE4)
    val Coral50 = Color(0xFFFFF2EE)
    /**
     * The Red entries are not in shade order: 500 comes before 600 and 400.
     */
    val Red500 = Color(0xFFF32D2D)
    val Red600 = Color(0xFFE73A3A)
    val Red400 = Color(0xFFFB4C3C)
    val Teal950 = Color(0xFF23342E)
    val Teal900 = Color(0xFF2D433B)
    val Teal600 = Color(0xFF43B088)
    val Teal500 = Color(0xFF52CC9F)
    private val Teal400 = Color(0xFF68DEB3)
    val Teal300 = Color(0xFF80E8D3)
    val Teal50 = Color(0xFFECF7F3)
    val Amber = Color(0xFFFFBF53)
    val Blue950 = Color(0xFF232634)
    val Blue900 = Color(0xFF2D3243)
    val Blue600 = Color(0xFF375AD6)
    val Blue500 = Color(0xFF4D74FF)
    val Blue200 = Color(0xFFB0BDE8)
    val Blue50 = Color(0xFFE0EDFF)
}
