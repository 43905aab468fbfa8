/*
 * Keeps named loggers in a static map. log writes only to the logger registered as "default",
 * which setLogger fills, and does nothing when getLogger returns null.
 */
package app.promise

open class Log2 {
	companion object {
		private val defaultName = "default"
		private val loggers = LinkedHashMap<String, Logger>()

		@JvmStatic
		fun log(message: String) {
			getLogger()?.log(message)
		}

		@JvmStatic
		fun getLogger(): Logger? {
			return Checks.orNull(loggers[defaultName])
		}

		@JvmStatic
		fun setLogger(logger: Logger) {
			registerLogger(defaultName, logger)
		}

		@JvmStatic
		fun registerLogger(name: String, value: Logger) {
			loggers.withEntry(name, value)
		}
	}
}
