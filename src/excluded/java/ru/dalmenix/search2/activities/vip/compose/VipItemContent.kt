/*
 * Composable usable only inside a lazy list item, forwarding a subscription, the selected option
 * and its callback unchanged to VipItem.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.dalmenix.search2.data.Subscription

@Composable
fun LazyItemScope.VipItemContent(
    subItem: Subscription,
    selectedOption: String,
    onOptionSelected: (String) -> Unit
) {
    VipItem(subItem, selectedOption, onOptionSelected)
}
