/*
 * Wraps a nullable CreatePostViewModel.State in one read-only property.
 */
package app.feeds.create

class StateHolder(
    val state: CreatePostViewModel.State?,
)
