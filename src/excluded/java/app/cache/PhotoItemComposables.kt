/*
 * Holds AnimatedContentSlot wrapped as one shared ComposableLambda, with a fixed key and tracking
 * turned off.
 */
package app.cache

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object PhotoItemComposables {
    val animatedContentLambda: ComposableLambda = composableLambdaInstance(
        tracked = false,
        key = -983170782,
        block = AnimatedContentSlot,
    )
}
