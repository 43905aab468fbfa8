/*
 * Exposes four composable lambdas as shared top-level values, each delegating to one
 * CallsPagerLambda function.
 */
package ru.dalmenix.search2.activities.calls

import androidx.compose.runtime.Composable

internal val `lambda-1`: @Composable () -> Unit = @Composable {
    CallsPagerLambda1()
}

internal val `lambda-2`: @Composable () -> Unit = @Composable {
    CallsPagerLambda2()
}

/**
 * Draws the centered blacklist icon.
 */
internal val `lambda-3`: @Composable () -> Unit = @Composable {
    CallsPagerLambda3()
}

/**
 * Composes nothing, because CallsPagerLambda4 has an empty body.
 */
internal val `lambda-4`: @Composable () -> Unit = @Composable {
    CallsPagerLambda4()
}
