/*
 * Holds settings for building an HTTP client, with value equality over the logging flag,
 * sslContextCreator, interceptors and dns.
 */
package app.promise

import okhttp3.Dns
import okhttp3.Interceptor

class NetworkConfig(
		val isConsoleLoggingEnabled: Boolean,
		val sslContextCreator: HttpClientConfigurer?,
		val interceptors: List<Interceptor>,
		stethoProxy: ChatColors?,
		val dns: Dns?
) {

	// The given proxy is not kept; this always reports null.
	val stethoProxy: ChatColors?
		get() = null

	/**
	 * stethoProxy is not compared, so two configs built with different proxies are equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is NetworkConfig) return false
		val that = other as NetworkConfig?
		if (isConsoleLoggingEnabled != that!!.isConsoleLoggingEnabled) return false
		// The two values match when both are null or when the non-null one equals the other.
		if (if (sslContextCreator != null) sslContextCreator != that.sslContextCreator else that.sslContextCreator != null) return false
		if (interceptors != that.interceptors) return false
		return if (dns != null) dns == that.dns else that.dns == null

	}

	override fun hashCode(): Int {
		var result = if (isConsoleLoggingEnabled) 1 else 0
		result = 31 * result + (sslContextCreator?.hashCode() ?: 0)
		result = 31 * result + interceptors.hashCode()
		// Because stethoProxy is null, this step adds 0 after the multiply, which keeps hashCode
		// consistent with equals.
		result = 31 * result + (stethoProxy?.hashCode() ?: 0)
		result = 31 * result + (dns?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "NetworkConfig(" +
				"isConsoleLoggingEnabled=" + isConsoleLoggingEnabled +
				", sslContextCreator=" + sslContextCreator +
				", interceptors=" + interceptors +
				", stethoProxy=" + null +
				", dns=" + dns +
				")"
	}
}
