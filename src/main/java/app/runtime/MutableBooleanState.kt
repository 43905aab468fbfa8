package app.runtime

import androidx.compose.runtime.MutableState

/**
 * A Compose state holding a flag, as StateFactory.create(false) makes it.
 */
typealias MutableBooleanState = MutableState<Boolean>
