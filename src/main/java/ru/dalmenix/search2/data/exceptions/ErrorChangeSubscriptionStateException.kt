package ru.dalmenix.search2.data.exceptions

/**
 * A subscription's auto-renewal could not be switched: the server did not confirm the change, or
 * its state was unknown.
 */
class ErrorChangeSubscriptionStateException : Exception()
