/*
 * Record of ten string fields carried between Android components as a Parcel. The constructor that
 * reads from a Parcel must match writeToParcel field for field, because Parcel data is read back
 * by position, not by name.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandInfo implements Parcelable {
	public String brand_id;
	public String name;
	public String name_en;
	public String szpy;
	public String p1;
	public String p2;
	public String p3;
	public String p4;
	public String color;
	public String story;

	public BrandInfo() {
	}

	/**
	 * Reads follow exactly the order of writeToParcel; swapping two of these lines would not fail
	 * but would silently put one string into another field.
	 */
	protected BrandInfo(Parcel source) {
		brand_id = source.readString();
		name = source.readString();
		name_en = source.readString();
		szpy = source.readString();
		p1 = source.readString();
		p2 = source.readString();
		p3 = source.readString();
		p4 = source.readString();
		color = source.readString();
		story = source.readString();
	}
	
	public static final Creator<BrandInfo> CREATOR = new Creator<BrandInfo>() {
		public BrandInfo createFromParcel(Parcel source) {
			return new BrandInfo(source);
		}
		
		public BrandInfo[] newArray(int size) {
			return new BrandInfo[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(brand_id);
		dest.writeString(name);
		dest.writeString(name_en);
		dest.writeString(szpy);
		dest.writeString(p1);
		dest.writeString(p2);
		dest.writeString(p3);
		dest.writeString(p4);
		dest.writeString(color);
		dest.writeString(story);
	}
}
