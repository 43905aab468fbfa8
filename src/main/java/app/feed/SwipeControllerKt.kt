/*
 * Keeps one SwipeController per call site across recompositions.
 */
package app.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberSwipeController() = remember { SwipeController() }
