/*
 * Flat record of eight string fields, made Parcelable so Android can pass it between components.
 * The Parcel constructor and writeToParcel both walk the fields in one fixed order, so any added
 * field must go at the same position in both.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BCOther implements Parcelable {
	public String followed;
	public String trend_count;
	public String name;
	public String name_en;
	public String logo;
	public String status;
	public String district;
	public String city;

	public BCOther() {
	}

	protected BCOther(Parcel source) {
		followed = source.readString();
		trend_count = source.readString();
		name = source.readString();
		name_en = source.readString();
		logo = source.readString();
		status = source.readString();
		district = source.readString();
		city = source.readString();
	}

	public static final Creator<BCOther> CREATOR = new Creator<BCOther>() {
		public BCOther createFromParcel(Parcel source) {
			return new BCOther(source);
		}

		public BCOther[] newArray(int size) {
			return new BCOther[size];
		}
	};

	/**
	 * Zero means the parcel carries no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(followed);
		dest.writeString(trend_count);
		dest.writeString(name);
		dest.writeString(name_en);
		dest.writeString(logo);
		dest.writeString(status);
		dest.writeString(district);
		dest.writeString(city);
	}
}
