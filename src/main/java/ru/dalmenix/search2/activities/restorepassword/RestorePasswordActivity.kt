package ru.dalmenix.search2.activities.restorepassword

/**
 * Request code for the exit result; keep it unique within this activity.
 */
private const val EXIT_REQUEST_CODE = 1
