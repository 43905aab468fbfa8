/*
 * Payment methods used by the payment system commands. toString gives the short code each method
 * is sent as in the type parameter.
 */
package ru.dalmenix.client.commands.refill;

public enum RefillPaymentType {
    Card,
    WebMoney,
    YandexMoney,
    QiwiMoney;

    @Override
    public String toString() {
        // Each constant maps to its own code, so QiwiMoney is sent as "qiwi".
        switch (this) {
            case Card:
                return "card";
            case QiwiMoney:
                return "qiwi";
            case YandexMoney:
                return "yd";
            case WebMoney:
                return "wm";
            default:
                return "";
        }
    }
}
