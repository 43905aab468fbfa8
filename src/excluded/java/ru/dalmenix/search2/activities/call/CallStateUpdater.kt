package ru.dalmenix.search2.activities.call

// Starts or answers the call once, if requested when the activity was created
private suspend fun updateCallState(activity: WebRTCCallActivity) {
    // The flag is set before starting, so a repeated run never starts the call twice.
    if (activity.hasStartCallOnCreate && !activity.hasCalled) {
        setHasCalledStatic(activity, true)
        startCallStatic(activity)
    }
    // Same guard as above for answering.
    if (activity.hasAnswerOnCreate && !activity.hasAnswered) {
        setHasAnsweredStatic(activity, true)
        answerCallStatic(activity)
    }
}
