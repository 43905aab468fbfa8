/*
 * Pairs one upload state with an adapter position; both are fixed at construction.
 */
package app.media

internal class PendingRemoval(
    val adapterPos: Int,
    val itemToRemove: MediaUploadState
)
