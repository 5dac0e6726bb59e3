/*
 * Five-string record passed between Android components as a Parcel. The Parcel constructor and
 * writeToParcel use the same field order, which must be kept in step whenever fields change.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Follow implements Parcelable {
	public String update_num;
	public String name;
	public String name_en;
	public String style_id;
	public String brand_id;

	public Follow() {
	}

	protected Follow(Parcel source) {
		update_num = source.readString();
		name = source.readString();
		name_en = source.readString();
		style_id = source.readString();
		brand_id = source.readString();
	}
	
	public static final Creator<Follow> CREATOR = new Creator<Follow>() {
		public Follow createFromParcel(Parcel source) {
			return new Follow(source);
		}
		
		public Follow[] newArray(int size) {
			return new Follow[size];
		}
	};
	/**
	 * Zero means no file descriptors are written, so the receiver needs no special handling.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(update_num);
		dest.writeString(name);
		dest.writeString(name_en);
		dest.writeString(style_id);
		dest.writeString(brand_id);
	}

}
