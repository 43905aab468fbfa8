/*
 * Holds one country's phone-number format and checks a number against it, with JsonName keys on
 * its fields and Parcelable support for passing it between Android components.
 * PhoneFormatData.validate refuses a null or empty number and a number that matches phoneExample.
 * It then accepts the number as soon as any nested PhoneRules accepts it. Each PhoneRules compares
 * the number with its comma-separated prefixes and a length range shortened by the digit count of
 * its own country code. Both classes read their Parcel fields in the same fixed order they write
 * them.
 */
package ru.dalmenix.search2.data;

import android.os.Parcel;
import android.os.Parcelable;

import strings.IntAppender;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import json.JsonName;

public class PhoneFormatData implements Parcelable, Serializable {

    @JsonName("phone_rules")
    public PhoneRules[] phoneRules = new PhoneRules[]{};

    @JsonName("country_code")
    public int countryCode;

    @JsonName("phone_example")
    public String phoneExample = "";

    public boolean validate(String phone) {
        if (phone == null || phone.isEmpty()) {
            return false;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("+");

        // If the value IntAppender.b gives for countryCode, the phone and the builder that already
        // holds '+' equals phoneExample, the number is refused before any rule is tried.
        if (IntAppender.b(countryCode, phone, sb).equals(phoneExample)) {
            return false;
        }

        // Rules are tried in array order, and the first one that accepts ends the search. With an
        // empty phoneRules array, every number that gets this far is refused.
        for (PhoneRules pr : phoneRules) {
            if (pr.validate(phone)) {
                return true;
            }
        }

        return false;

    }

    public PhoneFormatData() {
    }

    /**
     * Reads the rules array, then the country code, then the example, in the same order
     * writeToParcel writes them; changing one side without the other misreads the parcel.
     */
    public PhoneFormatData(Parcel in) {
        phoneRules = in.createTypedArray(PhoneRules.CREATOR);
        countryCode = in.readInt();
        phoneExample = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(phoneRules, flags);
        dest.writeInt(countryCode);
        dest.writeString(phoneExample);
    }

    public static class PhoneRules implements Parcelable, Serializable {

        @JsonName("abc")
        public String prefix = "";

        @JsonName("ccode")
        public int countryCode;

        @JsonName("plmax")
        public int maxDigits;

        @JsonName("plmin")
        public int minDigits;

        /**
         * The arguments come as min then max, while the Parcel order below is max then min.
         */
        public PhoneRules(String prefix, int countryCode, int minDigits, int maxDigits) {
            this.prefix = prefix;
            this.countryCode = countryCode;
            this.minDigits = minDigits;
            this.maxDigits = maxDigits;
        }

        public PhoneRules(Parcel in) {
            prefix = in.readString();
            countryCode = in.readInt();
            maxDigits = in.readInt();
            minDigits = in.readInt();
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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(prefix);
            dest.writeInt(countryCode);
            dest.writeInt(maxDigits);
            dest.writeInt(minDigits);
        }

        /**
         * Expects a non-null phone, which PhoneFormatData.validate checks before calling. The
         * allowed length is the rule's digit range minus the digit count of countryCode: with
         * countryCode 7 (one digit) and minDigits = maxDigits = 11, only a 10-character phone
         * passes.
         */
        public boolean validate(String phone) {
            String countryCodeStr = "" + countryCode;
            int codeLen = countryCodeStr.length();

            List<String> prefixes = Arrays.asList(prefix.split(","));

            if (prefixes.isEmpty()) {
                if (phone.length() >= minDigits - codeLen && phone.length() <= maxDigits - codeLen) {
                    return true;
                }
            } else {
                // An empty prefix splits into one empty string, which every phone starts with, so
                // only the length range decides. The first prefix the phone starts with settles
                // the result: if its length check fails, the break stops any later prefix from
                // being tried.
                for (String p : prefixes) {
                    if (phone.startsWith(p)) {
                        if (phone.length() >= minDigits - codeLen && phone.length() <= maxDigits - codeLen) {
                            return true;
                        }

                        break;
                    }
                }
            }

            return false;
        }
    }

}
