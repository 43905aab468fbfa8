/*
 * Declares two file-private integer constants, visible only within this file.
 */
package ru.dalmenix.search2.activities.restorepassword

private const val WAIT_SEC = 180

private const val RESTORE_BY_REQUEST_SEC = 5
