/*
 * Refill methods: Bank, Phone, Sms or Vendor, with no fields or methods.
 */
package ru.dalmenix.search2.data.enums;

public enum RefillType {
    Bank,
    Phone,
    Sms,
    Vendor
}
