package app.handlers

/**
 * The session service TaborApplication2 registers; the LogoutOnErrorListener it hands to the
 * client belongs to it.
 */
class SessionHandler
