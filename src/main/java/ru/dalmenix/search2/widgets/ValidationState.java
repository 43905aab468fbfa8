/*
 * Three states a validated widget can be in: Default, Valid or Invalid.
 */
package ru.dalmenix.search2.widgets;

public enum ValidationState {
    Default,
    Valid,
    Invalid
}
