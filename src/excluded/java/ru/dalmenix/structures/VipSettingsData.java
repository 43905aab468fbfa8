/*
 * Holds VIP options: an end date that defaults to construction time, feature flags, and
 * message-filter settings whose gender and country start as Unknown and age bounds as 0.
 */
package ru.dalmenix.structures;

import org.joda.time.DateTime;

import ru.dalmenix.structures.enums.Country;
import ru.dalmenix.structures.enums.Gender;

public class VipSettingsData {
    public DateTime endDate = DateTime.now();
    public boolean sympathyUnlim;
    public boolean goUp;
    public boolean stopSearch;
    public boolean invisible;
    public boolean messagesFilter;
    public boolean messagesFilterPhotos;
    public int messagesFilterFromAge;
    public int messagesFilterToAge;
    public Gender messagesFilterGender = Gender.Unknown;
    public Country messagesFilterCountry = Country.Unknown;
}
