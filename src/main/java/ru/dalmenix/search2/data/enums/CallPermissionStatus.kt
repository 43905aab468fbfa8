/*
 * Enumerates five call permission statuses: Nil, Wait, Allow, Forbid and Created.
 */
package ru.dalmenix.search2.data.enums

enum class CallPermissionStatus {
    Nil,
    Wait,
    Allow,
    Forbid,
    Created
}
