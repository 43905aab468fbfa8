/*
 * Four named states with no fields or behavior of their own.
 */
package ru.dalmenix.search2.client.commands

enum class StatusType {
    BLOCKED,
    CHECKING,
    CONFIRMED,
    MODERATING,
}
