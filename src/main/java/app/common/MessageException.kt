/*
 * An app exception that carries only the given message text.
 */
package app.common

class MessageException(message: String) : BaseAppException(message)
