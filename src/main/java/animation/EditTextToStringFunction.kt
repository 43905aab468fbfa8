/*
 * A function object that returns an EditText's current text as a plain String.
 */
package animation

class EditTextToStringFunction : Function1<android.widget.EditText, kotlin.String> {
    override fun invoke(it: android.widget.EditText): kotlin.String = it.text.toString()
}
