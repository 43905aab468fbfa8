/*
 * Holds search filter criteria: gender, age range, cities, country, online and photo flags, and
 * integer codes for profile traits, with collections where several values can be picked.
 */
package ru.dalmenix.search2.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import ru.dalmenix.search2.data.enums.Gender;

public class SearchData implements Serializable {

    public Gender gender = Gender.Unknown;
    public int startAge;
    public int stopAge;
    /**
     * Starts as an empty array rather than null, so callers can iterate without a check.
     */
    public IdNameData[] citiesDatas = new IdNameData[0];
    public IdNameData countryData = new IdNameData(0, "");
    public boolean nowOnline;
    public boolean withPhoto;
    public int orientation = 0;
    public int children = 0;
    public Collection<Integer> goals = new ArrayList<>();
    public Collection<Integer> family = new ArrayList<>();
    public Collection<Integer> interests = new ArrayList<>();
    public Collection<Integer> character = new ArrayList<>();
    public int zodiac = 0;
    public int body = 0;
    public int housing = 0;
    public int transport = 0;
    public int education = 0;
    public int finance = 0;
    public Collection<Integer> partnerPri = new ArrayList<>();

}
