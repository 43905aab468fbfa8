/*
 * Builds the message menu shown over a chat item: a row or grid of reaction emoji above a list of
 * actions such as reply, copy, edit and the delete variants. chatItemMenu decides whether to open
 * a dialog at all, then chatItemMenuContent keeps a local expanded flag that switches between two
 * layouts. Collapsed, it shows up to five quick reactions plus an expand icon, and the normal
 * action list. Expanded, it shows every reaction in rows of six, and the action list shrinks to a
 * single collapse item. Reaction and action callbacks are wrapped so that each choice also closes
 * the dialog.
 */
package chat.ui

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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chat.action.ChatItemMenuVO as ChatItemMenu
import popup.AnchorDialogWrapper
import resources.DimenIds
import resources.ResourceIds
import resources.ResourceIds3

/**
 * Reads the menu data once to decide whether to wrap the anchor in a dialog, and again inside the
 * dialog content. The dialog therefore renders whatever getMenuData returns when the dialog
 * composes; a null at that point leaves the dialog empty. Selection handling is delegated to
 * AnchorDialogWrapper through id and onExpand.
 */
@Composable
internal fun chatItemMenu(
    anchorContent: @Composable () -> Unit,
    getMenuData: () -> ChatItemMenu?,
    onReaction: (String, Boolean) -> Unit,
    onAction: (ChatItemMenu.MenuAction) -> Unit,
    id: Long?,
    onExpand: (Long?) -> Unit
) {
    val menuData = getMenuData()
    // A null menu or null actions makes the comparison false. Only actions gate the dialog, so a
    // menu with reactions but no actions never opens.
    if (menuData?.actions?.isNotEmpty() == true) {
        // Each wrapped callback forwards its arguments first and then calls close. Picking a
        // reaction or an action always dismisses the dialog.
        AnchorDialogWrapper(
            anchorContent = anchorContent,
            dialogContent = { close ->
                getMenuData()?.let { menu ->
                    chatItemMenuContent(
                        menu = menu,
                        onReaction = { reaction, selected ->
                            onReaction(reaction, selected)
                            close()
                        },
                        onAction = { action ->
                            onAction(action)
                            close()
                        }
                    )
                }
            },
            selectedId = id,
            onSelect = onExpand
        )
    } else {
        // Without actions, the anchor is drawn on its own and no dialog wrapper is created.
        anchorContent()
    }
}

/**
 * Lays out the reaction box and the action box in a column. Both read the same isExpanded state,
 * so one click changes both boxes together.
 */
@Composable
private fun chatItemMenuContent(
    menu: ChatItemMenu,
    onReaction: (String, Boolean) -> Unit,
    onAction: (ChatItemMenu.MenuAction) -> Unit
) {
    // The flag is remembered only for as long as this dialog content stays composed. It starts
    // collapsed each time the content enters composition; the expand icon sets it to true and the
    // collapse item sets it back to false.
    var isExpanded by remember { mutableStateOf(false) }
    // For example, with 14 reactions: collapsed shows the first 5 in one row, and expanded gives
    // chunked rows of 6, 6 and 2. Chunked is only read when expanded.
    val fastReactions = menu.reactions.take(5)
    val all = if (isExpanded) menu.reactions else fastReactions
    val numberInRow = 6
    val chunked = all.chunked(numberInRow)
    val selectedReactions = menu.selectedReactions

    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.colors.onSurface
    ) {
        // When an elevation overlay is provided, the surface colour is tinted as for 6dp
        // elevation; otherwise plain surface is used. Both boxes share this background.
        val backgroundColor = LocalElevationOverlay.current?.apply(
            MaterialTheme.colors.surface,
            elevation = 6.dp
        ) ?: MaterialTheme.colors.surface

        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The reaction box is skipped when the menu has no reactions. Its corners are a 50dp
            // pill for the single row and 24dp for the multi-row grid.
            if (all.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .background(
                            color = backgroundColor,
                            shape = RoundedCornerShape(if (isExpanded) 24.dp else 50.dp)
                        )
                        .wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    if (isExpanded) {
                        showAllReactions(
                            reactions = chunked,
                            selectedReactions = selectedReactions,
                            onReaction = onReaction
                        )
                    } else {
                        showFastReactions(
                            reactions = fastReactions,
                            selectedReactions = selectedReactions,
                            onReaction = onReaction,
                            onExpand = { isExpanded = true }
                        )
                    }
                }
            }

            // The action box is aligned to the end of the column. It has less vertical padding
            // when expanded, since it then holds only the collapse item.
            if (menu.actions.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .background(backgroundColor, RoundedCornerShape(18.dp))
                        .padding(vertical = if (isExpanded) 4.dp else 12.dp)
                        .wrapContentSize()
                        .align(Alignment.End),
                    contentAlignment = Alignment.TopStart
                ) {
                    // onClick is used only by the collapse item, to return to the quick-reaction
                    // layout.
                    showActionsMenu(
                        expanded = isExpanded,
                        actions = menu.actions,
                        onAction = onAction,
                        onClick = { isExpanded = false }
                    )
                }
            }
        }
    }
}

/**
 * Shows the quick reactions in one row, followed by an expand icon without a ripple.
 */
