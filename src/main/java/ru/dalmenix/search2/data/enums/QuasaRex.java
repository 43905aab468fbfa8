package ru.dalmenix.search2.data.enums;

/**
 * Four registration methods; declaration order fixes ordinal() and values() order.
 */
public enum QuasaRex {
    Sms,
    Voice,
    Viber,
    Miss
}
