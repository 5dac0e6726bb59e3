/*
 * Record of eleven strings plus a double, made Parcelable for passing between Android components.
 * writeToParcel and the Parcel constructor walk the fields in the same order, ending with the
 * double.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandStore implements Parcelable {
	public String store_id;
	public String store_name;
	public String sale_type;
	public String country_id;
	public String city_id;
	public String full_address;
	/**
	 * Coordinates are kept as strings, so any arithmetic on them needs parsing first.
	 */
	public String longitude;
	public String latitude;
	public String country;
	public String city;
	public String website;
	// 距离
	public double dis;

	public BrandStore() {
	}

	protected BrandStore(Parcel source) {
		store_id = source.readString();
		store_name = source.readString();
		sale_type = source.readString();
		country_id = source.readString();
		city_id = source.readString();
		full_address = source.readString();
		longitude = source.readString();
		latitude = source.readString();
		country = source.readString();
		city = source.readString();
		website = source.readString();
		// The double is read last because it is written last; a Parcel has no field tags, so a
		// mismatch in type or order would shift every value after it.
		dis = source.readDouble();
	}
	
	public static final Creator<BrandStore> CREATOR = new Creator<BrandStore>() {
		public BrandStore createFromParcel(Parcel source) {
			return new BrandStore(source);
		}
		
		public BrandStore[] newArray(int size) {
			return new BrandStore[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(store_id);
		dest.writeString(store_name);
		dest.writeString(sale_type);
		dest.writeString(country_id);
		dest.writeString(city_id);
		dest.writeString(full_address);
		dest.writeString(longitude);
		dest.writeString(latitude);
		dest.writeString(country);
		dest.writeString(city);
		dest.writeString(website);
		dest.writeDouble(dis);
	}
}
