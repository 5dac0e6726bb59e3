/*
 * Record of five strings, Parcelable so it can travel in Intents or Bundles; GlobalData keeps
 * these in its shared brand list. Each read in the Parcel constructor mirrors a write in
 * writeToParcel, one for one and in the same order.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Brand implements Parcelable {
	/**
	 * Starts as an empty string rather than null, but a parcelled copy gets whatever was written,
	 * which is null if the field was set to null.
	 */
	public String ch = "";
	public String brand_id;
	public String name;
	public String name_en;
	public String szpy;

	public Brand() {
	}

	protected Brand(Parcel source) {
		ch = source.readString();
		brand_id = source.readString();
		name = source.readString();
		name_en = source.readString();
		szpy = source.readString();
	}
	
	public static final Creator<Brand> CREATOR = new Creator<Brand>() {
		public Brand createFromParcel(Parcel source) {
			return new Brand(source);
		}
		
		public Brand[] newArray(int size) {
			return new Brand[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ch);
		dest.writeString(brand_id);
		dest.writeString(name);
		dest.writeString(name_en);
		dest.writeString(szpy);
	}
}
