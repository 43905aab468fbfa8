/*
 * Models a profile as a numeric id, a nested ProfileInfo that holds the profile details as public
 * fields, a gift list and a profileFromDatabase flag. ProfileData equality and hashing use only
 * the id, while ProfileInfo equality compares its fields one by one, so two ProfileData objects
 * can be equal while their ProfileInfo objects differ. Copies go through ProfileData.clone, which
 * copies the gift list and hands off to the reflective ProfileInfo.clone. The ProfileInfo
 * constructor fills strings, enums, dates, lists and the avatar with non-null defaults, which
 * baseDiff, containsBasicInfo and isBirthday dereference without null checks.
 */
package ru.dalmenix.search2.data;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.data.enums.OnlineStatus;
import ru.dalmenix.search2.data.enums.Zodiac;

public class ProfileData implements Serializable, Cloneable {

    /**
     * Public mutable fields with no validation; the int fields such as body, family or smoking and
     * the Integer lists hold plain codes that this class never interprets.
     */
    public static class ProfileInfo implements Serializable, Cloneable {

        public String name;
        public Gender gender;
        public int age;
        public Country country;
        public String city;
        public long cityId;
        public OnlineStatus onlineStatus;
        public DateTime lastVisitTime;
        public LocalDate birthdate;
        public int rate;
        public boolean vip;
        public boolean marked;
        public int balance;
        public Avatar avatar;
        public String phone;
        public Zodiac zodiac;
        public boolean ignored;
        public int albumsCount;
        public int photosAvailableCount;
        public int photosCount;
        public int giftsCount;
        public String status;
        public DateTime statusTime;
        public long statusId;
        public boolean ableToSympathyVote;
        public Gender lookForGender;
        public int lookForAgeStart;
        public int lookForAgeStop;
        public int body;
        public int height;
        public int weight;
        public int eyes;
        public int appearance;
        /**
         * The constructor starts every list empty, and equals compares lists in order, so [1, 2]
         * and [2, 1] make two profiles unequal.
         */
        public List<Integer> goals;
        public List<Integer> partnerPri;
        public int family;
        public int relations;
        public int orientation;
        public int child;
        public int housing;
        public int support;
        public int finance;
        public int transport;
        public int education;
        public List<Integer> life;
        public List<Integer> characterInfo;
        public List<Integer> interests;
        public int smoking;
        public int alcohol;
        public int activity;
        public int profession;
        public String about;
        public boolean hasUpTime;
        public DateTime upTime;
        public long partnerId;
        public String partnerName;
        public boolean mayChangeBirthDate;
        public boolean mayChangeGender;
        public boolean mayChangeUserNameFree;
        public boolean isFriend;
        public boolean isIgnored;
        public boolean isPartialIgnored;
        public boolean isOppositeIgnored;
        public boolean isRequestOutPresent;
        public boolean isBlocked;
        public boolean removedLong;
        public String greeting;
        public boolean giftsLoaded;
        public DateTime regDate;
        public boolean rateAtCountry;
        public boolean canOutgoingCall;


        /**
         * Gives every reference field a non-null default except phone and partnerName, which stay
         * null. The four DateTime fields take the current instant, so two instances built in
         * different milliseconds are unequal under equals even if nothing else is set.
         */
        public ProfileInfo() {
            name = "";
            gender = Gender.Unknown;
            country = Country.Unknown;
            city = "";
            onlineStatus = OnlineStatus.Offline;
            lastVisitTime = DateTime.now();
            // LocalDate(long) reads the instant in the default time zone, so west of UTC the
            // default birthdate is the last day of 1969 rather than the first day of 1970.
            birthdate = new LocalDate(0);
            zodiac = Zodiac.Unknown;
            status = "";
            statusTime = DateTime.now();
            lookForGender = Gender.Unknown;
            goals = new ArrayList<>();
            partnerPri = new ArrayList<>();
            life = new ArrayList<>();
            characterInfo = new ArrayList<>();
            interests = new ArrayList<>();
            about = "";
            avatar = new Avatar();
            upTime = DateTime.now();
            greeting = "";
            giftsLoaded = false;
            regDate = DateTime.now();
        }

