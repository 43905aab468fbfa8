package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import ru.dalmenix.search.databinding.WidgetBillingTabLayoutBinding

/**
 * The strip of refill methods on the billing page, one tab per Tab value. A tap on a shown tab
 * selects it; selecting a tab, also from code, tells the listener.
 */
class BillingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs) {

    enum class Tab {
        Card,
        CardMir,
        Google,
        Mobile,
        Sms
    }

    private val binding = WidgetBillingTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var onTabSelected: ((Tab) -> Unit)? = null

    /**
     * How many tabs are shown.
     */
    val tabsAmount: Int
        get() = Tab.values().count { isTabVisible(it) }

    init {
        for (tab in Tab.values()) {
            layoutOf(tab).setOnClickListener { setSelectedTab(tab) }
        }
    }

    fun setOnTabSelectedListener(listener: (Tab) -> Unit) {
        onTabSelected = listener
    }

    fun setTabVisible(tab: Tab, visible: Boolean) {
        layoutOf(tab).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun isTabVisible(tab: Tab): Boolean = layoutOf(tab).visibility == View.VISIBLE

    /**
     * The first shown tab in Tab order, or null when none is shown.
     */
    fun firstVisibleTab(): Tab? = Tab.values().firstOrNull { isTabVisible(it) }

    /**
     * Marks tab as the selected one, its icon and text included, and tells the listener.
     */
    fun setSelectedTab(tab: Tab) {
        for (item in Tab.values()) {
            layoutOf(item).isSelected = item == tab
            iconOf(item).isSelected = item == tab
            textOf(item).isSelected = item == tab
        }
        onTabSelected?.invoke(tab)
    }

    private fun layoutOf(tab: Tab): View = when (tab) {
        Tab.Card -> binding.billingTabLayoutCardLayout
        Tab.CardMir -> binding.billingTabLayoutCardMirLayout
        Tab.Google -> binding.billingTabLayoutGoogleLayout
        Tab.Mobile -> binding.billingTabLayoutMobileLayout
        Tab.Sms -> binding.billingTabLayoutSmsLayout
    }

    private fun iconOf(tab: Tab): View = when (tab) {
        Tab.Card -> binding.billingTabLayoutCardIcon
        Tab.CardMir -> binding.billingTabLayoutCardMirIcon
        Tab.Google -> binding.billingTabLayoutGoogleIcon
        Tab.Mobile -> binding.billingTabLayoutMobileIcon
        Tab.Sms -> binding.billingTabLayoutSmsIcon
    }

    private fun textOf(tab: Tab): View = when (tab) {
        Tab.Card -> binding.billingTabLayoutCardText
        Tab.CardMir -> binding.billingTabLayoutCardMirText
        Tab.Google -> binding.billingTabLayoutGoogleText
        Tab.Mobile -> binding.billingTabLayoutMobileText
        Tab.Sms -> binding.billingTabLayoutSmsText
    }
}