@Composable
private fun showFastReactions(
    reactions: List<String>,
    selectedReactions: List<String>,
    onReaction: (String, Boolean) -> Unit,
    onExpand: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = 8.dp,
                vertical = 8.dp
            )
            .wrapContentWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each emoji passes its current selected flag along with the reaction string. The receiver
        // can then tell whether the tap adds or removes the reaction; a string in the selected
        // list matches every equal entry.
        reactions.forEach { reaction ->
            val selected = selectedReactions.contains(reaction)
            emoji(
                emoji = reaction,
                selected = selected,
                onClick = { onReaction(reaction, selected) }
            )
        }

        Image(
            painter = painterResource(ResourceIds.ic_expand_reactions),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onExpand
                )
        )
    }
}

/**
 * Draws one reaction inside a 48dp circle. The circle is filled only when selected.
 */
@Composable
fun emoji(
    emoji: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // In the dark theme the selected fill is a fixed colour; otherwise it comes from a colour
    // resource.
    val selectedColor = if (isSystemInDarkTheme())
        Color(0xFF44444A)
    else
        colorResource(DimenIds.selected_reaction_background)

    // An unselected emoji passes Color.Unspecified, so no selection circle is painted.
    Box(
        modifier = modifier
            .size(48.dp)
            .background(
                color = if (selected) selectedColor else Color.Unspecified,
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // The click target is the Text alone, not the 48dp box, so only the glyph's bounds react
        // to taps, with no indication.
        Text(
            text = emoji,
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                ),
            fontSize = 32.sp
        )
    }
}

/**
 * Width is set to IntrinsicSize.Max, so every fillMaxWidth row takes the width of the widest label
 * and all rows are equally clickable.
 */
@Composable
private fun showActionsMenu(
    expanded: Boolean,
    actions: List<ChatItemMenu.MenuAction>,
    onAction: (ChatItemMenu.MenuAction) -> Unit,
    onClick: () -> Unit
) {
    Column (modifier = Modifier.width(IntrinsicSize.Max)) {
        // The actions list is ignored while expanded, and onAction cannot fire from this menu
        // until it collapses.
        if (expanded) {
            // While all reactions are shown, the only item collapses them again
            showActionsMenuItem(
                label = stringResource(ResourceIds3.collapse_verb),
                icon = painterResource(ResourceIds.ic_collapse_reactions),
                onClick = onClick,
            )
        } else {
            // Each action maps to a string and icon pair. DELETE, DELETE_ME and DELETE_MUTUAL
            // share the same delete icon and differ only in label. Items appear in the order of
            // the actions list.
            actions.forEach { action ->
                when (action) {
                    ChatItemMenu.MenuAction.ANSWER -> {
                        showActionsMenuItem(
                            label = stringResource(ResourceIds3.reply_verb),
                            icon = painterResource(ResourceIds.ic_reply),
                            onClick = { onAction(action) },
                        )
                    }

                    ChatItemMenu.MenuAction.COPY -> {
                        showActionsMenuItem(
                            label = stringResource(ResourceIds3.copy_verb),
                            icon = painterResource(ResourceIds.ic_copy),
                            onClick = { onAction(action) }
                        )
                    }

                    ChatItemMenu.MenuAction.EDIT -> {
                        showActionsMenuItem(
                            label = stringResource(ResourceIds3.edit_verb),
                            icon = painterResource(ResourceIds.ic_edit),
                            onClick = { onAction(action) },
                        )
                    }

                    ChatItemMenu.MenuAction.DELETE -> {
                        showActionsMenuItem(
                            label = stringResource(ResourceIds3.delete_verb),
                            icon = painterResource(ResourceIds.ic_delete),
                            onClick = { onAction(action) }
                        )
                    }

                    ChatItemMenu.MenuAction.DELETE_ME -> {
                        showActionsMenuItem(
                            label = stringResource(ResourceIds3.delete_for_me_verb),
                            icon = painterResource(ResourceIds.ic_delete),
                            onClick = { onAction(action) },
                        )
                    }

                    ChatItemMenu.MenuAction.DELETE_MUTUAL -> {
                        showActionsMenuItem(
                            label = stringResource(ResourceIds3.delete_for_every_one_verb),
                            icon = painterResource(ResourceIds.ic_delete),
                            onClick = { onAction(action) },
                        )
                    }
                }

            }
        }
    }
}

/**
 * One action row: a 24dp icon tinted with the primary colour, then a 16sp label.
 */
@Composable
private fun showActionsMenuItem(
    label: String,
    icon: Painter,
    onClick: () -> Unit
) {
    // clickable comes before the padding modifiers, so the click area and ripple cover the padded
    // row, not just the icon and text.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 14.dp)
            .padding(start = 20.dp, end = 24.dp)
    ) {
        // The label doubles as the icon's content description.
        Icon(
            painter = icon,
            contentDescription = label,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colors.primary
        )

        Text(
            text = label,
            modifier = Modifier.padding(start = 14.dp),
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.sp,
                lineHeight = 20.sp
            )
        )
    }
}

/**
 * Shows the pre-chunked reaction rows, each spaced 8dp apart. The emoji and selection handling are
 * the same as in the quick row.
 */
@Composable
private fun showAllReactions(
    reactions: List<List<String>>,
    selectedReactions: List<String>,
    onReaction: (String, Boolean) -> Unit
) {
    // verticalScroll lets a long reaction list scroll within the available height. The padding
    // comes after it, so the padding scrolls with the content.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .verticalScroll(rememberScrollState())
            .padding(all = 4.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        reactions.forEach { items ->
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 2.dp, end = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Rows built by chunked(6) hold at most six emoji; only the last row can be
                // shorter.
                items.forEach { reaction ->
                    val selected = selectedReactions.contains(reaction)
                    emoji(
                        emoji = reaction,
                        selected = selected,
                        onClick = { onReaction(reaction, selected) }
                    )
                }
            }
        }
    }
}
