/*
 * Folder record that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them: isDefault, id, selected, name. Any added field must go into the same position on both
 * sides, or every later field is misread.
 */
package com.telbenex.android.common.entity.folder;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Folder implements Parcelable {

    @Expose
    @SerializedName("isDefault")
    private boolean isDefault;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("selected")
    private boolean selected;

    @Expose
    @SerializedName("name")
    private String name;

    public Folder() {
    }

    protected Folder(Parcel in) {
        // Booleans travel as one byte, 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        this.isDefault = in.readByte() != 0;
        this.id = in.readString();
        this.selected = in.readByte() != 0;
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
    }

    /**
     * Android needs this public static field named CREATOR to rebuild Folder objects and arrays
     * from a parcel.
     */
    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            return new Folder(in);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };

    /**
     * isDefault and id have getters only, while selected and name can also be changed after
     * parsing.
     */
    public boolean isIsDefault() {
        return isDefault;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
