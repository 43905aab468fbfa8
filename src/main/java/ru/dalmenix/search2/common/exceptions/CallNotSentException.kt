/*
 * Unchecked exception, so callers need not declare it; its message is always its own class name.
 */
package ru.dalmenix.search2.common.exceptions

class CallNotSentException : RuntimeException("CallNotSentException")
