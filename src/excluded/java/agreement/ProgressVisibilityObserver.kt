/*
 * Shows the progress widget only for true; null and false both hide it.
 */
package agreement

class ProgressVisibilityObserver(private val fragment: AgreementFragment) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        val binding = fragment.binding
        val v = binding.progressView
        val it = p1

        v.setVisible(it == true)
    }
}
