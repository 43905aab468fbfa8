/*
 * Provides a modifier that turns content into a pill-shaped tap target with the button role.
 */
package ru.dalmenix.search2.core_ui.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * clip comes before clickable, which keeps the ripple inside the circle. padding comes after, so
 * the padded area is inside the clickable bounds.
 */
fun Modifier.clickableLabel(
    paddingValues: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
    onClick: () -> Unit
) = clip(CircleShape)
    .clickable(
        role = Role.Button,
        onClick = onClick
    )
    .padding(paddingValues = paddingValues)
