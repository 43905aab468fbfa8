/*
 * Tells whether a call permission list is an Allow or a Forbid list.
 */
package ru.dalmenix.search2.data.enums

enum class CallPermissionsListType {
    Allow,
    Forbid;
}
