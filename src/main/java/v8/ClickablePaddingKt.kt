/*
 * Adds a circular clickable area with the padding inside it. clip and clickable come before
 * padding, so the ripple and the touch target cover the padded region as well as the content.
 */
package v8

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

fun Modifier.clickablePadding(
    paddingValues: PaddingValues = PaddingValues(
        horizontal = 8.dp,
        vertical = 4.dp
    ),
    onClick: () -> Unit
) = this
    .clip(CircleShape)
    .clickable(
        role = Role.Button,
        onClick = onClick
    )
    .padding(paddingValues)
