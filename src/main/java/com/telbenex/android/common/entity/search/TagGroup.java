/*
 * A group of selectable tags parsed by Gson and carried between Android components as a
 * Parcelable. It has two nested Parcelable types: Tag, with an id, a name and a select flag, and
 * TagEntry, which holds a list of Tags. A group holds tags directly in tags and also grouped
 * inside tagEntries, plus a name, a type string and a snapSelect flag. Each class's Parcel
 * constructor must read fields in the exact order its writeToParcel writes them, since a Parcel
 * holds no names.
 */
package com.telbenex.android.common.entity.search;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TagGroup implements Parcelable {

    @Expose
    @SerializedName("tagEntries")
    private List<TagEntry> tagEntries;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("snapSelect")
    private boolean snapSelect;

    @Expose
    @SerializedName("tagGroupType")
    private String tagGroupType;

    @Expose
    @SerializedName("tags")
    private List<Tag> tags;

    public TagGroup() {
    }

    protected TagGroup(Parcel in) {
        // createTypedArrayList builds each element through TagEntry.CREATOR, and gives null if a
        // null list was written.
        this.tagEntries = in.createTypedArrayList(TagEntry.CREATOR);
        this.name = in.readString();
        // Booleans cross the Parcel as one byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        this.snapSelect = in.readByte() != 0;
        this.tagGroupType = in.readString();
        this.tags = in.createTypedArrayList(Tag.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList calls each element's own writeToParcel, so TagEntry and Tag must write in
        // the order their own readers expect.
        dest.writeTypedList(this.tagEntries);
        dest.writeString(this.name);
        dest.writeByte(this.snapSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.tagGroupType);
        dest.writeTypedList(this.tags);
    }

    public static final Creator<TagGroup> CREATOR = new Creator<TagGroup>() {
        @Override
        public TagGroup createFromParcel(Parcel in) {
            return new TagGroup(in);
        }

        @Override
        public TagGroup[] newArray(int size) {
            return new TagGroup[size];
        }
    };

    public List<TagEntry> getTagEntries() {
        return tagEntries;
    }

    public String getName() {
        return name;
    }

    public boolean isSnapSelect() {
        return snapSelect;
    }

    public void setSnapSelect(boolean snapSelect) {
        this.snapSelect = snapSelect;
    }

    public String getTagGroupType() {
        return tagGroupType;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * Single tag. select is its only field with a setter, so selection is the state a caller
     * changes after parsing.
     */
    public static class Tag implements Parcelable {

        @Expose
        @SerializedName("select")
        private boolean select;

        @Expose
        @SerializedName("id")
        private long id;

        @Expose
        @SerializedName("name")
        private String name;

        public Tag() {
        }

        protected Tag(Parcel in) {
            this.select = in.readByte() != 0;
            this.id = in.readLong();
            this.name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // select is written first, so it is read first in the Parcel constructor; moving it
            // would shift every later read.
            dest.writeByte(this.select ? (byte) 1 : (byte) 0);
            dest.writeLong(this.id);
            dest.writeString(this.name);
        }

        public static final Creator<Tag> CREATOR = new Creator<Tag>() {
            @Override
            public Tag createFromParcel(Parcel in) {
                return new Tag(in);
            }

            @Override
            public Tag[] newArray(int size) {
                return new Tag[size];
            }
        };

        public boolean isSelect() {
            return select;
        }

        /**
         * Changes only this Tag. Copies made by parcelling keep their own flag, so the change does
         * not reach them.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Wrapper whose only content is a list of Tags, parcelled as a typed list through Tag.CREATOR.
     */
    public static class TagEntry implements Parcelable {

        @Expose
        @SerializedName("tags")
        private List<Tag> tags;

        public TagEntry() {
        }

        protected TagEntry(Parcel in) {
            this.tags = in.createTypedArrayList(Tag.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.tags);
        }

        public static final Creator<TagEntry> CREATOR = new Creator<TagEntry>() {
            @Override
            public TagEntry createFromParcel(Parcel in) {
                return new TagEntry(in);
            }

            @Override
            public TagEntry[] newArray(int size) {
                return new TagEntry[size];
            }
        };

        public List<Tag> getTags() {
            return tags;
        }
    }
}
