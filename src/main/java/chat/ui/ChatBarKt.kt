/*
 * Draws the chat screen's top bar, with the opponent's avatar, name and a subtitle, an inbox
 * button and an optional overflow menu. The content comes from opponentState and ownerState. When
 * opponentState.profile is null, the bar shows only what TopBar itself provides. The profile block
 * fades in once ProfileImage invokes its trailing callback, and tapping it calls onProfile. The
 * unread badge is collected from newMessagesAllAmount, and each menu entry sends its ChatEffect
 * back through onAction.
 */
package chat.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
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
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.flow.Flow
import app.call.RelativeDateFormatter
import app.base.MenuItemVO
import app.theme.AppTheme
import app.theme.applyCenteredLineHeight
import app.ui.components.MoreButton
import app.ui.components.PicButton
import chat.action.ChatEffect
import chat.action.OpponentState
import chat.action.OwnerState
import components.profiles.ProfileImage
import components.profiles.getSystemNameById
import resources.Animations
import resources.Drawables
import resources.Strings
import ru.dalmenix.search2.data.enums.CallPermissionStatus
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.core_ui.layout.TopBar

@Composable
fun ChatBar(
    opponentState: OpponentState,
    ownerState: OwnerState,
    newMessagesAllAmount: Flow<Int>,
    onProfile: () -> Unit,
    onInbox: () -> Unit,
    onAction: (ChatEffect) -> Unit,
    onClose: () -> Unit
) {
    TopBar(
        onClose = onClose,
    ) {
        val profile = opponentState.profile
        // With no profile the content lambda emits nothing. The inbox and menu buttons are also
        // inside this branch, so they only appear together with a profile.
        if (profile != null) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 56.dp, end = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The profile block stays invisible until the image callback fires, then fades in
                var isNamePressed by remember { mutableStateOf(false) }
                // The target changes from 0 to 1 only once, because nothing sets isNamePressed
                // back to false. The spring with stiffness 400 then animates the opacity of the
                // whole profile row.
                val profileAlpha by animateFloatAsState(
                    targetValue = if (isNamePressed) 1.0f else 0.0f,
                    animationSpec = spring(stiffness = 400.0f),
                    label = "ProfileAlpha"
                )

                // weight(1f) gives this row all width left over by the inbox and menu buttons. A
                // long name is therefore ellipsized instead of pushing them off. graphicsLayer
                // alpha only changes drawing, so the row still receives taps while transparent.
                // The null indication means a tap shows no ripple.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .graphicsLayer { alpha = profileAlpha }
                        .clickable(interactionSource = null, indication = null, onClick = onProfile)
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val roundedShape = RoundedCornerShape(10.dp)
                    ProfileImage(
                        profile = profile,
                        size = 36.dp,
                        shape = roundedShape,

                        ) {
                        // Setting this flag drives profileAlpha toward 1.
                        isNamePressed = true
                    }

                    Spacer(Modifier.width(10.dp))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A name from getSystemNameById takes precedence. profile.name is used
                        // only when that lookup returns null.
                        val name = getSystemNameById(profile.id) ?: profile.name
                        Text(
                            text = name,
                            color = AppTheme.colors.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = with(LocalDensity.current) { 16.dp.toSp() },
                                fontWeight = FontWeight.W500
                            ),
                        )
                        // One TextStyle is shared by the typing label and the status text, so
                        // switching between them keeps the same size and colour.
                        val subtitleModifier = TextStyle(
                            color = AppTheme.colors.textSecondary,
                            fontSize = with(LocalDensity.current) { 14.dp.toSp() }
                        ).applyCenteredLineHeight()
                        // The typing indicator replaces the online status while isTyping is true.
                        if (opponentState.isTyping) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The composition loads asynchronously, and the animation loops
                                // forever for as long as this branch stays composed.
                                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(Animations.typing))
                                LottieAnimation(
                                    composition = composition,
                                    modifier = Modifier
                                        .width(17.dp)
                                        .height(10.dp),
                                    iterations = LottieConstants.IterateForever
                                )
                                Spacer(Modifier.width(2.dp))
                                Text(stringResource(Strings.chat_typing), maxLines = 1, style = subtitleModifier)
                            }
                        } else {
                            val context = LocalContext.current
                            // The remember keys are onlineStatus and lastVisitTime, so the text is
                            // recomputed only when one of them changes. A relative time such as a
                            // few minutes ago does not update on its own while both stay the same.
                            val onlineStatusText = remember(
                                profile.onlineStatus,
                                profile.lastVisitTime
                            ) {
                                // There are three outcomes. Offline with a lastVisitTime gives the
                                // formatter's relative text, or an empty string if it returns
                                // null. Offline without a time gives an empty string. Any other
                                // status gives the online string.
                                if (profile.onlineStatus == OnlineStatus.Offline) {
                                    val lastVisitTime = profile.lastVisitTime
                                    if (lastVisitTime != null) {
                                        // A new formatter is created on each recomputation, and
                                        // setDateTime has to run before formatRelativeTime.
                                        val dateFormatter = RelativeDateFormatter(context)
                                        dateFormatter.setDateTime(lastVisitTime)
                                        dateFormatter.formatRelativeTime() ?: ""
                                    } else ""
                                } else context.getString(Strings.online)
                            }
                            Text(text = onlineStatusText, maxLines = 1, style = subtitleModifier)
                        }
                    }
                }
                PicButton(
                    iconRes = Drawables.ic_inbox,
                    badgeCount = newMessagesAllAmount.collectAsStateWithLifecycle(initialValue = null).value,
                    action = onInbox
                )

                // The check is on ownerState.actions, not on the built list. MoreButton can
                // therefore get an empty list when no action maps to a title.
                if (ownerState.actions.isNotEmpty()) {
                    // Each action becomes a string resource, and entries that map to null are
                    // dropped. For example, [ClearChat, CallPermission] with a call permission
                    // status other than Allow or Forbid yields only the clear chat item.
                    val menuItems = buildList {
                        ownerState.actions.forEach { action ->
                            val resource = when (action) {
                                is ChatEffect.AddToIgnore -> Strings.add_to_ignore
                                is ChatEffect.RemoveFromIgnore -> Strings.remove_from_ignore
                                is ChatEffect.ClearChat -> Strings.clear_chat
                                is ChatEffect.GiveGift -> Strings.give_gift
                                is ChatEffect.StartCall -> Strings.start_call
                                is ChatEffect.CallPermission -> when (opponentState.meCallPermissionStatus) {
                                    // The CallPermission label shows the current
                                    // meCallPermissionStatus, so one effect type can carry either
                                    // of two titles.
                                    CallPermissionStatus.Allow -> Strings.call_permission_allowed
                                    CallPermissionStatus.Forbid -> Strings.call_permission_forbidden
                                    else -> null
                                }

                                else -> null
                            }
                            // stringResource is composable. It can be called here because
                            // buildList, forEach and let are all inline, which keeps the call in
                            // the composable scope.
                            val title = resource?.let { stringResource(it) }
                            if (title != null) {
                                add(
                                    MenuItemVO(
                                        title = title,
                                        action = { onAction(action) }
                                    )
                                )
                            }
                        }
                    }
                    MoreButton(menuItems)
                }
            }
        }
    }
}
