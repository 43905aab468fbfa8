package app.ui.faq

/**
 * Wraps a FaqViewModel in a read-only property with no other behavior.
 */
class FaqViewModelHolder(val viewModel: FaqViewModel)
