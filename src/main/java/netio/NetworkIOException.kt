/*
 * Wraps an IOException whose string form marks, as 1 or 0, whether the cause looks like no network
 * (unknown host or socket error) or an interruption. The cause itself follows.
 */
package netio

import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.UnknownHostException

internal class NetworkIOException(message: String?, cause: Throwable?) : IOException(message, cause) {
	override fun toString(): String {
		val cause = cause
		val sb = StringBuilder("NetworkIO(noNetwork=")
		sb.append(if (cause is UnknownHostException || cause is SocketException) 1 else 0)
		sb.append(",interrupted=")
		sb.append(if (cause is InterruptedIOException || cause is InterruptedException) 1 else 0)
		sb.append(',')
		return sb.append(cause?.toString()).append(')').toString()
	}
}
