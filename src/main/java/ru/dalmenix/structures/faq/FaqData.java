/*
 * One FAQ entry with its text, title and id. It reports faqId and title through FaqInfoProvider,
 * the same interface FaqSectionData implements.
 */
package ru.dalmenix.structures.faq;

public class FaqData implements FaqInfoProvider {
    public String faq;
    public String title;
    public int faqId;

    public FaqData(String faq, String title, int faqId) {
        this.faq = faq;
        this.title = title;
        this.faqId = faqId;
    }

    @Override public int getId() {
        return faqId;
    }

    @Override public String getTitle() {
        return title;
    }
}
