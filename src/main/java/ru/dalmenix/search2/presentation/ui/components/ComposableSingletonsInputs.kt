/*
 * Holds two composable lambdas, the second nesting the first: a Material Surface that fills its
 * space with 16dp padding hosts a full-width Column holding one TextArea given an empty string.
 */
package ru.dalmenix.search2.presentation.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.components.TextArea

internal object `ComposableSingletons$InputsKt` {
    internal var lambda_1: @Composable () -> Unit =
        @androidx.compose.runtime.Composable { androidx.compose.foundation.layout.Column(modifier = androidx.compose.ui.Modifier.fillMaxWidth(), verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment = androidx.compose.ui.Alignment.Start) { TextArea("") {} }
        }

    /**
     * The Surface content is read from lambda_1 each time this lambda composes, so replacing
     * lambda_1 changes what the Surface shows.
     */
    internal var lambda_2: @Composable () -> Unit =
        @androidx.compose.runtime.Composable { androidx.compose.material.Surface(modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .padding(16.dp),
            content = lambda_1
        )
        }
}