        @Override
        protected ProfileInfo clone() {
            ProfileInfo profileInfo = new ProfileInfo();
            for (Field field : this.getClass().getDeclaredFields()) {
                // Field.set refuses to write a final instance field without setAccessible, so
                // final fields are skipped and keep whatever the constructor gave them.
                if (Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                try {
                    field.set(profileInfo, field.get(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return profileInfo;
        }

        /**
         * A smaller rate number counts as higher. A rate of 20 gives true and 21 gives false, and
         * the default 0 also gives true.
         */
        public boolean highRate() {
            return rate <= 20;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ProfileInfo that = (ProfileInfo) o;

            if (age != that.age) return false;
            if (cityId != that.cityId) return false;
            if (rate != that.rate) return false;
            if (vip != that.vip) return false;
            if (marked != that.marked) return false;
            if (balance != that.balance) return false;
            if (ignored != that.ignored) return false;
            if (albumsCount != that.albumsCount) return false;
            if (photosAvailableCount != that.photosAvailableCount) return false;
            if (photosCount != that.photosCount) return false;
            if (giftsCount != that.giftsCount) return false;
            if (statusId != that.statusId) return false;
            if (ableToSympathyVote != that.ableToSympathyVote) return false;
            if (lookForAgeStart != that.lookForAgeStart) return false;
            if (lookForAgeStop != that.lookForAgeStop) return false;
            if (body != that.body) return false;
            if (height != that.height) return false;
            if (weight != that.weight) return false;
            if (eyes != that.eyes) return false;
            if (appearance != that.appearance) return false;
            if (family != that.family) return false;
            if (relations != that.relations) return false;
            if (orientation != that.orientation) return false;
            if (child != that.child) return false;
            if (housing != that.housing) return false;
            if (support != that.support) return false;
            if (finance != that.finance) return false;
            if (transport != that.transport) return false;
            if (education != that.education) return false;
            if (smoking != that.smoking) return false;
            if (alcohol != that.alcohol) return false;
            if (activity != that.activity) return false;
            if (profession != that.profession) return false;
            if (hasUpTime != that.hasUpTime) return false;
            if (partnerId != that.partnerId) return false;
            if (mayChangeBirthDate != that.mayChangeBirthDate) return false;
            if (mayChangeGender != that.mayChangeGender) return false;
            if (mayChangeUserNameFree != that.mayChangeUserNameFree) return false;
            if (isFriend != that.isFriend) return false;
            if (isIgnored != that.isIgnored) return false;
            if (isPartialIgnored != that.isPartialIgnored) return false;
            if (isOppositeIgnored != that.isOppositeIgnored) return false;
            if (isRequestOutPresent != that.isRequestOutPresent) return false;
            if (isBlocked != that.isBlocked) return false;
            if (removedLong != that.removedLong) return false;
            if (giftsLoaded != that.giftsLoaded) return false;
            if (rateAtCountry != that.rateAtCountry) return false;
            if (canOutgoingCall != that.canOutgoingCall) return false;
            if (name != null ? !name.equals(that.name) : that.name != null) return false;
            if (avatar != null ? !avatar.equals(that.avatar) : that.avatar != null) return false;
            if (gender != that.gender) return false;
            if (country != that.country) return false;
            if (city != null ? !city.equals(that.city) : that.city != null) return false;
            if (onlineStatus != that.onlineStatus) return false;
            // Joda DateTime equality compares both millis and chronology, so the same instant held
            // in two different time zones makes the profiles unequal.
            if (lastVisitTime != null ? !lastVisitTime.equals(that.lastVisitTime) : that.lastVisitTime != null)
                return false;
            if (birthdate != null ? !birthdate.equals(that.birthdate) : that.birthdate != null)
                return false;
            if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;
            if (zodiac != that.zodiac) return false;
            if (status != null ? !status.equals(that.status) : that.status != null) return false;
            if (statusTime != null ? !statusTime.equals(that.statusTime) : that.statusTime != null)
                return false;
            if (lookForGender != that.lookForGender) return false;
            if (goals != null ? !goals.equals(that.goals) : that.goals != null) return false;
            if (partnerPri != null ? !partnerPri.equals(that.partnerPri) : that.partnerPri != null)
                return false;
            if (life != null ? !life.equals(that.life) : that.life != null) return false;
            if (characterInfo != null ? !characterInfo.equals(that.characterInfo) : that.characterInfo != null)
                return false;
            if (interests != null ? !interests.equals(that.interests) : that.interests != null)
                return false;
            if (about != null ? !about.equals(that.about) : that.about != null) return false;
            if (upTime != null ? !upTime.equals(that.upTime) : that.upTime != null) return false;
            if (partnerName != null ? !partnerName.equals(that.partnerName) : that.partnerName != null)
                return false;
            if (greeting != null ? !greeting.equals(that.greeting) : that.greeting != null)
                return false;
            return regDate != null ? regDate.equals(that.regDate) : that.regDate == null;
        }

        @Override
        public int hashCode() {
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
            result = 31 * result + (gender != null ? gender.hashCode() : 0);
            result = 31 * result + age;
            result = 31 * result + (country != null ? country.hashCode() : 0);
            result = 31 * result + (city != null ? city.hashCode() : 0);
            // Folds a long into 32 bits by XORing its high and low halves. For example, cityId
            // 0x100000002 XOR 1 gives 0x100000003, which casts to 3.
            result = 31 * result + (int) (cityId ^ (cityId >>> 32));
            result = 31 * result + (onlineStatus != null ? onlineStatus.hashCode() : 0);
            result = 31 * result + (lastVisitTime != null ? lastVisitTime.hashCode() : 0);
            result = 31 * result + (birthdate != null ? birthdate.hashCode() : 0);
            result = 31 * result + rate;
            result = 31 * result + (vip ? 1 : 0);
            result = 31 * result + (marked ? 1 : 0);
            result = 31 * result + balance;
            result = 31 * result + (phone != null ? phone.hashCode() : 0);
            result = 31 * result + (zodiac != null ? zodiac.hashCode() : 0);
            result = 31 * result + (ignored ? 1 : 0);
            result = 31 * result + albumsCount;
            result = 31 * result + photosAvailableCount;
            result = 31 * result + photosCount;
            result = 31 * result + giftsCount;
            result = 31 * result + (status != null ? status.hashCode() : 0);
            result = 31 * result + (statusTime != null ? statusTime.hashCode() : 0);
            result = 31 * result + (int) (statusId ^ (statusId >>> 32));
            result = 31 * result + (ableToSympathyVote ? 1 : 0);
            result = 31 * result + (lookForGender != null ? lookForGender.hashCode() : 0);
            result = 31 * result + lookForAgeStart;
            result = 31 * result + lookForAgeStop;
            result = 31 * result + body;
            result = 31 * result + height;
            result = 31 * result + weight;
            result = 31 * result + eyes;
            result = 31 * result + appearance;
            result = 31 * result + (goals != null ? goals.hashCode() : 0);
            result = 31 * result + (partnerPri != null ? partnerPri.hashCode() : 0);
            result = 31 * result + family;
            result = 31 * result + relations;
            result = 31 * result + orientation;
            result = 31 * result + child;
            result = 31 * result + housing;
            result = 31 * result + support;
            result = 31 * result + finance;
            result = 31 * result + transport;
            result = 31 * result + education;
            result = 31 * result + (life != null ? life.hashCode() : 0);
            result = 31 * result + (characterInfo != null ? characterInfo.hashCode() : 0);
            result = 31 * result + (interests != null ? interests.hashCode() : 0);
            result = 31 * result + smoking;
            result = 31 * result + alcohol;
            result = 31 * result + activity;
            result = 31 * result + profession;
            result = 31 * result + (about != null ? about.hashCode() : 0);
            result = 31 * result + (upTime != null ? upTime.hashCode() : 0);
            result = 31 * result + (hasUpTime ? 1 : 0);
            result = 31 * result + (int) (partnerId ^ (partnerId >>> 32));
            result = 31 * result + (partnerName != null ? partnerName.hashCode() : 0);
            result = 31 * result + (mayChangeGender ? 1 : 0);
            result = 31 * result + (mayChangeUserNameFree ? 1 : 0);
            result = 31 * result + (isFriend ? 1 : 0);
            result = 31 * result + (isIgnored ? 1 : 0);
            result = 31 * result + (isPartialIgnored ? 1 : 0);
            result = 31 * result + (isOppositeIgnored ? 1 : 0);
            result = 31 * result + (isRequestOutPresent ? 1 : 0);
            result = 31 * result + (isBlocked ? 1 : 0);
            result = 31 * result + (removedLong ? 1 : 0);
            result = 31 * result + (greeting != null ? greeting.hashCode() : 0);
            result = 31 * result + (giftsLoaded ? 1 : 0);
            result = 31 * result + (regDate != null ? regDate.hashCode() : 0);
            result = 31 * result + (rateAtCountry ? 1 : 0);
            result = 31 * result + (canOutgoingCall ? 1 : 0);
            return result;
        }

    }

    /**
     * Sole input to ProfileData equals and hashCode; it stays 0 unless it is set.
     */
    public long id;

    /**
     * Starts as a fresh default ProfileInfo, so the methods below can dereference it and its name,
     * city and avatar right away.
     */
    public ProfileInfo profileInfo = new ProfileInfo();

    /**
     * Starts empty and takes no part in equals or hashCode.
     */
    public List<GiftData> giftDataList = new ArrayList<>();

    /**
     * Copied by clone but ignored by equals.
     */
    public boolean profileFromDatabase = false;


    public ProfileData() {
    }

    /**
     * Sets only the id; profileInfo and the gift list keep their field initializers.
     */
    public ProfileData(long id) {
        this.id = id;
    }

    /**
     * Returns true only when name, age, city, country, avatar and online status all match the
     * other profile, and false at the first difference. This profile's name, city and avatar must
     * be non-null and profileData must not be null, otherwise a NullPointerException is thrown; a
     * null name or city on the other side just gives false.
     */
    public boolean baseDiff(ProfileData profileData) {
        return profileInfo.name.equals(profileData.profileInfo.name)
                && profileInfo.age == profileData.profileInfo.age
                && profileInfo.city.equals(profileData.profileInfo.city)
                && profileInfo.country == profileData.profileInfo.country
                && profileInfo.avatar.equals(profileData.profileInfo.avatar)
                && profileInfo.onlineStatus == profileData.profileInfo.onlineStatus;
    }

    @Override
    public ProfileData clone() {
        ProfileData profileData = new ProfileData();
        profileData.id = id;
        profileData.profileFromDatabase = profileFromDatabase;
        profileData.giftDataList = new ArrayList<>(giftDataList);
        profileData.profileInfo = profileInfo.clone();

        return profileData;
    }

    /**
     * All three conditions must hold: age 25 with a non-empty name and an empty city gives false.
     * A null name or city throws instead of returning false.
     */
    public boolean containsBasicInfo() {
        return profileInfo.age != 0 && !profileInfo.name.isEmpty() && !profileInfo.city.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProfileData that = (ProfileData) o;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Compares month and day only against today in the default time zone, so the year of birth is
     * ignored. The default birthdate, built from instant 0, matches on that calendar day.
     */
    public boolean isBirthday() {
        LocalDate currentDate = LocalDate.now();
        // A birthdate of February 29 matches only in leap years, since today must also be the 29th
        // of February.
        return profileInfo.birthdate.getMonthOfYear() == currentDate.getMonthOfYear()
                && profileInfo.birthdate.getDayOfMonth() == currentDate.getDayOfMonth();
    }

}
