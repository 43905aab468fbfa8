package ru.dalmenix.search2.data.exceptions

/**
 * A password-protected album refused the password that was sent.
 */
class InvalidPasswordException : Exception()
