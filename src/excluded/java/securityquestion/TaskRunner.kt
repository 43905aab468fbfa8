/*
 * Runs one of two jobs, chosen by kind, on a target that is cast to the type that job needs. A
 * wrong target type throws ClassCastException.
 */
package securityquestion

import ru.dalmenix.search2.activities.settings.password.question.SecurityQuestionActivity

class TaskRunner(val kind: Int, val target: Any) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 delivers the provider's result to the callback while holding the
                // semaphore. A null callback returns before acquiring it.
                val source = target as ErrorSource
                val semaphore = source.semaphore
                val callback = source.callback
                if (callback == null) return
                try {
                    semaphore.acquire()
                    // The finally block releases the permit even if provide or onResult throws.
                    try {
                        callback.onResult(source.provider.provide())
                    } finally {
                        semaphore.release()
                    }
                } catch (ignored: InterruptedException) {
                    // An interrupted wait delivers nothing.
                }
            }
            else -> {
                // Any other kind scrolls the activity's scroll view down to its bottom edge.
                val activity = target as SecurityQuestionActivity
                val scrollView = activity.binding.scrollView
                scrollView.scrollTo(0, scrollView.bottom)
            }
        }
    }
}
