package billing.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.theme.AppTheme
import app.ui.calling.ThemeColors2
import app.ui.components.PrimaryButton
import ru.dalmenix.search.R
import ui.layout.TopBar

/**
 * The payment screen while a payment is processed or after it failed: a toolbar with a back
 * button, then either a progress indicator or the error text with a retry button.
 */
@Composable
internal fun BillingErrorContent(
    isLoading: Boolean,
    screenError: String?,
    config: CloudsCardUiConfig,
    onCloseClick: () -> Unit,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Outer column filling the screen with the theme background.
    Column(modifier = modifier.fillMaxSize().background(AppTheme.colors.screenBackground)) {
        // The large-font setting picks config.adaptiveTitle over config.title.
        TopBar(
            title = if (ThemeColors2.isLargeFont()) config.adaptiveTitle else config.title,
            onBack = onCloseClick,
        )
        // Centered content: a progress indicator while loading, otherwise the error text and a
        // retry button. Items are centered with 16 spacing between them.
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (isLoading) {
                CircularProgressIndicator(color = AppTheme.colors.headerAccent)
            } else {
                Text(
                    text = screenError ?: stringResource(R.string.billing_error_title),
                    color = AppTheme.colors.contentPrimary,
                )
                PrimaryButton(
                    text = stringResource(R.string.no_internet_connection_refresh),
                    onClick = onRetryClick,
                )
            }
        }
    }
}
