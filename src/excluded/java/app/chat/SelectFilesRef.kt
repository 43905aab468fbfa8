/*
 * Wraps the fragment's selectFiles call as a no-argument function value.
 */
package app.chat

import app.support3.SupportFragment

class SelectFilesRef(
    private val fragment: SupportFragment
) : () -> Unit {
    override fun invoke() {
        fragment.selectFiles()
    }
}
