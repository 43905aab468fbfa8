/*
 * Holds the content of a response body as a string.
 */
package app.promise

interface ResponseBody {
    val content: String
}
