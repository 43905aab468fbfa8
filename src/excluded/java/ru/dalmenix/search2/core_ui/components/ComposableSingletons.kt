/*
 * Builds preview content for the select components as two composable lambdas held in static
 * fields. lambda_1 stacks one sample of each control, each given a fixed state and an empty
 * callback. lambda_2 draws that stack inside a full-width Surface by passing lambda_1 as its
 * content.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletons {

    internal object SelectsKt {

        // Showcase of the select components with sample values
        @JvmField
        internal val lambda_1: @Composable() (() -> Unit) = @Composable {
            // The positional arguments are modifier, vertical arrangement and horizontal
            // alignment. They give 16dp padding on every side, 12dp gaps between samples, and
            // alignment to the start edge.
            Column(
                Modifier.fillMaxWidth().padding(16.dp),
                Arrangement.spacedBy(12.dp),
                Alignment.Start
            ) {
                CheckboxLabel(true, text = "Checked") {}
                CheckboxLabel(false, text = "Unchecked") {}
                Switch(true) {}
                RadioLabel(true, text = "Checked") {}
                RadioLabel(false, text = "Unchecked") {}
                RateStars(2) {}
                RangeSelect(0.38F..0.9F) {}
                RadioButtonsGroup(
                    1,
                    listOf("Label 1", "Label 2", "Label 3", "Label 4")
                ) {}
            }
        }

        @JvmField
        internal val lambda_2: @Composable() (() -> Unit) = @Composable {
            Surface(modifier = Modifier.fillMaxWidth(), content = lambda_1)
        }
    }
}
