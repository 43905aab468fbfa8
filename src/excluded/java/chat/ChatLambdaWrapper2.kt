/*
 * Adapts a chat-action callback into a (target id, text) callback that emits send-text actions. It
 * also renders the VIP service screen for a profile inside the app theme.
 */
package chat

import androidx.compose.runtime.Composable
import app.reflect.ChatAction
import ru.dalmenix.search2.data.ProfileData
import theme.AppTheme
import vipservice.ServiceVipMainContent

private sealed class ChatLambdaWrapper2(
    protected val function: (ChatAction) -> Unit,
) : (Long, String) -> Unit {
    class SendText(function: (ChatAction) -> Unit) : ChatLambdaWrapper2(function) {
        override fun invoke(targetId: Long, text: String) {
            // The target id becomes the action's source, and replacement is always true here.
            function.invoke(ChatAction.SendText(source = targetId, text = text, replacement = true))
        }
    }
}

@Composable
private fun ProfileSwitchLambda(profile: ProfileData) {
    AppTheme {
        ServiceVipMainContent(profile)
    }
}
