/*
 * Holds an OAuth token and uid pair and checks that the two values arrive together. Each value is
 * tested with Strings.isEmpty. When exactly one is given, the AuthorizationException message is
 * logged through Log2 and returned as a failed Result3.
 */
package app.payment

import app.promise.Log2
import app.promise.Result3
import app.promise.Strings
import app.promise.failure
import app.promise.success

class Credentials(
    val oauthToken: String,
    val uid: String) {


    companion object {
        // No credentials when both values are empty; an error when only one of them is given.
        @JvmStatic
        fun create(oauthToken: String?, uid: String?): Result3<Credentials?> {
            val isTokenEmpty = Strings.isEmpty(oauthToken)

            val isUidEmpty = Strings.isEmpty(uid)

            if (isTokenEmpty && isUidEmpty) {
                return success(null)
            }
            if (isTokenEmpty && !isUidEmpty) {
                val exception = AuthorizationException.oauthMissing()
                Log2.log(exception.message)
                return failure(exception)
            }
            if (!isTokenEmpty && isUidEmpty) {
                val ex = AuthorizationException.uidMissing()
                Log2.log(ex.message)
                return failure(ex)
            }
            // Reached only when both emptiness checks were false; for example ("tok", "42") gives
            // success with those two strings.
            return success(Credentials(oauthToken!!, uid!!))
        }
    }
}
