/*
 * Optional error-message resource id; getDefault shares one instance holding null.
 */
package app.payment

class CustomErrorMessage(
    val customErrorMessageRes: Int?
) {
    companion object {
        private val DEFAULT = CustomErrorMessage(null)

        @JvmStatic
        fun getDefault(): CustomErrorMessage = DEFAULT
    }
}
