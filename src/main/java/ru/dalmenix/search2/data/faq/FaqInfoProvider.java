/*
 * Lets FAQ entries and sections be handled alike by numeric id and title.
 */
package ru.dalmenix.search2.data.faq;

public interface FaqInfoProvider {
    int getId();
    String getTitle();
}
