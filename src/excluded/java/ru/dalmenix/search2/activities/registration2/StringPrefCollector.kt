/*
 * Writes each value of a String state flow to the view model's preferences under one key, using
 * StringPrefSaver.
 */
package ru.dalmenix.search2.activities.registration2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

class StringPrefCollector(
    private val flow: MutableStateFlow<String>,
    private val viewModel: RegistrationViewModel,
    private val label: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A StateFlow never completes, so this call suspends until the calling coroutine is
        // cancelled.
        flow.collectLatest(StringPrefSaver(viewModel, label))
    }
}
