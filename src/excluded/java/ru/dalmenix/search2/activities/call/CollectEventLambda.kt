/*
 * Appends each call event's text to the same activity log list that collectError writes to.
 */
package ru.dalmenix.search2.activities.call

// ---------------------------------------------------------------------------
// Collect events lambda
// ---------------------------------------------------------------------------

private suspend fun collectEvent(activity: WebRTCCallActivity, event: CallController.LogData) {
    getLogs(activity).add(event.text)
}
