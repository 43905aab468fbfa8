/*
 * Collects search filter settings with defaults of unknown gender, zero ages, an empty city array,
 * a country with id 0 and an empty name, false flags, 0 for each single-value int filter and empty
 * collections for multi-value lists such as goals and interests.
 */
package ru.dalmenix.structures;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import ru.dalmenix.structures.enums.Gender;

public class SearchData implements Serializable {

    public Gender gender = Gender.Unknown;
    public int startAge;
    public int stopAge;
    public IdNameData[] citiesDatas = new IdNameData[0];
    public IdNameData countryData = new IdNameData(0, "");
    public boolean withPhoto;
    public boolean nowOnline;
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
