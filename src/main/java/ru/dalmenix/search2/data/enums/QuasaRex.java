package ru.dalmenix.search2.data.enums;

/**
 * Registration methods; declaration order fixes ordinal() and values() order.
 */
public enum QuasaRex {
    Sms,
    Voice,
    Viber,
    Miss,
    Telegram,
    WhatsApp,
    ReceiveCall
}
