/*
 * Wraps a SafeJsonObject and turns its raw string or integer fields, each looked up by key, into
 * the app's enum and value types. One method, setAgeGroup, writes a field back instead. Each
 * reader maps the codes it knows to a constant and falls back to a fixed default for anything
 * else: Unknown, Public, Confirmed or Offline. The two date readers fall back when parsing throws.
 * The wrapped object is held by reference, so setAgeGroup changes the caller's object in place.
 * setAgeGroup and getAgeGroup share one numeric table, so a written group reads back as the same
 * group.
 */
package ru.dalmenix.client.commands;

import android.util.Log;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.structures.AgeGroup;
import ru.dalmenix.structures.Avatar;
import ru.dalmenix.structures.VelsaVikStatus;
import ru.dalmenix.structures.Zodiac;
import ru.dalmenix.structures.enums.Country;
import ru.dalmenix.structures.enums.EventType;
import ru.dalmenix.structures.enums.Gender;
import ru.dalmenix.structures.enums.OnlineStatus;
import ru.dalmenix.structures.enums.PhotoAlbumStatus;
import ru.dalmenix.structures.enums.PhotoStatus;

public class SafeJsonObjectExtended {
    private final SafeJsonObject object;

    public SafeJsonObjectExtended(final SafeJsonObject object) {
        this.object = object;
    }

    /**
     * Only "1" and "2" are recognised, so an empty or any other string gives Gender.Unknown.
     */
    public Gender gender(final String name){
        final String genderStr = object.getString(name);
        Gender res = Gender.Unknown;

        if(genderStr.equalsIgnoreCase("1")) res = Gender.Male;
        else if(genderStr.equalsIgnoreCase("2")) res = Gender.Female;

        return res;
    }

    public Country country(final String name){
        final int countryId = object.getInteger(name);

        return Country.fromId(countryId);
    }

    public OnlineStatus onlineStatus(final String name) {
        // A null field short-circuits to Offline, so OnlineStatus.fromName is only called for a
        // present value.
        if (object.isNull(name)) return OnlineStatus.Offline;
        return OnlineStatus.fromName(object.getString(name));
    }

