package ru.dalmenix.structures;

import java.io.Serializable;

/**
 * Аватар анкеты. Обертка для корректирования адреса картинки под разные размеры.
 * Адрес имеет один из следующих форматов:
 * <br><ul>
 * <li>.../photos/photo_id.ext
 * <li>.../photos/photo_id_WIDTHxHEIGHT.ext
 * </ul><br>
 * Чтобы получить аватарку нужного размера используйте один из методов to*(). Вспомогательные
 * методы - {@link #toPhotoId()}, {@link #resizeUrl(int, int)}, {@link #isAvatar()}.
 */
public class Avatar implements Serializable, Cloneable {
    private final String url;

    public Avatar() {
        url = "";
    }

    public Avatar(String url) {
        this.url = url;
    }

    /** Получить url в формате 128x128 */
    public String toSmall() {
        return resizeUrl(128, 128);
    }

    /** Получить url в формате 132x132 */
    public String toMessageFormat() {
        return resizeUrl(132,132);
    }

    /** Получить url в формате 230x230 */
    public String toMedium() {
        return resizeUrl(230,230);
    }

    /** Получить url в полноценной версии. Не обязательно 800x600! */
    public String toFullSize() {
        return resizeUrl(800,600);
    }

    /** Получить исходный адрес в формате String. */
    public String url() {
        return url;
    }

    /** Сравнивает адреса начиная с "/photos" (без учета хоста) */
    public boolean likeTo(Avatar other) {
        final String myPath = "/photos";
        int startOther = other.url().indexOf(myPath);
        int startThis = url().indexOf(myPath);

        if (startOther != -1 && startThis != -1) {
            return other.url()
                    .substring(startOther)
                    .equalsIgnoreCase(url().substring(startThis));
        }

        return false;
    }

    /** Проверить, что url содержит точку и символ '_', нужные для смены размера */
    public boolean isResizableUrl() {
        int lastDot = url.lastIndexOf(".");
        int lastUnderline = url.lastIndexOf("_");
        return lastDot != -1 && lastUnderline != -1;
    }

    public boolean isAvatar() {
        return isResizableUrl();
    }

    /** Поменять размер аватарке. */
    private String resizeUrl(int width, int height) {
        if (url == null || url.isEmpty()) return "";
        int lastDot = url.lastIndexOf(".");
        // Поискать слева от расширения, чтобы не ошибиться в имени файла, которое может содержать
        // символы '_'
        int lastUnderline = url.lastIndexOf("_", lastDot);
        if (lastDot == -1 || lastUnderline == -1) return url;
        return url.substring(0, lastUnderline)  // .../photo_id
                + String.format("_%dx%d.", width, height) // size_format.
                + url.substring(lastDot + 1);   // ext
    }

    public boolean isEmpty(){
        return url.isEmpty();
    }

    /**
     * Takes the digits between the last '/' and the last '_'. For example,
     * ".../photos/42_128x128.jpg" gives 42. It returns null when there is no underscore or the
     * part is not a number.
     */
    public Long toPhotoId() {
        int lastUnderline = url.lastIndexOf("_");
        int beginPhotoId = url.lastIndexOf("/", lastUnderline);
        try {
            return Long.parseLong(url.substring(beginPhotoId + 1, lastUnderline));
        } catch (Exception ignore) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Возвращает исходный url
        return url;
    }

    @Override
    public Avatar clone() {
        return new Avatar(url());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Avatar)) return false;
        return ((Avatar)o).toFullSize().equalsIgnoreCase(toFullSize());
    }

    @Override
    public int hashCode() {
        String s = toFullSize();
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
