/*
 * Defines private view-type codes for status, comment and empty-status rows.
 */
package ru.dalmenix.search2.activities.statuses

private const val USER_STATUS_TYPE = 1
private const val COMMENT_TYPE = 2
private const val EMPTY_STATUS_TYPE = 3
