package ru.dalmenix.search2.data.faq;

/**
 * A single FAQ entry. getId returns faqId, so entries and sections can share one list type.
 */
public class FaqData implements FaqInfoProvider {
    public String faq;
    public String title;
    public int faqId;

    public FaqData(String faq, String title, int faqId) {
        this.faq = faq;
        this.title = title;
        this.faqId = faqId;
    }

    @Override
    public int getId() {
        return faqId;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
