/*
 * Exception that carries a code and details beside its message.
 */
package ads.nativecache

class DetailedException(
    private val errorCode: Int,
    private val errorMessage: String,
    private val errorDetails: String
) : Exception(errorMessage) {

    override val message: String
        get() = errorMessage
}
