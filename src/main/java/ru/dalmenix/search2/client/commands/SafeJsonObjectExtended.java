/*
 * Converts between the server's JSON field values and the app's enums, dates and avatar objects,
 * reading from and writing to one wrapped SafeJsonObject. Instance readers take a field name,
 * fetch its raw string or integer and map it, mostly falling back to an Unknown-style constant or
 * a fixed date when the value is not recognised. Setters map the other way and write into the same
 * wrapped object. The static helpers also work on strings obtained elsewhere. QuasaRex names go
 * through one private pair of mappings, used both for a single "method" field and for a set of
 * per-method flags.
 */
package ru.dalmenix.search2.client.commands;

import android.util.Log;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import ru.dalmenix.search2.data.Avatar;
import ru.dalmenix.search2.data.CallHistoryData;
import ru.dalmenix.search2.data.VelsaVikStatus;
import ru.dalmenix.search2.data.enums.AgeGroup;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.EventType;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.data.enums.OnlineStatus;
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus;
import ru.dalmenix.search2.data.enums.PhotoBlockAppealDecision;
import ru.dalmenix.search2.data.enums.PhotoBlockReason;
import ru.dalmenix.search2.data.enums.PhotoStatus;
import ru.dalmenix.search2.data.enums.QuasaRex;
import ru.dalmenix.search2.data.enums.Zodiac;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public final class SafeJsonObjectExtended {

    /**
     * Held by reference, not copied, so every setter changes the very object the caller passed to
     * the constructor.
     */
    private final SafeJsonObject object;

    public SafeJsonObjectExtended(SafeJsonObject object) {
        this.object = object;
    }

    public SafeJsonObject object() {
        return object;
    }

    /**
     * Matching ignores case, so "NO_FACE" and "no_face" both give NO_FACE. Any other string gives
     * null rather than a default. The name must not be null, since equalsIgnoreCase is called on
     * it.
     */
    public static PhotoBlockReason nameToBlockReason(String name) {
        if (name.equalsIgnoreCase("no_face")) return PhotoBlockReason.NO_FACE;
        if (name.equalsIgnoreCase("quality")) return PhotoBlockReason.QUALITY;
        if (name.equalsIgnoreCase("adult")) return PhotoBlockReason.ADULT;
        if (name.equalsIgnoreCase("many_faces")) return PhotoBlockReason.MANY_FACES;
        if (name.equalsIgnoreCase("celebrity")) return PhotoBlockReason.CELEBRITY;
        if (name.equalsIgnoreCase("screenshot")) return PhotoBlockReason.SCREENSHOT;
        if (name.equalsIgnoreCase("age")) return PhotoBlockReason.AGE;
        if (name.equalsIgnoreCase("photoshop")) return PhotoBlockReason.PHOTOSHOP;
        return null;
    }

    /**
     * Same contract as nameToBlockReason: a case-insensitive match on three names, null for
     * anything else, and a NullPointerException for a null name.
     */
    public static PhotoBlockAppealDecision nameToBlockAppealDecision(String name) {
        if (name.equalsIgnoreCase("wait")) return PhotoBlockAppealDecision.WAIT;
        if (name.equalsIgnoreCase("confirmed")) return PhotoBlockAppealDecision.CONFIRMED;
        if (name.equalsIgnoreCase("blocked")) return PhotoBlockAppealDecision.BLOCKED;
        return null;
    }

    /**
     * "1" is written for Male and "2" for Female. Every other constant writes "0", which gender()
     * reads back as Unknown.
     */
    public void setGender(String name, Gender gender) {
        String value = "0";
        switch (gender) {
            case Male:
                value = "1";
                break;
            case Female:
                value = "2";
                break;
        }
        object.setString(name,  value);
    }

    /**
     * Anything but "1" or "2", including "0" and an empty string, maps to Gender.Unknown.
     */
    public Gender gender(String name) {
        String arg = object.getString(name);
        if (arg.equalsIgnoreCase("1")) return Gender.Male;
        if (arg.equalsIgnoreCase("2")) return Gender.Female;
        return Gender.Unknown;
    }

    public OnlineStatus onlineStatus(String name) {
        // A JSON null is checked before getString, so it maps to Offline instead of reaching
        // OnlineStatus.fromName.
        String onlineStatusName = object.isNull(name) ? null : object.getString(name);
        if (onlineStatusName == null) return OnlineStatus.Offline;
        return OnlineStatus.fromName(onlineStatusName);
    }

    public VelsaVikStatus getVelsaVikStatus(String name) {
        String statusValue = object.getString(name);
        // Matching is case-sensitive here, unlike the photo helpers, so "Paused" falls through to
        // Unknown.
        if (statusValue.equals("paused")) {
            return VelsaVikStatus.Paused;
        } else if (statusValue.equals("progress")) {
            return VelsaVikStatus.Progress;
        } else if (statusValue.equals("finished")) {
            return VelsaVikStatus.Finished;
        } else {
            return VelsaVikStatus.Unknown;
        }
    }

    public Zodiac getZodiac(String name) {
        int index = object.getInteger(name);
        // Codes run 1 to 12 starting at Capricorn, so 4 gives Aries and 12 gives Sagittarus. Zero,
        // negatives and anything above 12 give Unknown.
        switch (index) {
            case 1: return Zodiac.Capricorn;
            case 2: return Zodiac.Aquarius;
            case 3: return Zodiac.Fish;
            case 4: return Zodiac.Aries;
            case 5: return Zodiac.Taurus;
            case 6: return Zodiac.Gemini;
            case 7: return Zodiac.Cancer;
            case 8: return Zodiac.Leo;
            case 9: return Zodiac.Virgo;
            case 10: return Zodiac.Balance;
            case 11: return Zodiac.Scorpio;
            case 12: return Zodiac.Sagittarus;
            default: return Zodiac.Unknown;
        }
    }

    public AgeGroup getAgeGroup(String name) {
        int index = object.getInteger(name);
        // Codes are not in age order: 5 is the unknown group, and the narrower 30-35 and 40-45
        // groups use 7 and 8. For example, 7 maps to G_30_35 and 6 to G_45_OVER. Any other code
        // also falls back to G_UNKNOWN.
        switch (index) {
            case 0: return AgeGroup.G_BEFORE_25;
            case 1: return AgeGroup.G_20_30;
            case 2: return AgeGroup.G_25_35;
            case 3: return AgeGroup.G_30_40;
            case 4: return AgeGroup.G_35_45;
            case 5: return AgeGroup.G_UNKNOWN;
            case 6: return AgeGroup.G_45_OVER;
            case 7: return AgeGroup.G_30_35;
            case 8: return AgeGroup.G_40_45;
            default: return AgeGroup.G_UNKNOWN;
        }
    }

    /**
     * Returns null, not a default, when the stored name is not a known reason, so callers must
     * handle null.
     */
    public PhotoBlockReason getPhotoBlockReason(String name) {
        String value = object.getString(name);
        return nameToBlockReason(value);
    }

    public PhotoBlockAppealDecision getPhotoBlockAppealDecision(String name) {
        String value = object.getString(name);
        return nameToBlockAppealDecision(value);
    }

    /**
     * G_UNKNOWN has no case here, so it is written as -1. getAgeGroup reads -1 back as G_UNKNOWN
     * through its default branch, so every group survives a write and read.
     */
    public void setAgeGroup(String name, AgeGroup group) {
        int index = -1;
        switch (group) {
            case G_BEFORE_25:
                index = 0;
                break;
            case G_20_30:
                index = 1;
                break;
            case G_25_35:
                index = 2;
                break;
            case G_30_40:
                index = 3;
                break;
            case G_35_45:
                index = 4;
                break;
            case G_45_OVER:
                index = 6;
                break;
            case G_30_35:
                index = 7;
                break;
            case G_40_45:
                index = 8;
                break;
        }
        object.setInteger(name, index);
    }

    /**
     * An unrecognised or empty name comes back as Sms through the default branch of
     * nameToQuasaRex.
     */
    public QuasaRex quasaRex(String name) {
        return nameToQuasaRex(object.getString(name));
    }

    public void setQuasaRex(String name, QuasaRex quasaRex) {
        object.setString(name, quasaRexToName(quasaRex));
    }

    public static DateTime valueToDateTime(String value) {
        try {
            // The pattern needs seconds and a zone offset. The parsed instant is then shifted by
            // ServerTimeUtils.serverTimeToLocal.
            final DateTime dateTime = DateTime.parse(value, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ"));
            return ServerTimeUtils.serverTimeToLocal(dateTime);
        } catch (final Exception e) {
            return new DateTime(1970, 1, 1, 0, 0);
        }
    }

    public DateTime dateTime(String name) {
        return valueToDateTime(object.getString(name));
    }

    /**
     * The field is read as an integer id, not a name, and the lookup is left to Country.fromId.
     */
    public Country country(String name) {
        return Country.fromId(object.getInteger(name));
    }

    public Avatar avatar(String name) {
        return new Avatar(object.getString(name));
    }

    public PhotoStatus getPhotoStatus(final String name) {
        final String value = object.getString(name);
        if (value.equalsIgnoreCase("oncheck")) return PhotoStatus.OnCheck;
        if (value.equalsIgnoreCase("blocked")) return PhotoStatus.Blocked;
        // Every value other than oncheck or blocked, in any case and including an empty string,
        // counts as Confirmed.
        return PhotoStatus.Confirmed;
    }

    public PhotoAlbumStatus getPhotoAlbumStatus(final String name) {
        // A null field name returns Public without touching the object. Values are then matched
        // case-sensitively, and any other value is also Public.
        if (name == null) {
            return PhotoAlbumStatus.Public;
        }
        final String value = object.getString(name);
        if ("private".equals(value)) {
            return PhotoAlbumStatus.Private;
        } else if ("friends".equals(value)) {
            return PhotoAlbumStatus.Friends;
        } else {
            return PhotoAlbumStatus.Public;
        }
    }

    public CallHistoryData.Direct getHistoryDirect(final String name) {
        final String directName = object.getString(name);
        // The switch throws NullPointerException if directName is null. An unknown non-null name
        // falls back to In.
        switch (directName) {
            case "in":
                return CallHistoryData.Direct.In;
            case "out":
                return CallHistoryData.Direct.Out;
        }
        return CallHistoryData.Direct.In;
    }

    public CallHistoryData.StatusType getHistoryStatusType(final String name) {
        final String directName = object.getString(name);
        // Unknown status names map to Error, not to one of the real call states.
        switch (directName) {
            case "offer":
                return CallHistoryData.StatusType.Offer;
            case "start":
                return CallHistoryData.StatusType.Start;
            case "answer":
                return CallHistoryData.StatusType.Answer;
            case "busy":
                return CallHistoryData.StatusType.Busy;
            case "leave":
                return CallHistoryData.StatusType.Leave;
        }
        return CallHistoryData.StatusType.Error;
    }

    public EventType eventType(final String name) {
        final String eventName = object.getString(name);
        EventType result = EventType.Unknown;
        // Names are matched exactly and case-sensitively. Note that "photos_friends" is the name
        // that yields AddedPhotos.
        if ("photo_vote".equals(eventName)) {
            result = EventType.PhotoVote;
        } else if ("photo_comment".equals(eventName)) {
            result = EventType.PhotoComment;
        } else if ("status_comment".equals(eventName)) {
            result = EventType.StatusComment;
        } else if ("albumphoto_vote".equals(eventName)) {
            result = EventType.AlbumPhotoVote;
        } else if ("albumphoto_comment".equals(eventName)) {
            result = EventType.AlbumPhotoComment;
        } else if ("new_gift".equals(eventName)) {
            result = EventType.NewGift;
        } else if ("birthday".equals(eventName)) {
            result = EventType.BirthDay;
        } else if ("photo_comment_reply".equals(eventName)) {
            result = EventType.PhotoCommentReply;
        } else if ("status_comment_reply".equals(eventName)) {
            result = EventType.StatusCommentReply;
        } else if ("albumphoto_comment_reply".equals(eventName)) {
            result = EventType.AlbumPhotoCommentReply;
        } else if ("photo_blocked".equals(eventName)) {
            result = EventType.PhotoBlocked;
        } else if ("photos_friends".equals(eventName)) {
            result = EventType.AddedPhotos;
        } else if ("feedpost_comment".equals(eventName)) {
            result = EventType.FeedComment;
        } else if ("feedpost_comment_reply".equals(eventName)) {
            result = EventType.FeedCommentReply;
        }
        // Only unrecognised names are logged, with their raw value. Unknown is still returned, so
        // an unlisted server event type shows up in the log instead of throwing.
        if (result == EventType.Unknown) {
            Log.e(SafeJsonObjectExtended.class.getName(), "Event type is not valid: " + eventName);
        }
        return result;
    }

    public LocalDate date(final String name) {
        try {
            final String value = object.getString(name);
            final LocalDate serverDate = LocalDate.parse(value, DateTimeFormat.forPattern("yyyy-MM-dd"));
            return ServerTimeUtils.serverDateToLocal(serverDate);
        } catch (final Exception e) {
            return LocalDate.now();
        }
    }

    /**
     * Writes one flag per QuasaRex at the top level of the wrapped object. Unselected methods are
     * written as "false", not left out. The flags are the strings "true" and "false", not JSON
     * booleans.
     */
    public void setRegMethods(Set<QuasaRex> methods) {
        for (QuasaRex method : QuasaRex.values()) {
            object.setString(quasaRexToName(method), methods.contains(method) ? "true" : "false");
        }
    }

    /**
     * Reads the flags from an object nested under the given field, while setRegMethods writes them
     * at the top level of this object. The two therefore do not read and write the same place on
     * one object.
     */
    public Set<QuasaRex> getRegMethods(String name) {
        return new SafeJsonObjectExtended(object.getJsonObject(name)).getRegMethods();
    }

    /**
     * Builds a new mutable set on each call holding each method whose flag reads true. Iteration
     * order of the HashSet is unspecified.
     */
    public Set<QuasaRex> getRegMethods() {
        Set<QuasaRex> methods = new HashSet<>();
        for (QuasaRex method : QuasaRex.values()) {
            if (object.getBoolean(quasaRexToName(method))) {
                methods.add(method);
            }
        }
        return methods;
    }

    /**
     * Names must stay in step with nameToQuasaRex. A constant added to QuasaRex without a case
     * here reaches the throw at runtime.
     */
    private String quasaRexToName(QuasaRex quasaRex) {
        switch (quasaRex) {
            case Sms:
                return "sms";
            case Telegram:
                return "telegram";
            case WhatsApp:
                return "whatsapp";
            case Voice:
                return "voice";
            case Viber:
                return "viber";
            case Miss:
                return "miss";
            case ReceiveCall:
                return "receive_call";
        }
        throw new IncompatibleClassChangeError();
    }

    private QuasaRex nameToQuasaRex(String name) {
        // Must mirror quasaRexToName. Any name without a case here becomes Sms, and a null name
        // throws NullPointerException from the switch.
        switch (name) {
            case "telegram":
                return QuasaRex.Telegram;
            case "sms":
                return QuasaRex.Sms;
            case "whatsapp":
                return QuasaRex.WhatsApp;
            case "voice":
                return QuasaRex.Voice;
            case "viber":
                return QuasaRex.Viber;
            case "miss":
                return QuasaRex.Miss;
            case "receive_call":
                return QuasaRex.ReceiveCall;
            default:
                return QuasaRex.Sms;
        }
    }

    // Formats as "SafeJsonObjectExtended[object=...]", like a record's toString
    @Override
    public String toString() {
        Object[] values = new Object[]{object};
        // The field list is one fixed name split on ';', so names and values each have one element
        // and no separator is appended.
        String[] names = "object".length() == 0 ? new String[0] : "object".split(";");
        StringBuilder builder = new StringBuilder("SafeJsonObjectExtended[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

    /**
     * Equality and hashCode both delegate to the wrapped object alone, so two wrappers are equal
     * exactly when their objects are equal under SafeJsonObject's own equals.
     */
    @Override
    public boolean equals(final Object o) {
        if (o instanceof SafeJsonObjectExtended) {
            final SafeJsonObjectExtended that = (SafeJsonObjectExtended) o;
            return Objects.equals(object, that.object);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(object);
    }
}
