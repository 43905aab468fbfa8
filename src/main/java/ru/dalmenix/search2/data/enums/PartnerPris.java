/*
 * Constants of PartnerPris: Figure, PrettyFace, Mind, Character and Sex, without fields or
 * methods.
 */
package ru.dalmenix.search2.data.enums;

public enum PartnerPris {
    Figure,
    PrettyFace,
    Mind,
    Character,
    Sex
}
