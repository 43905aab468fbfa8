/*
 * A titled FAQ section. getId returns sectionId, so it answers FaqInfoProvider like FaqData but
 * carries no body text.
 */
package ru.dalmenix.structures.faq;

public class FaqSectionData implements FaqInfoProvider {
    public String title;
    public int sectionId;

    public FaqSectionData(String title, int sectionId) {
        this.title = title;
        this.sectionId = sectionId;
    }

    @Override public int getId() {
        return sectionId;
    }

    @Override public String getTitle() {
        return title;
    }
}
