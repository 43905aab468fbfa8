/*
 * Two button styles a dialog can use, with PRIMARY as the default.
 */
package app.base

enum class ButtonStyle { PRIMARY, DANGER }
