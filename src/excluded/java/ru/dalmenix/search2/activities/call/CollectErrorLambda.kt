/*
 * Appends each reported call error, as text, to the activity's log list.
 */
package ru.dalmenix.search2.activities.call

// ---------------------------------------------------------------------------
// Collect errors lambda
// ---------------------------------------------------------------------------

private suspend fun collectError(activity: WebRTCCallActivity, data: CallController.ErrorData) {
    // If the error has no message, its toString() is logged instead.
    getLogs(activity).add(data.error.message ?: data.error.toString())
}
