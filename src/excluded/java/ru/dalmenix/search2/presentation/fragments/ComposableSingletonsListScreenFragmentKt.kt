/*
 * Defines two top-level composable lambdas for lazy list items; each only shows a
 * ColumnProgressIndicator, so the two are identical.
 */
package ru.dalmenix.search2.presentation.fragments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.dalmenix.search2.presentation.ui.components.ColumnProgressIndicator

internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    ColumnProgressIndicator()
}

internal val lambda2: @Composable LazyItemScope.() -> Unit = {
    ColumnProgressIndicator()
}
