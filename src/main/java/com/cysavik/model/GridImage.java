/*
 * Parcelable image entry that can be passed between Android components. writeToParcel and the
 * Parcel constructor walk the same fifteen strings and then one flag byte in one fixed order, and
 * CREATOR connects them for the framework.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GridImage implements Parcelable {
    public String lookbook_id;
    public String photo_id;
    public String photo;
    public String width;
    public String height;
    public String download;
    public String pdesc;
    public String link;
    /**
     * Starts as "0" for new objects; a parcel copy takes whatever was written, null included.
     */
    public String fav = "0";
    public String title;
    public String txt;

    public String type;
    public String video;
    public String goods;
    public String fs;

    /**
     * Defaults to true and travels through a parcel as a single byte.
     */
    public boolean goodsbool = true;


    public void setFs(String fs) {
        this.fs = fs;
    }

    public GridImage() {
    }


    protected GridImage(Parcel in) {
        lookbook_id = in.readString();
        photo_id = in.readString();
        photo = in.readString();
        width = in.readString();
        height = in.readString();
        download = in.readString();
        pdesc = in.readString();
        link = in.readString();
        fav = in.readString();
        title = in.readString();
        txt = in.readString();
        type = in.readString();
        video = in.readString();
        goods = in.readString();
        fs = in.readString();
        // Any nonzero byte counts as true, so the 1 written for true reads back as true and 0
        // reads back as false.
        goodsbool = in.readByte() == 0 ? false : true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep exactly the read order of the Parcel constructor; moving or adding a field on
        // one side only shifts every later value.
        dest.writeString(lookbook_id);
        dest.writeString(photo_id);
        dest.writeString(photo);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(download);
        dest.writeString(pdesc);
        dest.writeString(link);
        dest.writeString(fav);
        dest.writeString(title);
        dest.writeString(txt);
        dest.writeString(type);
        dest.writeString(video);
        dest.writeString(goods);
        dest.writeString(fs);
        dest.writeByte((byte) (goodsbool ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GridImage> CREATOR = new Creator<GridImage>() {
        @Override
        public GridImage createFromParcel(Parcel in) {
            return new GridImage(in);
        }

        @Override
        public GridImage[] newArray(int size) {
            return new GridImage[size];
        }
    };
}
