/*
 * Supplies a RadioGroup check-change listener whose callback does nothing.
 */
package ru.dalmenix.search2.widgets

class EmptyCheckedChangeListener internal constructor() : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(id: Int, checked: Boolean) {

    }
}
