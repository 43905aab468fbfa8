/*
 * Runs block on a text classification session cached in behaviors.f. Under behaviors.e it reuses a
 * live session or creates one from TextClassificationManager, tagged with the package name and a
 * widget type, and caches it. The lock is released in finally, before block runs through zp.q2_2.c
 * with 200L.
 */
package h1

import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier

class e0_2(
    private val behaviors: n0_2,
    private val block: suspend (TextClassifier) -> Any?
) : suspend (zp.f0_2) -> Any? {

    override suspend fun invoke(scope: zp.f0_2): Any? {
        val lock = behaviors.e
        lock.a()
        val classifier: TextClassifier
        try {
            val current = behaviors.f
            classifier = if (current != null && !current.isDestroyed) {
                current
            } else {
                // A missing or destroyed session is created anew, waiting at most 300 ms.
                zp.q2_2.c(300L) {
                    val context = behaviors.b
                    val surface = behaviors.c
                    val manager = context.getSystemService(TextClassificationManager::class.java)!!
                    // Ordinal 0 maps to edittext and 1 to textview; any other ordinal throws.
                    val widgetType = when (surface.ordinal) {
                        0 -> "edittext"
                        1 -> "textview"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    d8.m_2.b()
                    val session = manager.createTextClassificationSession(
                        d8.l_2.b(context.packageName, widgetType).build()
                    )
                    behaviors.f = session
                    session
                } as TextClassifier
            }
        } finally {
            // Releasing here also covers a failed creation.
            lock.c(null)
        }
        return zp.q2_2.c(200L) { block(classifier) }
    }
}
