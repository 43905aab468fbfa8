package search

import app.support3.SupportViewModel

/**
 * The support screen's dialog navigator; the screen keeps it on its view model and asks nothing of
 * it yet.
 */
class SearchDialogViewModel(private val model: SupportViewModel)
