/*
 * Holds one FAQ section's title and number, and returns sectionId from getId so sections can stand
 * in wherever the shared FaqInfoProvider interface is expected.
 */
package ru.dalmenix.search2.data.faq;

public class FaqSectionData implements FaqInfoProvider{
    public String title;
    public int sectionId;

    public FaqSectionData(String title, int sectionId) {
        this.title = title;
        this.sectionId = sectionId;
    }

    @Override
    public int getId() {
        return sectionId;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
