/*
 * Unchecked exception with a fixed message equal to its class name, carrying no cause or extra
 * data.
 */
package ru.dalmenix.search2.common.exceptions

class CallPermissionStateForbidException : RuntimeException("CallPermissionStateForbidException")
