/*
 * Common id-and-title view shared by FAQ entries and FAQ sections.
 */
package ru.dalmenix.structures.faq;

public interface FaqInfoProvider {
    int getId();

    String getTitle();
}
