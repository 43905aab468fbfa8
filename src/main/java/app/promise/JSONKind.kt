/*
 * Lists the kinds a JSONItem can take, and JSONConverter.unwrap handles each one.
 */
package app.promise

public enum class JSONKind { INTEGER, DOUBLE, STRING, BOOLEAN, NULL, MAP, ARRAY }
