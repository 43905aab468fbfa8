/*
 * Defines three button styles with no attached data or behaviour: PRIMARY, BRAND and DANGER.
 */
package ru.dalmenix.search2.core_ui.components

enum class ButtonStyle { PRIMARY, BRAND, DANGER }
