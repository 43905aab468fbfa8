/*
 * Builds the menu for a chat message, with a row of quick reactions, an expandable grid of all
 * reactions and a list of message actions. ReactionsPanel shows the bare content when no actions
 * exist. Otherwise it wraps the content in an ExpandablePanel whose menu is ReactionMenu.
 * ReactionMenu holds the only local state, whether all reactions are shown, and uses it to switch
 * between ReactionRow and ReactionsGrid. ActionsMenu either lists the actions or offers a way
 * back. Reaction callbacks receive the emoji and whether it was already among the current ones.
 */
package app.ui.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.chat.ReactionMenuData.ChatTabKind
import app.ui.panel.ExpandablePanel
import chat.ui.ChatStyles
import chat.ui.ChatTheme
import app.ui.styles.rememberChatStyles
import app.ui.styles.styles
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppTypography
import ru.dalmenix.search.R

/**
 * Lists one clickable row per allowed action in the given order. In reactions mode it shows only a
 * back row, whose click calls onActionsClick instead of onAction.
 */
@Composable
internal fun ActionsMenu(
    isReactionsMode: Boolean,
    allowedActions: List<ChatTabKind>,
    onAction: (ChatTabKind) -> Unit,
    onActionsClick: () -> Unit,
) {
    // Max intrinsic width makes the column as wide as its widest row, so every row's fillMaxWidth
    // click area has the same width.
    Column(
        modifier = Modifier.width(IntrinsicSize.Max),
    ) {
        if (isReactionsMode) {
            ActionItem(
                title = stringResource(R.string.conversation_activity_back_to_actions),
                iconDrawable = painterResource(R.drawable.ic_sticks_menu_back),
                onActionClick = onActionsClick,
            )
        } else {
            allowedActions.forEach { action ->
                val (iconId, labelId) = when (action) {
                    ChatTabKind.Answer -> R.drawable.ic_sticks_menu_reply to R.string.conversation_activity_answer_message
                    ChatTabKind.Copy -> R.drawable.ic_sticks_menu_copy to R.string.conversation_activity_copy_message
                    ChatTabKind.Edit -> R.drawable.ic_sticks_menu_edit to R.string.conversation_activity_edit_message
                    ChatTabKind.Delete -> R.drawable.ic_sticks_menu_bin to R.string.conversation_activity_delete_message
                    ChatTabKind.DeleteForMe -> R.drawable.ic_sticks_menu_bin to R.string.conversation_activity_delete_message_me
                    ChatTabKind.DeleteForAll -> R.drawable.ic_sticks_menu_bin to R.string.conversation_activity_delete_message_all
                }

                ActionItem(
                    title = stringResource(labelId),
                    iconDrawable = painterResource(iconId),
                    onActionClick = { onAction(action) },
                )
            }
        }
    }
}

/**
 * Draws one action row with a 24dp tinted icon followed by its label; the icon's content
 * description repeats the label text.
 */
@Composable
private fun ActionItem(
    title: String,
    iconDrawable: Painter,
    onActionClick: () -> Unit,
) {
    // clickable comes before the paddings, so the whole padded row responds to clicks, not only
    // the icon and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onActionClick)
            .padding(vertical = 14.dp)
            .padding(start = 20.dp, end = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = iconDrawable,
            contentDescription = title,
            modifier = Modifier.size(24.dp),
            tint = LocalAppColors.current.actionIcon
        )

        Text(
            text = title,
            modifier = Modifier.padding(start = 14.dp),
            style = LocalAppTypography.current.actionLabel
        )
    }
}


/**
 * Lays out reactions as rows, one per inner list, spaced 8dp apart and scrolling vertically when
 * they do not fit. Each item is highlighted when it appears in currentReactions.
 */
