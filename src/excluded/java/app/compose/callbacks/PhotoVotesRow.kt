/*
 * Draws the reaction bar under a photo: a full-width bar at least 50 dp tall, with 16 dp side
 * padding. When assessments are shown and both counts are zero, the whole bar becomes one hint
 * link that calls onAssessmentsClick. Otherwise it shows the two reaction buttons on the left and
 * at most one trailing control on the right, chosen from showAssessments and commentsCount. The
 * function keeps no state of its own; everything comes in through parameters and goes out through
 * the callbacks.
 */
package app.compose.callbacks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.links.formatCount
import app.ui.calling.AppTheme
import app.util.simpleClickable
import ru.dalmenix.search.R

/**
 * votesCount is shown on the like button and likesCount on the wow button, while commentsCount,
 * hasComments and isExpanded matter only when showAssessments is false.
 */
@Composable
fun PhotoVotesRow(
    isEnabled: Boolean,
    hasVotes: Boolean,
    showAssessments: Boolean,
    isHighlighted: Boolean,
    isDimmed: Boolean,
    votesCount: Int,
    likesCount: Int,
    commentsCount: Int,
    hasComments: Boolean,
    isExpanded: Boolean,
    onAssessmentsClick: () -> Unit,
    onVotesClick: () -> Unit,
    onCommentsClick: (() -> Unit)?,
    onLikeChange: (LayoutCoordinates) -> Unit,
    onWowChange: (LayoutCoordinates) -> Unit,
) {
    // Both counts must be zero, so votesCount 0 with likesCount 3 takes the else branch and shows
    // the buttons plus the chip.
    if (showAssessments && votesCount == 0 && likesCount == 0) {
        // No reactions yet: the whole row leads to the hint on getting more votes
        Row(
            modifier = Modifier
                .background(AppTheme.colors.background, RectangleShape)
                .heightIn(min = 50.dp)
                .fillMaxWidth()
                .simpleClickable(onAssessmentsClick)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all width left over after the 16 dp chevron, so a long
            // string is cut to one line with an ellipsis instead of pushing the icon out.
            Text(
                text = stringResource(R.string.services_dialog_how_to_increase_votes),
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body,
            )
            Icon(
                painter = painterResource(R.drawable.icn_16_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = AppTheme.colors.iconSecondary,
            )
        }
    } else {
        // This bar has no click handler of its own; taps are handled only by the buttons and the
        // trailing control.
        Row(
            modifier = Modifier
                .background(AppTheme.colors.background, RectangleShape)
                .heightIn(min = 50.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // onGloballyPositioned runs after layout passes that may move the button, so
                // onLikeChange can receive the same coordinates many times and must accept
                // repeats.
                LikeReactionButton(
                    Modifier.onGloballyPositioned { onLikeChange(it) },
                    isHighlighted,
                    isEnabled,
                    formatCount(votesCount),
                )
                Spacer(Modifier.width(16.dp))
                WowReactionButton(
                    Modifier.onGloballyPositioned { onWowChange(it) },
                    isDimmed,
                    hasVotes,
                    formatCount(likesCount),
                )
            }
            // The chip takes priority whenever showAssessments is true, whatever commentsCount is.
            // Because clip comes first, the background drawn by the later modifiers is confined to
            // the circle.
            if (showAssessments) {
                // Chip opening the list of photo votes
                Row(
                    modifier = Modifier
                        .clip(CircleShape)
                        .simpleClickable(onAssessmentsClick)
                        .background(AppTheme.colors.chipBackground, RectangleShape)
                        .padding(horizontal = 20.dp, vertical = 7.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.photo_votes_activity_title),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.caption,
                    )
                    Icon(
                        painter = painterResource(R.drawable.icn_16_chevron_right),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = AppTheme.colors.iconSecondary,
                    )
                }
            } else if (commentsCount > 0) {
                // Reached only with showAssessments false and commentsCount above zero. A tap
                // anywhere in this group calls onVotesClick, not onCommentsClick.
                Row(
                    modifier = Modifier.simpleClickable(onVotesClick),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Here hasComments true selects the disabled comments icon, the opposite
                    // mapping from the last branch.
                    Icon(
                        painter = painterResource(
                            if (hasComments) R.drawable.icn_24_comments_disabled else R.drawable.icn_24_comments
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = AppTheme.colors.icon,
                    )
                    Text(
                        text = formatCount(commentsCount),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.caption,
                    )
                    // When isExpanded is true, the down chevron is turned 180 degrees so it points
                    // up.
                    Icon(
                        painter = painterResource(R.drawable.icn_24_chevron_down),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .rotate(if (isExpanded) 180f else 0f),
                        tint = AppTheme.colors.icon,
                    )
                }
            } else if (!showAssessments && commentsCount == 0) {
                // The earlier checks have already ruled out showAssessments and positive counts,
                // so this runs only when commentsCount is exactly zero. A negative count matches
                // no branch and leaves the right side empty.
                Icon(
                    painter = painterResource(
                        if (hasComments) R.drawable.icn_24_comments else R.drawable.icn_24_comments_disabled
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .then(
                            if (hasComments && onCommentsClick != null) {
                                // The icon becomes clickable only when hasComments is true and
                                // onCommentsClick is non-null. In every other case the plain
                                // Modifier adds nothing, so the icon is shown but ignores taps.
                                Modifier.simpleClickable(onCommentsClick)
                            } else {
                                Modifier
                            }
                        ),
                    tint = AppTheme.colors.icon,
                )
            }
        }
    }
}
