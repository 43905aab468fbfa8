package restorepassword

/**
 * Ways to restore a password. The order fixes ordinal(): StepSelectAction reads ordinal 1 (Phone)
 * as the alternative method and any other as the default.
 */
enum class RestorePasswordMethod {
    Email,
    Phone,
}
