/*
 * Wraps the binding identifier string that BindingParser extracts.
 */
package checkout

class BindingId(val bindingId: String) {
    companion object
}
