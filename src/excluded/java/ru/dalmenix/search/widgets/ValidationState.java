/*
 * The three validation states a field can be in.
 */
package ru.dalmenix.search.widgets;

public enum ValidationState {
    Default,
    Valid,
    Invalid
}
