/*
 * Groups the shapes for buttons, large buttons, images, sheets, chips and a drag handle.
 */
package ru.dalmenix.search2.core_ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape

/**
 * Each default is a rounded corner shape with zero corner size, which draws square corners, so an
 * unset field still yields a drawable Shape.
 */
@Immutable
data class CustomShapes(
    val button: Shape = RoundedCornerShape(ZeroCornerSize),
    val buttonBig: Shape = RoundedCornerShape(ZeroCornerSize),
    val image: Shape = RoundedCornerShape(ZeroCornerSize),
    val sheet: Shape = RoundedCornerShape(ZeroCornerSize),
    val chip: Shape = RoundedCornerShape(ZeroCornerSize),
    val draggableHandle: Shape = RoundedCornerShape(ZeroCornerSize)
)
