/*
 * Groups theme shapes for buttons, big buttons, images and sheets; each defaults to a rounded
 * shape with zero corner size, which gives square corners.
 */
package ru.dalmenix.search2.presentation.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape

/**
 * The Immutable annotation promises Compose that the fields never change after construction.
 */
@Immutable
public data class CustomShapes(
    public val button: Shape = RoundedCornerShape(ZeroCornerSize),
    public val buttonBig: Shape = RoundedCornerShape(ZeroCornerSize),
    public val image: Shape = RoundedCornerShape(ZeroCornerSize),
    public val sheet: Shape = RoundedCornerShape(ZeroCornerSize)
)
