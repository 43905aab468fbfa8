/*
 * Holds ready-made composable lambdas that lay out sample screens for the button and dialog
 * components, grouped into one nested object per component set. Each lambda is stored as a value,
 * so every use passes or invokes the same instance. The button sample stacks variants in a Column
 * with equal Spacer gaps, then ends with a full-width Row that mixes a weighted button with two
 * icon buttons. The dialog sample builds one DialogVO and hands it to WinDialog. Every click
 * handler is an empty lambda, so the samples only render.
 */
package ru.dalmenix.search2.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.dalmenix.search.R
import ru.dalmenix.search2.presentation.ui.DialogType
import ru.dalmenix.search2.presentation.ui.DialogVO

internal object ComposableSingletons {

    internal object Buttons_m3Kt {
        /**
         * An empty row-scoped composable, so invoking it inside a Row emits nothing.
         */
        internal val lambda_1: @Composable RowScope.() -> Unit = {
        }

        // Showcase of the button variants.
        internal val lambda_2: @Composable () -> Unit = {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.activity_horizontal_margin),
                        vertical = dimensionResource(R.dimen.activity_vertical_margin)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each variant is followed by a Spacer built from the same vertical margin
                // resource as the Column padding, so the gaps match the outer padding.
                PrimaryButton(
                    text = "Primary long text",
                    size = ButtonSize.S,
                ) {}
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.activity_vertical_margin)))

                PrimaryButton(
                    text = "Danger",
                    style = ButtonStyle.DANGER,
                ) {}
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.activity_vertical_margin)))

                PrimaryButton(
                    text = "Brand",
                    style = ButtonStyle.BRAND,
                ) {}
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.activity_vertical_margin)))

                TonalButton(
                    text = "Tonal primary",
                    size = ButtonSize.XS,
                ) {}
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.activity_vertical_margin)))

                OutlinedButton(
                    text = "Tonal primary",
                    size = ButtonSize.XS,
                ) {}
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.activity_vertical_margin)))

                // The two link buttons sit side by side with no spacer, setting selected = false
                // against selected = true with bold.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    LinkButton(
                        text = "Link button",
                        selected = false,
                    ) {}
                    LinkButton(
                        text = "DONE",
                        selected = true,
                        bold = true,
                    ) {}
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.activity_vertical_margin)))

                // Combines the largest size, a long mixed-case label and enabled = false in one
                // sample.
                PrimaryButton(
                    text = "ТЕКСТ НА КНОПКЕ, Текст на кнопке, текст на кнопке",
                    size = ButtonSize.XL,
                    enabled = false,
                ) {}
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.activity_vertical_margin)))

                // fillMaxWidth gives this Row the full width, and weight(1f) below hands the
                // primary button whatever width is left after the two icon buttons and the two
                // 10.dp spacers.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    PrimaryButton(
                        modifier = Modifier
                            .weight(1f),
                        text = "Button",
                    ) {}
                    Spacer(modifier = Modifier.width(10.dp))
                    // The painter is passed positionally as the first argument, and only the
                    // second icon button sets a style, BRAND.
                    TonalIconButton(
                        painterResource(R.drawable.ic_ok),
                    ) {}
                    Spacer(modifier = Modifier.width(10.dp))
                    TonalIconButton(
                        painterResource(R.drawable.ic_vk),
                        style = ButtonStyle.BRAND,
                    ) {}
                }
            }
        }
    }

    internal object DialogsKt {
        /**
         * A DANGER-type confirmation sample with both button labels, where onConfirm is a no-op
         * and no cancel callback is passed.
         */
        internal val lambda_1: @Composable (() -> Unit) = {
            WinDialog(
                dialog = DialogVO(
                    title = "Длинный заголовок и всё такое, и ещё",
                    text = "Вы действительно хотите удалить данную фотографию?",
                    type = DialogType.DANGER,
                    buttonCancelText = "Отмена",
                    buttonConfirmText = "Удалить",
                    onConfirm = {},
                )
            )
        }
    }

}
