/*
 * Marks a LOGS row as an ordinary entry or as an error.
 */
package ru.dalmenix.search2.dao

enum class LogState {
    NORMAL,
    ERROR
}
