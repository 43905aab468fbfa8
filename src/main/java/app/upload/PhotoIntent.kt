package app.upload

/**
 * Events that the photo screens send to their view model.
 */
sealed interface PhotoIntent {
    sealed interface PhotosIntent : PhotoIntent {
        /** A tap on the photos block. */
        object Click : PhotosIntent
    }
}
