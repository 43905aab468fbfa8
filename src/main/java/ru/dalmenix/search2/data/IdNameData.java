/*
 * Id and name pair that can travel through an Android Parcel or Java serialization. Static helpers
 * pull the names out of an array and find an entry by name.
 */
package ru.dalmenix.search2.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IdNameData implements Parcelable, Serializable {

  public int id;
  /**
   * Defaults to "" for objects made with the no-argument constructor.
   */
  public String name = "";

  public IdNameData() {}

  public IdNameData(int id, String name) {
    this.id = id;
    this.name = name;
  }

  /**
   * Reads fields in the order writeToParcel wrote them, the int id first and then the name.
   */
  protected IdNameData(Parcel in) {
    id = in.readInt();
    name = in.readString();
  }

  /**
   * An id of 0 marks the pair as unset.
   */
  public boolean isValid() {
    return id != 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof IdNameData) {
      IdNameData item = (IdNameData) obj;
      return item.id == id && item.name.equals(name);
    } else {
      // Objects that are not IdNameData are compared with Object.equals, which is identity.
      return super.equals(obj);
    }
  }

  public static String[] createNamesFromList(IdNameData[] idNameDatas) {
    List<String> list = new ArrayList<>();
    for (IdNameData idNameData : idNameDatas) {
      list.add(idNameData.name);
    }
    return list.toArray(new String[list.size()]);
  }

  /**
   * Trims only the query and compares case-insensitively, so a query with extra spaces still
   * matches; returns the first match in array order, or null.
   */
  public static IdNameData getByName(IdNameData[] idNameDatas, String name) {
    for (IdNameData idNameData : idNameDatas) {
      if (idNameData.name.equalsIgnoreCase(name.trim())) {
        return idNameData;
      }
    }
    return null;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order must match the Parcel constructor, or the fields would be read back mixed up.
    dest.writeInt(id);
    dest.writeString(name);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<IdNameData> CREATOR = new Creator<IdNameData>() {
    @Override
    public IdNameData createFromParcel(Parcel in) {
      return new IdNameData(in);
    }

    @Override
    public IdNameData[] newArray(int size) {
      return new IdNameData[size];
    }
  };
}
