/*
 * Handles each text change by recording whether it added exactly one character, then passing the
 * text on; a launched coroutine clears that flag again later.
 */
package authorization.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InputChangeListener(
    private val previousText: String,
    private val scope: CoroutineScope,
    private val onChanged: (String) -> Unit,
    private val isSingleCharAdded: MutableState<Boolean>,
    private val pendingJob: MutableState<Job?>
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        // Compared with the text fixed at construction, so "ab" to "abc" gives true, while a paste
        // "ab" to "abcd" or a deletion gives false.
        isSingleCharAdded.value = text.length - previousText.length == 1

        // Stops an earlier reset so it cannot clear the new flag.
        pendingJob.value?.cancel()

        if (isSingleCharAdded.value) {
            pendingJob.value = scope.launch { isSingleCharAdded.value = false }
        }

        onChanged(text)
    }
}
