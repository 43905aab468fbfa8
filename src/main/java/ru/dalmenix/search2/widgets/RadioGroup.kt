/*
 * Makes every RadioWidget found at any depth under this layout act as one exclusive choice. On
 * each layout pass it collects them again and attaches a listener to each. When any widget reports
 * a change, all the others are unchecked and the group's own listener is notified.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

class RadioGroup(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    /**
     * A no-op default, so onChecked can be called before any listener is set.
     */
    private var listener: OnCheckedListener = object : OnCheckedListener { override fun onChecked() {} }
    /**
     * Empty until the first layout pass, so getCheckedId returns 0 before then.
     */
    private var items: List<RadioWidget> = listOf()

    private fun setCheckedOnly(radio: RadioWidget) {
        items.forEach { item ->
            if (item != radio) {
                item.setChecked(false)
            }
        }
    }

    fun getCheckedId(): Int {
        // Returns the id of the first checked widget in collection order. hasChecked counts a
        // checked widget whose id is 0 or negative, such as View.NO_ID, as nothing checked.
        return items.find { it.isChecked }?.id ?: 0
    }

    val hasChecked: Boolean
        get() = getCheckedId() > 0

    /**
     * Widgets are collected again on every pass, so ones added after the last pass are picked up
     * on the next one, and each widget's listener is replaced.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        items = collectRadioWidgets(this)
        items.forEach { radio ->
            radio.setOnCheckedListener(object : RadioWidget.OnCheckedListener {
                override fun onCheckedChanged(checked: Boolean) {
                    // Runs on every change, whatever the checked value. The other widgets are
                    // unchecked before the outer listener is notified.
                    setCheckedOnly(radio)
                    listener.onChecked()
                }
            })
        }
    }

    fun setOnCheckedListener(listener: OnCheckedListener) {
        this.listener = listener
    }

    companion object {
        /**
         * Searches depth-first in child order. A child that is a RadioWidget is added and not
         * searched further; any other ViewGroup is descended into.
         */
        private fun collectRadioWidgets(group: ViewGroup): ArrayList<RadioWidget> {
            val result = arrayListOf<RadioWidget>()
            for (i in 0 until group.childCount) {
                when (val child = group.getChildAt(i)) {
                    is RadioWidget -> result.add(child)
                    is ViewGroup -> result.addAll(collectRadioWidgets(child))
                }
            }
            return result
        }
    }

    interface OnCheckedListener {
        fun onChecked()
    }
}
