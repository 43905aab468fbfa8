package ru.dalmenix.search2.activities.calls

import androidx.compose.runtime.Composable

/**
 * Пустое содержимое
 */
@Composable
internal fun CallsPagerLambda4() {

}
