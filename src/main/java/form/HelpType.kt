package form

/**
 * Which field of the card form the help is about.
 */
enum class HelpType { CardNumber, ExpirationDate, Cvc }
