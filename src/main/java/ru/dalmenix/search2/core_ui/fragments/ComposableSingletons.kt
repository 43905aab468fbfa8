/*
 * Holds two identical composable lazy-list item lambdas, each showing a ColumnProgressIndicator.
 */
package ru.dalmenix.search2.core_ui.fragments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.dalmenix.search2.core_ui.components.ColumnProgressIndicator

internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    ColumnProgressIndicator()
}

internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    ColumnProgressIndicator()
}