@Composable
internal fun ReactionsGrid(
    reactions: ArrayList<List<String>>,
    currentReactions: List<String>,
    onReaction: (String, Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .verticalScroll(rememberScrollState())
            .padding(4.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        reactions.forEach { emoji ->
            Row(
                modifier = Modifier.wrapContentHeight().padding(start = 2.dp, end = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                emoji.forEach { item ->
                    val isSelected = currentReactions.contains(item)
                    ReactionItem(
                        emoji = item,
                        isSelected = isSelected,
                        onClick = { onReaction(item, isSelected) }
                    )
                }
            }
        }
    }
}

/**
 * Wraps content in an expandable reaction menu, or shows it unchanged when there is nothing to act
 * on. contextId and onExpand go straight to ExpandablePanel.
 */
@Composable
internal fun ReactionsPanel(
    modifier: @Composable () -> Unit,
    getMenuData: () -> ReactionMenuData?,
    onReaction: (String, Boolean) -> Unit,
    onAction: (ChatTabKind) -> Unit,
    contextId: Long?,
    onExpand: (Boolean) -> Unit,
    chatStyles: ChatStyles? = null,
) {
    val menu = getMenuData()
    // Without a menu or without actions only the content itself is shown.
    if (menu == null || menu.actions.isEmpty()) {
        modifier()
        return
    }

    // Explicit chatStyles win; otherwise styles are remembered from a default ChatStyles and the
    // system dark-theme flag.
    val styles = chatStyles ?: rememberChatStyles(ChatStyles(0), isSystemInDarkTheme())
    ExpandablePanel(
        contextId = contextId,
        modifier = modifier,
        menu = {
            ChatTheme(styles = styles) {
                // Calls getMenuData again when the menu is composed, so it reflects the data at
                // that time and draws nothing if the data has become null meanwhile.
                getMenuData()?.let { ReactionMenu(it, onReaction, onAction) }
            }
        },
        onExpand = onExpand
    )
}

/**
 * Starts collapsed each time it enters composition, since the expanded flag lives in remember. The
 * dropdown expands it and the back action in ActionsMenu collapses it.
 */
@Composable
internal fun ReactionMenu(
    menu: ReactionMenuData,
    onReaction: (String, Boolean) -> Unit,
    onAction: (ChatTabKind) -> Unit,
) {
    val showAllReactions = remember { mutableStateOf(false) }
    val availableEmoji = menu.allEmojies
    // The collapsed menu shows only the first five reactions.
    val topEmoji = availableEmoji.take(5)
    val displayEmoji = if (showAllReactions.value) {
        availableEmoji
    } else {
        topEmoji
    }
    // Splits the shown emojis into rows of six for the grid; for example, 14 emojis give rows of
    // 6, 6 and 2.
    val reactions = ArrayList(displayEmoji.chunked(6))
    // Makes the app's menu content color the default content color for everything inside.
    CompositionLocalProvider(LocalContentColor provides LocalAppColors.current.menuContent) {
        Column {
            if (showAllReactions.value) {
                ReactionsGrid(reactions, menu.currentEmojies, onReaction)
            } else {
                ReactionRow(topEmoji, menu.currentEmojies, onReaction) {
                    showAllReactions.value = true
                }
            }
            // In expanded mode the actions collapse to a single back item that returns to the
            // five-reaction row.
            ActionsMenu(showAllReactions.value, menu.actions, onAction) {
                showAllReactions.value = false
            }
        }
    }
}

/**
 * Shows an emoji at 32sp inside a 48dp box that gets a circular accent background when selected.
 */
@Composable
internal fun ReactionItem(
    emoji: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = Modifier
            .size(48.dp)
            .background(
                if (isSelected)
                    MaterialTheme.styles.accent
                else
                    Color.Transparent,
                CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // The click handler and the caller's modifier sit on the Text, not the Box, so only the
        // glyph area reacts. indication = null suppresses any ripple.
        Text(
            emoji,
            modifier = modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
            fontSize = 32.sp
        )
    }
}

/**
 * Shows the given emojis in one line, followed by a 40dp dropdown image that calls onShowMore;
 * neither reacts with a ripple.
 */
@Composable
internal fun ReactionRow(
    topEmoji: List<String>,
    currentEmojies: List<String>,
    onReaction: (String, Boolean) -> Unit,
    onShowMore: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .wrapContentSize(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        topEmoji.forEach {
            val isSelected = currentEmojies.contains(it)
            ReactionItem(
                emoji = it,
                isSelected = isSelected,
                onClick = { onReaction(it, isSelected) },
            )
        }

        val dropdownPainter = painterResource(R.drawable.ic_sticks_menu_drop_down)
        Image(
            painter = dropdownPainter,
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onShowMore() }
                ),
        )
    }
}
