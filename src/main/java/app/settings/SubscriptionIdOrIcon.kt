/*
 * Shared settings pieces: a list key function that returns the subscription's id and ignores the
 * index, and the dropdown arrow icon.
 */
package app.settings

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.Subscription

/** Ключ элемента в списке подписок. */
internal val subscriptionId: (Int, Subscription) -> Any = { _, subscription -> subscription.id }

@Composable
internal fun DropDownIcon() {
    Icon(painter = painterResource(R.drawable.ic_arrow_drop_down_20dp), contentDescription = null)
}
