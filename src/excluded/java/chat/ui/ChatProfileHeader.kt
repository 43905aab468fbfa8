/*
 * Builds a chat screen's top bar from a ChatHeaderState: a clickable avatar and name block with a
 * status line, a messages button whose badge comes from the unread-count flow, and an optional
 * dropdown of chat actions. The block fades in through a spring-animated alpha, driven by a
 * remembered flag that the avatar's callback sets and applied by ChatSwitchFunction kind 0 inside
 * graphicsLayer. The status line shows a typing animation, the last visit or an online label, and
 * menu clicks hand the chosen action back to onMenuAction.
 */
package chat.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import avatar.ProfileAvatar
import chatstate.ChatHeaderState
import chatstate.ChatMenuAction
import chatstate.ChatMenuState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.flow.Flow
import models.MenuItem
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.CallPermissionStatus
import ru.dalmenix.search2.data.enums.OnlineStatus
import theme.LocalAppColors
import theme.appTextStyle
import timeformat.LastVisitFormatter
import widgets.DropdownMenuButton
import widgets.ToolbarIconButton

@Composable
internal fun ChatProfileHeader(
    state: ChatHeaderState,
    onClick: () -> Unit,
    unreadCount: Flow<Int?>,
    onMenuClick: () -> Unit,
    menu: ChatMenuState,
    onMenuAction: (ChatMenuAction) -> Unit
) {
    // Without a profile the function returns before drawing anything, so the messages button and
    // menu are absent too.
    val profile = state.profile ?: return
    val lastActiveAt = profile.lastVisit
    val onlineStatus = profile.onlineStatus

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 56.dp, end = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // профиль проявляется после загрузки аватара
        val isAvatarLoaded = remember { mutableStateOf(false) }
        // The alpha springs from 0 to 1 once the flag turns true; nothing here sets it back to
        // false, so the fade runs once for as long as this remembered state lives.
        val alpha = animateFloatAsState(
            targetValue = if (isAvatarLoaded.value) 1f else 0f,
            animationSpec = spring(stiffness = 400f),
            label = "ProfileAlpha"
        )

        // weight(1f) gives this block the width left by the button and menu. Reading the alpha
        // State inside the graphicsLayer block lets the fade update the layer without recomposing
        // the row, and remember(alpha) keeps one block per State object.
        Row(
            modifier = Modifier
                .weight(1f)
                .graphicsLayer(remember(alpha) { ChatSwitchFunction(0, alpha) })
                .clickable(onClick = onClick)
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The trailing lambda is the only place the flag becomes true; if ProfileAvatar never
            // calls it, the block stays fully transparent.
            ProfileAvatar(profile, 36.dp, RoundedCornerShape(10.dp)) {
                isAvatarLoaded.value = true
            }
            Spacer(modifier = Modifier.width(10.dp))
            Column {
                val density = LocalDensity.current
                val colors = LocalAppColors.current

                // The name from userDisplayName takes priority; profile.name is used only when it
                // returns null.
                Text(
                    text = userDisplayName(profile.id) ?: profile.name,
                    color = colors.primaryText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = with(density) { 16.toSp() },
                        fontWeight = FontWeight.Bold
                    )
                )

                val secondaryStyle = appTextStyle(
                    TextStyle(
                        color = colors.secondaryText,
                        fontSize = with(density) { 14.toSp() }
                    )
                )

                // While state.isTyping is true, a looping animation and label replace the status
                // text.
                if (state.isTyping) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // rememberLottieComposition yields null until the raw animation resource
                        // is loaded; the 17 by 10 dp animation then loops forever.
                        LottieAnimation(
                            composition = rememberLottieComposition(
                                LottieCompositionSpec.RawRes(R.raw.typing_animation)
                            ).value,
                            modifier = Modifier
                                .width(17.dp)
                                .height(10.dp),
                            iterations = LottieConstants.IterateForever
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        Text(
                            text = stringResource(R.string.fragment_chat_typing),
                            maxLines = 1,
                            style = secondaryStyle
                        )
                    }
                } else {
                    val context = LocalContext.current
                    // Keyed on status and last visit, so the text is rebuilt only when either of
                    // them changes.
                    val statusText = remember(onlineStatus, lastActiveAt) {
                        when (onlineStatus) {
                            // Offline with no last visit gives an empty line; any status other
                            // than Offline shows the online label.
                            OnlineStatus.Offline -> if (lastActiveAt == null) {
                                ""
                            } else {
                                // The formatter gets the date through its date property before
                                // format() is called; a null result becomes an empty string.
                                LastVisitFormatter(context).also { settings ->
                                    settings.date = lastActiveAt
                                }.format().orEmpty()
                            }

                            else -> context.getString(R.string.fragment_chat_online)
                        }
                    }
                    Text(
                        text = statusText,
                        maxLines = 1,
                        style = secondaryStyle
                    )
                }
            }
        }

        // The badge starts as null and follows the flow's emissions while the lifecycle is at
        // least started.
        ToolbarIconButton(
            iconRes = R.drawable.ic_messages,
            badge = unreadCount.collectAsStateWithLifecycle(initialValue = null).value,
            onClick = onMenuClick
        )

        // меню дополнительных действий чата
        menu.actions.takeIf { it.isNotEmpty() }?.let { actions ->
            val items = actions.mapNotNull { action ->
                val titleRes = when (action) {
                    is ChatMenuAction.Ignore -> R.string.ignore_complaint_dialog_title
                    is ChatMenuAction.RemoveFromIgnore -> R.string.removeFromIgnoreAction
                    is ChatMenuAction.RemoveConversation -> R.string.removeConversationAction
                    is ChatMenuAction.Give -> R.string.user_profile_menu_give_item
                    is ChatMenuAction.Call -> R.string.user_profile_menu_call_item
                    is ChatMenuAction.ToggleCallPermission -> when (state.callPermissionStatus) {
                        // The toggle item names the opposite of the current status: Allow offers
                        // forbid, Forbid offers allow.
                        CallPermissionStatus.Allow -> R.string.user_profile_menu_call_forbid
                        CallPermissionStatus.Forbid -> R.string.user_profile_menu_call_allow
                        else -> null
                    }

                    else -> null
                }
                // Actions that got no title, such as ToggleCallPermission with any other status or
                // unmatched action types, are dropped by mapNotNull; each kept item calls
                // onMenuAction with its own action.
                titleRes?.let { res ->
                    MenuItem(
                        title = stringResource(res),
                        onClick = { onMenuAction(action) }
                    )
                }
            }
            // The dropdown appears only when menu.actions is non-empty.
            DropdownMenuButton(items)
        }
    }
}
