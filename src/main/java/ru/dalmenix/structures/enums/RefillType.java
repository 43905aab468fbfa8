/*
 * Nine refill kinds without stored codes; ordinal() follows declaration order.
 */
package ru.dalmenix.structures.enums;

public enum RefillType {
    Bank,
    Phone,
    Sms,
    WebMoney,
    YandexMoney,
    PayPal,
    QiwiWallet,
    GooglePlay,
    Moderation
}
