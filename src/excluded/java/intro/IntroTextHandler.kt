/*
 * Callback that finishes the fragment with the given id and text, marked as an edit.
 */
package intro

class IntroTextHandler(private val fragment: IntroFragment) : (Any?, Any?) -> Any? {

    override fun invoke(id: Any?, text: Any?): Any? {
        fragment.finishWithResult(id as Long, text as String, true)
        return Unit
    }
}
