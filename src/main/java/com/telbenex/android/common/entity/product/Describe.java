/*
 * Carries a product's descriptive HTML sections (arts, packing, factory and design) plus a list of
 * extra named sections, passing them between Android components as Parcelables. Describe writes
 * its four strings first and then the Others list. The list is flattened element by element
 * through Others' own writeToParcel and rebuilt with Others.CREATOR. Each class reads its fields
 * back in exactly the order it wrote them.
 */
package com.telbenex.android.common.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Describe implements Parcelable {
    /**
     * artsHtml : string
     * packingHtml : string
     * factoryHtml : string
     * designHtml : string
     * others : [{"name":"string","html":"string","id":"string"}]
     */

    private String artsHtml;
    private String packingHtml;
    private String factoryHtml;
    private String designHtml;
    /**
     * Extra sections beyond the four fixed ones; the list stays null until it is set, and it goes
     * into the parcel as a typed list.
     */
    private List<Others> others;

    public String getArtsHtml() {
        return artsHtml;
    }

    public void setArtsHtml(String artsHtml) {
        this.artsHtml = artsHtml;
    }

    public String getPackingHtml() {
        return packingHtml;
    }

    public void setPackingHtml(String packingHtml) {
        this.packingHtml = packingHtml;
    }

    public String getFactoryHtml() {
        return factoryHtml;
    }

    public void setFactoryHtml(String factoryHtml) {
        this.factoryHtml = factoryHtml;
    }

    public String getDesignHtml() {
        return designHtml;
    }

    public void setDesignHtml(String designHtml) {
        this.designHtml = designHtml;
    }

    public List<Others> getOthers() {
        return others;
    }

    public void setOthers(List<Others> others) {
        this.others = others;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.artsHtml);
        dest.writeString(this.packingHtml);
        dest.writeString(this.factoryHtml);
        dest.writeString(this.designHtml);
        // writeTypedList writes the list size and then each element through Others.writeToParcel;
        // a null list is written as a -1 size and read back as null.
        dest.writeTypedList(this.others);
    }

    public Describe(){}

    protected Describe(Parcel in) {
        this.artsHtml = in.readString();
        this.packingHtml = in.readString();
        this.factoryHtml = in.readString();
        this.designHtml = in.readString();
        // This read must stay last to match writeToParcel; createTypedArrayList calls
        // Others.CREATOR once per element.
        this.others = in.createTypedArrayList(Others.CREATOR);
    }

    public static final Parcelable.Creator<Describe> CREATOR = new Parcelable.Creator<Describe>() {
        @Override
        public Describe createFromParcel(Parcel source) {return new Describe(source);}

        @Override
        public Describe[] newArray(int size) {return new Describe[size];}
    };

    /**
     * One extra description section with a name, HTML body and id; its class has package access,
     * so code outside this package reaches instances only through getOthers.
     */
    static class Others implements Parcelable {
        /**
         * name : string
         * html : string
         * id : string
         */

        private String name;
        private String html;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order name, html, id must match the reads in Others(Parcel) below.
            dest.writeString(this.name);
            dest.writeString(this.html);
            dest.writeString(this.id);
        }

        public Others() {}

        protected Others(Parcel in) {
            this.name = in.readString();
            this.html = in.readString();
            this.id = in.readString();
        }

        /**
         * Describe's createTypedArrayList uses this creator to rebuild each list element.
         */
        public static final Parcelable.Creator<Others> CREATOR = new Parcelable.Creator<Others>() {
            @Override
            public Others createFromParcel(Parcel source) {return new Others(source);}

            @Override
            public Others[] newArray(int size) {return new Others[size];}
        };
    }
}
