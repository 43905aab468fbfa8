/*
 * Result record with a success flag, an optional message and redirect, and an error type that
 * defaults to Generic.
 */
package ru.dalmenix.search2.data

import billing.Billing3DSRedirectData as Redirect3DSData

data class CloudsResultData(
    val success: Boolean,
    val message: String?,
    val redirect: Redirect3DSData?,
    val errorType: CloudsPaymentErrorType = CloudsPaymentErrorType.Generic
)
