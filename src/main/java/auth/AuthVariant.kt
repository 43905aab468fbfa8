package auth

/**
 * The variant of the authorization screen a registration attempt was opened from; [value] is
 * what RegistrationStageData.authorizationScreenVariant stores.
 */
class AuthVariant(val value: String)
