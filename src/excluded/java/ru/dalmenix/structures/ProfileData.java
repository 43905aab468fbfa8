/*
 * Holds one user's profile as public mutable fields: an id, a list of gifts and a ProfileInfo with
 * personal, status, preference and questionnaire values. ProfileData.clone copies the id, reuses
 * the same gift list and relies on ProfileInfo.clone, which copies fields reflectively. isBirthday
 * and containsBasicInfo read only profileInfo, so they reflect whatever was last assigned to it.
 */
package ru.dalmenix.structures;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import ru.dalmenix.structures.enums.Country;
import ru.dalmenix.structures.enums.Gender;
import ru.dalmenix.structures.enums.OnlineStatus;

public class ProfileData implements Serializable, Cloneable {
    public long id;
    /**
     * Starts empty; clone() hands this same list instance to the copy, so a gift added through
     * either object is seen by both.
     */
    public List<GiftData> giftDataList = new ArrayList<>();
    /**
     * Non-null by default; isBirthday, containsBasicInfo and clone all dereference it without
     * checks.
     */
    public ProfileInfo profileInfo = new ProfileInfo();

    public ProfileData() {
    }

    public ProfileData(long id) {
        this.id = id;
    }


    /**
     * Compares month and day only, so the year of birth is ignored. The default birthdate, built
     * from instant 0, matches on that calendar day.
     */
    public boolean isBirthday() {
        LocalDate today = LocalDate.now();
        return profileInfo.birthdate.getMonthOfYear() == today.getMonthOfYear()
                && profileInfo.birthdate.getDayOfMonth() == today.getDayOfMonth();
    }

    /**
     * True only when age is non-zero and both name and city are non-empty; a freshly built
     * ProfileInfo fails because age starts at 0 and name and city as empty strings.
     */
    public boolean containsBasicInfo() {
        return profileInfo.age != 0 && !profileInfo.name.isEmpty() && !profileInfo.city.isEmpty();
    }

    @Override
    public ProfileData clone() {
        ProfileData pd = new ProfileData();
        pd.id = id;
        pd.giftDataList = giftDataList;
        // The ProfileInfo object is new, but its lists, Avatar and other references still point to
        // the originals' objects.
        pd.profileInfo = profileInfo.clone();

        return pd;
    }

    public static class ProfileInfo implements Serializable, Cloneable {
        public String name = "";
        public Avatar avatar = new Avatar();
        public Gender gender = Gender.Unknown;
        public int age;
        public Country country = Country.Unknown;
        public String city = "";
        public long cityId;
        public String phone;
        public boolean hasUpTime;
        public boolean vip;
        public int photosCount;
        public int albumsCount;
        public boolean removedLong;
        public int rate;
        public boolean rateAtCountry;
        public boolean ignored;
        public int lookForAgeStart;
        public int lookForAgeStop;
        public boolean marked;
        public boolean ableToSympathyVote;
        public int giftsCount;
        public OnlineStatus onlineStatus = OnlineStatus.Offline;
        public DateTime lastVisitTime = DateTime.now();
        public LocalDate birthdate = new LocalDate(0);
        public boolean isFriend;
        public boolean isIgnored;
        public boolean isPartialIgnored;
        public boolean isOppositeIgnored;
        public boolean isBlocked;
        public long statusId;
        public String status = "";
        public DateTime statusTime = DateTime.now();
        public Gender lookForGender = Gender.Unknown;

        public Zodiac zodiac = Zodiac.Unknown;
        public boolean isRequestOutPresent;
        public boolean mayChangeBirthDate;
        public boolean mayChangeUserNameFree;
        public String partnerName;
        public long partnerId;
        public List<Integer> goals = new ArrayList<>();
        public List<Integer> partnerPri = new ArrayList<>();
        public List<Integer> life = new ArrayList<>();
        public List<Integer> characterInfo = new ArrayList<>();
        public List<Integer> interests = new ArrayList<>();
        public String about = "";
        public DateTime upTime = DateTime.now();
        public String greeting = "";

        public int balance;
        public int support;
        public int appearance;
        public int relations;
        public int family;
        public int child;
        public int orientation;
        public int alcohol;
        public int smoking;
        public int transport;
        public int eyes;
        public int height;
        public int weight;
        public int body;
        public int housing;
        public int activity;
        public int finance;
        public int education;
        public int profession;

        public boolean giftsLoaded;
        public DateTime regDate = DateTime.now();


        /**
         * True for any rate of 20 or below, including the default 0 and negatives; 21 gives false.
         */
        public boolean highRate() {
            return rate <= 20;
        }

        @Override
        protected ProfileInfo clone() {
            // Its constructor defaults, including the DateTime.now() values, are replaced by the
            // loop below.
            ProfileInfo pi = new ProfileInfo();

            // Shallow copy of every non-final field
            for (Field f : getClass().getDeclaredFields()) {
                // Field.set rejects final instance fields, so they are skipped; every field
                // declared here is non-final, so all are copied by reference.
                if (!Modifier.isFinal(f.getModifiers())) {
                    try {
                        f.set(pi, f.get(this));
                    } catch (Exception e) {
                        // A failed copy is only printed; that field keeps the new instance's
                        // default and the loop moves on to the next field.
                        e.printStackTrace();
                    }
                }
            }

            return pi;
        }
    }
}
