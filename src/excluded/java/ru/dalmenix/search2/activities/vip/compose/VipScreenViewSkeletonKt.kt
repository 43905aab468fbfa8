/*
 * Draws a loading placeholder: a column on the paging background holding two rounded blocks in the
 * skeleton colour, a tall one with a shorter one below it, each inset 22 dp from both sides.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import j3.b

import ru.dalmenix.search.R

/**
 * The column adds no spacing of its own, so the gap between the blocks comes only from each Box's
 * padding.
 */
private val lambda1: @Composable () -> Unit = { Column(
    Modifier
        .background(colorResource(R.color.vip_paging_bg)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Padding comes before background, so the rounded fill is drawn inside it. The fill spans the
    // full width minus 22 dp on each side and the whole 176 dp height.
    Box(
        Modifier
            .fillMaxWidth()
            .height(176.dp)
            .padding(start = 22.dp, end = 22.dp)
            .b()
            .background(
                colorResource(R.color.vip_skeleton_bg),
                RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                    bottomStart = 16.dp,
                    bottomEnd = 16.dp
                )
            )
    )
    // The 60 dp height includes the 8 dp top padding, so the fill is 52 dp tall and sits 8 dp
    // below the first block.
    Box(
        Modifier
            .fillMaxWidth()
            .height(60.dp)
            .padding(start = 22.dp, top = 8.dp, end = 22.dp)
            .b()
            .background(
                colorResource(R.color.vip_skeleton_bg),
                RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                    bottomStart = 16.dp,
                    bottomEnd = 16.dp
                )
            )
    )
} }
