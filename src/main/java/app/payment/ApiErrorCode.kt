/*
 * One code per failure stage of response parsing, in pipeline order.
 */
package app.payment

enum class ApiErrorCode {
    noPayload,
    jsonSerializationError,
    dataFormatError,
    badStatusCode,
}
