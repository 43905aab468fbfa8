/*
 * Lists the interface language options: SYSTEM, RU and EN.
 */
package app.resources

enum class UiLanguage { SYSTEM, RU, EN }
