/*
 * Receives log message strings, and Log2 forwards its messages here.
 */
package app.promise

interface Logger {
    fun log(message: String)
}
