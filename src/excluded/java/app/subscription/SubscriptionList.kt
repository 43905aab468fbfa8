/*
 * Stacks one SubscriptionItem per subscription, in list order, inside a full-width card with 24dp
 * rounded bottom corners and square top corners. Every item is enabled and receives the same
 * isSelected value, so selection cannot differ between rows.
 */
package app.subscription

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ag.AppFlavor
import app.ui.calling.AppTheme
import ny.SubscriptionsViewModel.ButtonConfig
import ru.dalmenix.search2.data.Subscription

@Composable
fun SubscriptionList(
    buttonConfig: ButtonConfig,
    count: Int?,
    subscriptions: List<Subscription>,
    modifier: Modifier = Modifier,
    isSelected: Boolean = run {
        // The default requires the app flavor to be registered at startup
        checkNotNull(AppFlavor.instance) {
            "AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения"
        }
        // Reached only when the caller omits isSelected and AppFlavor.instance is non-null. A null
        // instance makes checkNotNull throw IllegalStateException first.
        false
    },
) {
    val isLargeFont = AppTheme.isLargeFont
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = 24.dp,
            bottomStart = 24.dp,
        ),
        backgroundColor = AppTheme.colors.background,
        elevation = 4.dp,
    ) {
        Column {
            // An empty list leaves the card with an empty column.
            subscriptions.forEach { subscription ->
                SubscriptionItem(
                    subscription = subscription,
                    isEnabled = true,
                    onClick = { },
                    isSelected = isSelected,
                )
            }
        }
    }
}