    public DateTime dateTime(final String name) {
        // The expected form carries an offset, for example "2015-06-01T12:00:00+03:00", and the
        // parsed value is passed through ServerTimeUtils before being returned.
        try {
            return ServerTimeUtils.serverTimeToLocal(DateTime.parse(object.getString(name),
                    DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ")));
        }
        catch(Exception ex){
            // Any exception, from a missing field or a bad format, yields midnight on 1 January
            // 1970 in the default time zone rather than null, so callers cannot tell a failure
            // from that date.
            return new DateTime(1970, 1, 1, 0, 0);
        }
    }

    public LocalDate date(final String name) {
        try {
            return ServerTimeUtils.serverDateToLocal(LocalDate.parse(object.getString(name),
                    DateTimeFormat.forPattern("yyyy-MM-dd")));
        }
        catch(Exception ex){
            // On failure this returns today's date, which a caller cannot tell apart from a real
            // value of today.
            return LocalDate.now();
        }
    }

    public PhotoAlbumStatus getPhotoAlbumStatus(final String name){
        // A null key returns Public without reading the object. Values are matched
        // case-sensitively, and anything other than "private" or "friends" is Public.
        if(name==null) return PhotoAlbumStatus.Public;
        String source = object.getString(name);

        if("private".equals(source)){
            return PhotoAlbumStatus.Private;
        }
        else if("friends".equals(source)){
            return PhotoAlbumStatus.Friends;
        }
        else {
            return PhotoAlbumStatus.Public;
        }
    }

    public Avatar avatar(final String name) {
        return new Avatar(object.getString(name));
    }

    /**
     * Case-sensitive match; any other value stays VelsaVikStatus.Unknown.
     */
    public VelsaVikStatus getVelsaVikStatus(final String name){
        final String source = object.getString(name);
        VelsaVikStatus velsaVikStatus = VelsaVikStatus.Unknown;
        if(source.equals("paused")){
            velsaVikStatus = VelsaVikStatus.Paused;
        }
        else if(source.equals("progress")){
            velsaVikStatus = VelsaVikStatus.Progress;
        }
        else if(source.equals("finished")){
            velsaVikStatus = VelsaVikStatus.Finished;
        }
        return velsaVikStatus;
    }

    public void setAgeGroup(final String name, final AgeGroup group) {
        // Codes 0 to 4 and 6 to 8 are written; 5 is never produced. Any group without a case, such
        // as G_UNKNOWN, keeps -1. For example, G_45_OVER stores 6.
        int value = -1;

        switch (group) {
            case G_BEFORE_25: value = 0; break;
            case G_20_30: value = 1; break;
            case G_25_35: value = 2; break;
            case G_30_40: value = 3; break;
            case G_35_45: value = 4; break;
            case G_45_OVER: value = 6; break;
            case G_30_35: value = 7; break;
            case G_40_45: value = 8; break;
        }

        object.setInteger(name, value);
    }

    public AgeGroup getAgeGroup(final String name){
        final int source = object.getInteger(name);
        AgeGroup ageGroup;
        switch (source){
            case 0: ageGroup = AgeGroup.G_BEFORE_25; break;
            case 1: ageGroup = AgeGroup.G_20_30; break;
            case 2: ageGroup = AgeGroup.G_25_35; break;
            case 3: ageGroup = AgeGroup.G_30_40; break;
            case 4: ageGroup = AgeGroup.G_35_45; break;
            // Code 5 and any code outside 0 to 8 map to G_UNKNOWN, so the -1 that setAgeGroup
            // writes for an unlisted group reads back as G_UNKNOWN.
            case 5: ageGroup = AgeGroup.G_UNKNOWN; break;
            case 6: ageGroup = AgeGroup.G_45_OVER; break;
            case 7: ageGroup = AgeGroup.G_30_35; break;
            case 8: ageGroup = AgeGroup.G_40_45; break;
            default: ageGroup = AgeGroup.G_UNKNOWN; break;
        }

        return ageGroup;
    }

    public EventType eventType(final String name) {
        // Matching is case-sensitive and exact; the raw value is logged whenever nothing matches,
        // including when it is null.
        final String data = object.getString(name);
        EventType type = EventType.Unknown;
        if ("photo_vote".equals(data)) type = EventType.PhotoVote;
        else if ("photo_comment".equals(data)) type = EventType.PhotoComment;
        else if ("status_comment".equals(data)) type = EventType.StatusComment;
        else if ("albumphoto_vote".equals(data)) type = EventType.AlbumPhotoVote;
        else if ("albumphoto_comment".equals(data)) type = EventType.AlbumPhotoComment;
        else if ("new_gift".equals(data)) type = EventType.NewGift;
        else if ("birthday".equals(data)) type = EventType.BirthDay;
        else if ("photo_comment_reply".equals(data)) type = EventType.PhotoCommentReply;
        else if ("status_comment_reply".equals(data)) type = EventType.StatusCommentReply;
        else if ("albumphoto_comment_reply".equals(data)) type = EventType.AlbumPhotoCommentReply;
        else if ("photo_blocked".equals(data)) type = EventType.PhotoBlocked;
        else if ("photos_friends".equals(data)) type = EventType.AddedPhotos;
        else if ("feedpost_comment".equals(data)) type = EventType.FeedComment;
        else if ("feedpost_comment_reply".equals(data)) type = EventType.FeedCommentReply;
        if(type == EventType.Unknown){
            Log.e(getClass().getName(), "Event type is not valid: "+data);
        }

        return type;
    }

    public PhotoStatus getPhotoStatus(final String name){
        final String source = object.getString(name);
        // The default is Confirmed, so only "oncheck" or "blocked" in any letter case change it;
        // an empty string stays Confirmed.
        PhotoStatus photoStatus = PhotoStatus.Confirmed;
        if(source.equalsIgnoreCase("oncheck")){
            photoStatus = PhotoStatus.OnCheck;
        }
        else if(source.equalsIgnoreCase("blocked")){
            photoStatus = PhotoStatus.Blocked;
        }
        return photoStatus;
    }

    public Zodiac getZodiac(final String name){
        final int source = object.getInteger(name);
        Zodiac zodiac;
        // Codes run 1 to 12, starting with Capricorn; 0 and any other out-of-range number give
        // Zodiac.Unknown.
        switch (source){
            case 1: zodiac = Zodiac.Capricorn; break;
            case 2: zodiac = Zodiac.Aquarius; break;
            case 3: zodiac = Zodiac.Fish; break;
            case 4: zodiac = Zodiac.Aries; break;
            case 5: zodiac = Zodiac.Taurus; break;
            case 6: zodiac = Zodiac.Gemini; break;
            case 7: zodiac = Zodiac.Cancer; break;
            case 8: zodiac = Zodiac.Leo; break;
            case 9: zodiac = Zodiac.Virgo; break;
            case 10: zodiac = Zodiac.Balance; break;
            case 11: zodiac = Zodiac.Scorpio; break;
            case 12: zodiac = Zodiac.Sagittarus; break;
            default: zodiac = Zodiac.Unknown; break;
        }
        return zodiac;
    }
}
