/*
 * Defines two composable lambdas as internal values. The second lays out a fixed set of button
 * components in one padded Column so that their size, style and enabled arguments can be seen
 * together. It places single buttons first, then rows that mix buttons. Each entry is separated by
 * a Spacer. Every click handler is an empty lambda, so tapping a button changes nothing.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

/**
 * An empty content block with a RowScope receiver. It draws nothing and can only be invoked where
 * a RowScope is available.
 */
@Suppress("unused")
internal val buttonsM3Lambda1: @Composable RowScope.() -> Unit = {}

/**
 * The Column is padded by both activity margin dimensions, and its children stack from the top and
 * align to the start. Each button takes its click handler as the trailing empty lambda.
 */
@Suppress("unused")
internal val buttonsM3Lambda2: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.activity_horizontal_margin),
            vertical = dimensionResource(id = R.dimen.activity_vertical_margin)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A long label combined with size S and enabled set to false shows the disabled small
        // variant.
        PrimaryButton(
            text = "Primary long text and more, and more",
            size = ButtonSize.S,
            enabled = false
        ) {}
        // Every Spacer reuses the vertical margin resource, so the gap between entries equals the
        // Column's vertical padding.
        Spacer(Modifier.height(dimensionResource(id = R.dimen.activity_vertical_margin)))
        PrimaryButton(
            text = "Danger",
            style = ButtonStyle.DANGER
        ) {}
        Spacer(Modifier.height(dimensionResource(id = R.dimen.activity_vertical_margin)))
        PrimaryButton(
            text = "Brand",
            style = ButtonStyle.BRAND
        ) {}
        Spacer(Modifier.height(dimensionResource(id = R.dimen.activity_vertical_margin)))
        TonalButton(
            text = "Tonal primary",
            size = ButtonSize.XS
        ) {}
        Spacer(Modifier.height(dimensionResource(id = R.dimen.activity_vertical_margin)))
        OutlinedButton(
            text = "Tonal primary",
            size = ButtonSize.XS
        ) {}
        Spacer(Modifier.height(dimensionResource(id = R.dimen.activity_vertical_margin)))
        // This Row has no fillMaxWidth and uses Start arrangement, so the two link buttons sit
        // side by side at their own widths.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            LinkButton(
                "Link button",
                underlined = false
            ) {}
            // Unlike the previous link, this one is underlined and passes enabled explicitly.
            LinkButton(
                "DONE",
                underlined = true,
                enabled = true
            ) {}
        }
        Spacer(Modifier.height(dimensionResource(id = R.dimen.activity_vertical_margin)))
        PrimaryButton(
            text = "ТЕКСТ НА КНОПКЕ, Текст на кнопке, текст на кнопке",
            size = ButtonSize.XL,
            enabled = false
        ) {}
        Spacer(Modifier.height(dimensionResource(id = R.dimen.activity_vertical_margin)))
        // The Row fills the width, and spacedBy puts 10 dp between neighbours.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This is the only weighted child, so it takes the width left after the icon buttons
            // and the gaps. For example, in a 300 dp row with three 48 dp icon buttons, it gets
            // 300 - 144 - 30 = 126 dp.
            PrimaryButton(
                text = "Button",
                modifier = Modifier.weight(1F)
            ) {}
            TonalIconButton(
                icon = painterResource(id = R.drawable.ic_ok)
            ) {}
            TonalIconButton(
                icon = painterResource(id = R.drawable.ic_vk),
                style = ButtonStyle.BRAND
            ) {}
            // This is the only icon button here that sets a size, ICON_S.
            TonalIconButton(
                icon = painterResource(id = R.drawable.icn_sm_send_white),
                size = ButtonSize.ICON_S,
                style = ButtonStyle.BRAND,
                enabled = true
            ) {}
        }
        Spacer(Modifier.height(dimensionResource(id = R.dimen.activity_vertical_margin)))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Neither polling button has a weight, so each keeps its natural width, with 10 dp
            // between them.
            PollingButton(
                text = "Yes",
                icon = painterResource(id = R.drawable.ic_smile_good)
            ) {}
            PollingButton(
                text = "No",
                icon = painterResource(id = R.drawable.ic_smile_bad)
            ) {}
        }
    }
}
