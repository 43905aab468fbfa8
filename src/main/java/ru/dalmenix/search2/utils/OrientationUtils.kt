/*
 * Offers one static check that unconditionally reports the orientation should not be shown.
 */
package ru.dalmenix.search2.utils

import kotlin.jvm.JvmStatic

class OrientationUtils {
    companion object {
        @JvmStatic
        fun shouldShowOrientation(): Boolean {
            return false
        }
    }
}
