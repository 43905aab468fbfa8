/*
 * Parcelable record of one authorization: time, country, IP, client kind and user agent, plus
 * current, active and logout flags. writeToParcel and the Parcel constructor handle the fields in
 * one fixed order. CREATOR lets Android rebuild single instances and arrays from a Parcel.
 */
package ru.dalmenix.search2.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

import ru.dalmenix.search2.data.enums.Country;

public class AuthActivityData implements Parcelable {
    public enum Project {
        /** Проект desktop */
        WEB,
        /** Сайта через мобильное устройство */
        MOBILE,
        /** Мобильное приложение неизвестной платформы */
        APP,
        /** Мобильное приложение на устройстве Apple */
        IOS,
        /** Мобильное приложение на устройстве Android */
        ANDROID;

        public static Project parse(String value) {
            // Matching is exact and case-sensitive, so "Web", "app" or any unknown code returns
            // APP.
            switch(value) {
                case "web": return WEB;
                case "mobile": return MOBILE;
                case "ios": return IOS;
                case "android": return ANDROID;
                default: return APP;
            }
        }
    }

    public long id;
    public boolean current;
    public DateTime authDate;
    public boolean active;
    /** Признак того, что сессия была завершена и дальнейшая активность не предполагается */
    public boolean logout;
    public Country country;
    public String ip;
    public Project project;
    public String useragent;

    public AuthActivityData(long id, boolean current, boolean active, boolean logout,
        DateTime authDate, Country country, String ip, Project project, String useragent) {
        this.id = id;
        this.current = current;
        this.active = active;
        this.logout = logout;
        this.authDate = authDate;
        this.country = country;
        this.ip = ip;
        this.project = project;
        this.useragent = useragent;
    }

    protected AuthActivityData(Parcel in) {
        // Reads must follow writeToParcel's order exactly: id, three flag bytes, ip, useragent,
        // then authDate, country and project. Swapping two reads would shift every value after
        // them.
        id = in.readLong();
        // Any non-zero byte reads back as true, which matches the 1 or 0 written below.
        current = in.readByte() != 0;
        active = in.readByte() != 0;
        logout = in.readByte() != 0;
        ip = in.readString();
        useragent = in.readString();
        authDate = (DateTime) in.readValue(AuthActivityData.class.getClassLoader());
        country = (Country) in.readValue(AuthActivityData.class.getClassLoader());
        project = (Project) in.readValue(AuthActivityData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeByte((byte) (current ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (logout ? 1 : 0));
        dest.writeString(ip);
        dest.writeString(useragent);
        // writeValue records each object's type along with it, so readValue can restore it for the
        // casts in the Parcel constructor.
        dest.writeValue(authDate);
        dest.writeValue(country);
        dest.writeValue(project);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthActivityData> CREATOR = new Creator<AuthActivityData>() {
        @Override
        public AuthActivityData createFromParcel(Parcel in) {
            return new AuthActivityData(in);
        }

        @Override
        public AuthActivityData[] newArray(int size) {
            return new AuthActivityData[size];
        }
    };
}
