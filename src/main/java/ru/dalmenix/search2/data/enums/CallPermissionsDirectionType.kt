/*
 * Marks a call permission direction as In or Out.
 */
package ru.dalmenix.search2.data.enums

enum class CallPermissionsDirectionType {
    In,
    Out
}
