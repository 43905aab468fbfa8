package ru.dalmenix.search2.data.faq;

import java.util.List;

/**
 * A single FAQ entry. getId returns faqId, so entries and sections can share one list type.
 */
public class FaqData implements FaqInfoProvider {
    public String faq;
    public String title;
    public int faqId;
    /** The support addresses and the in-text links the entry names; null when it names none. */
    public List<MailListEmail> mailListEmails;
    public List<AnchorNative> anchorsNative;

    public static class MailListEmail {
        public String email;
    }

    /** A link on [text] in the entry: type 2 is a path on the app's site, any other a full URL. */
    public static class AnchorNative {
        public String text;
        public int type;
        public String url;
    }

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
