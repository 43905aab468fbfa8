/*
 * Renders the support FAQ. An HTML description with styled, clickable links comes first. When the
 * observed state is non-null and allows opening the chat, a hint and a secondary button that runs
 * FaqToChatAction follow. A thin divider closes the column. Link taps go from the annotated text
 * through UrlClickListener to a LinkHandler built on the fragment's activity.
 */
package app.screens2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import dividers.ThinDivider
import buttons.AppButton
import buttons.ButtonStyle
import links.LinkHandler
import ru.dalmenix.search.R
import support.SupportChatInfo
import support.SupportChatModel
import theme.LocalAppColors

/** FAQ text with links and, when available, a button that leads to the support chat. */
@Composable
internal fun AnimatedVisibilityScope.SupportFaqContent(
    chatInfo: SupportChatInfo,
    screenState: State<SupportChatModel.State?>,
    faqFlow: SupportChatModel,
    viewModel: GiftViewModel,
) {
    val activity = viewModel.fragment
    Column(modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 8.dp)) {
        // Remembered without keys, so the handler keeps the activity it received on first
        // composition.
        val linkHandler = remember { LinkHandler(activity.requireActivity()) }
        // Link spans get the theme's link colour and an underline; this style is rebuilt on every
        // recomposition.
        val linkStyles = TextLinkStyles(
            style = SpanStyle(
                color = LocalAppColors.current.linkColor,
                fontWeight = w3.o_2.d,
                textDecoration = TextDecoration.Underline,
            ),
        )
        // Keyed on linkHandler, so a new listener is created only if the handler instance changes.
        val linkListener = remember(linkHandler) { UrlClickListener(linkHandler) }
        // fromHtml turns the description's anchors into link annotations and routes taps to the
        // listener, which opens only Url annotations.
        Text(
            text = AnnotatedString.fromHtml(chatInfo.descriptionHtml, linkStyles, linkListener),
            modifier = Modifier.padding(horizontal = 14.dp).padding(bottom = 12.dp),
            style = activity.typography.body,
        )
        Spacer(Modifier.height(16.dp))
        // Reading screenState.value subscribes this composable to the state, so the chat prompt
        // appears or disappears as the state changes. While the state is null, nothing is shown
        // here.
        val chatInfo3 = screenState.value
        if (chatInfo3 != null) {
            if (chatInfo3.canOpenChat) {
                val s = stringResource(R.string.support_faq_to_chat_description)
                Text(text = s, fontSize = 14.sp, style = activity.typography.body)
                Spacer(Modifier.height(8.dp))
                val buttonText = stringResource(R.string.support_faq_to_chat)
                // The click action is remembered per viewModel and faqFlow pair, so recomposition
                // reuses the same instance.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = buttonText,
                    style = ButtonStyle.Secondary,
                    onClick = remember(viewModel, faqFlow) { FaqToChatAction(viewModel, faqFlow) },
                )
                Spacer(Modifier.height(16.dp))
            }
        }
        // The divider is drawn whatever the state, including when no chat prompt is shown.
        ThinDivider()
    }
}
