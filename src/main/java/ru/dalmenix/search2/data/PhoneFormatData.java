/*
 * Describes one country's phone-number format and checks numbers against it. Gson maps the fields
 * to the JSON keys given in SerializedName, and Parcelable passes the object between Android
 * components. validate refuses null, empty and the example number, then accepts a phone as soon as
 * any PhoneRules accepts it. Each rule needs the phone to start with one of its comma-separated
 * prefixes and to fit a length range shortened by the digit count of the rule's country code. In
 * both classes the Parcel read order must match the write order field by field.
 */
package ru.dalmenix.search2.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class PhoneFormatData implements Parcelable, Serializable {
  @SerializedName("phone_rules")
  public PhoneRules[] phoneRules;

  @SerializedName("phone_example")
  public String phoneExample;

  @SerializedName("country_code")
  public int countryCode;

  /**
   * Starts with no rules, so validate refuses every number until phoneRules is filled.
   */
  public PhoneFormatData() {
    phoneRules = new PhoneRules[0];
    phoneExample = "";
  }

  protected PhoneFormatData(Parcel in) {
    phoneRules = in.createTypedArray(PhoneRules.CREATOR);
    countryCode = in.readInt();
    phoneExample = in.readString();
  }

  public boolean validate(String phone) {
    if (phone == null || phone.isEmpty()) {
      return false;
    }

    // Builds the full number from '+', the country code and the phone: countryCode 7 and phone
    // "9001234567" give "+79001234567", which is refused if it equals phoneExample.
    if (("+" + countryCode + phone).equals(phoneExample)) {
      return false;
    }

    for (PhoneRules phoneRules : this.phoneRules) {
      if (phoneRules.validate(phone)) {
        return true;
      }
    }

    return false;
  }

  public static class PhoneRules implements Parcelable, Serializable {
    @SerializedName("abc")
    public String prefix;

    @SerializedName("ccode")
    public int countryCode;

    @SerializedName("plmax")
    public int maxDigits;

    @SerializedName("plmin")
    public int minDigits;

    {
      prefix = "";
    }

    /**
     * Reads the fields in writeToParcel order, where maxDigits comes before minDigits, unlike the
     * argument order of the other constructor.
     */
    protected PhoneRules(Parcel in) {
      prefix = in.readString();
      countryCode = in.readInt();
      maxDigits = in.readInt();
      minDigits = in.readInt();
    }

    public PhoneRules(String prefix, int countryCode, int minDigits, int maxDigits) {
      this.prefix = prefix;
      this.countryCode = countryCode;
      this.minDigits = minDigits;
      this.maxDigits = maxDigits;
    }

    public boolean validate(String phone) {
      // For countryCode 7 this is 1, so bounds of 11 and 11 allow only a 10-character phone.
      int countryCodeLen = ("" + countryCode).length();

      List<String> prefixes = Arrays.asList(prefix.split(","));
      if (prefixes.isEmpty()) {
        return true;
      }

      // An empty prefix string splits into one empty entry, which every phone starts with, so only
      // the length check applies.
      for (String prefixString : prefixes) {
        //Номер должен начинаться с одного из префиксов, длина без кода страны - в пределах правила
        if (phone.startsWith(prefixString)) {
          return phone.length() >= (minDigits - countryCodeLen) && phone.length() <= (maxDigits - countryCodeLen);
        }
      }

      return false;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<PhoneRules> CREATOR = new Creator<PhoneRules>() {
      @Override
      public PhoneRules createFromParcel(Parcel in) {
        return new PhoneRules(in);
      }

      @Override
      public PhoneRules[] newArray(int size) {
        return new PhoneRules[size];
      }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(prefix);
      dest.writeInt(countryCode);
      dest.writeInt(maxDigits);
      dest.writeInt(minDigits);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order here, rules then country code then example, is the order the Parcel constructor
    // reads back.
    dest.writeTypedArray(phoneRules, flags);
    dest.writeInt(countryCode);
    dest.writeString(phoneExample);
  }

  public static final Creator<PhoneFormatData> CREATOR = new Creator<PhoneFormatData>() {
    @Override
    public PhoneFormatData createFromParcel(Parcel in) {
      return new PhoneFormatData(in);
    }

    @Override
    public PhoneFormatData[] newArray(int size) {
      return new PhoneFormatData[size];
    }
  };
}
