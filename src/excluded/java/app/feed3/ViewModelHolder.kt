/*
 * Wraps a single PostViewModel reference so it travels as one object.
 */
package app.feed3

class ViewModelHolder(val viewModel: PostViewModel)
