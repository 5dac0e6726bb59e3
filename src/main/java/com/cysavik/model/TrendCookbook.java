/*
 * Holds seven string fields of a cookbook entry so Android can pass it between components as a
 * Parcel. The fields are written and read back in one fixed order.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrendCookbook implements Parcelable {
	
	public String cookbook_id;
	public String cover;
	public String cn;
	public String en;
	public String cnt;
	public String newcnt;
	public String lock;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in the same order that the Parcel constructor reads them. Adding or
	 * reordering a field here without the same change there shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.cookbook_id);
		dest.writeString(this.cover);
		dest.writeString(this.cn);
		dest.writeString(this.en);
		dest.writeString(this.cnt);
		dest.writeString(this.newcnt);
		dest.writeString(this.lock);
	}
	
	public TrendCookbook(){
		
	}

	protected TrendCookbook(Parcel in) {
		this.cookbook_id = in.readString();
		this.cover = in.readString();
		this.cn = in.readString();
		this.en = in.readString();
		this.cnt = in.readString();
		this.newcnt = in.readString();
		this.lock = in.readString();
	}

	/**
	 * Parcelable needs this static CREATOR so Android can rebuild single instances and arrays from
	 * a Parcel.
	 */
	public static final Parcelable.Creator<TrendCookbook> CREATOR = new Parcelable.Creator<TrendCookbook>() {
		public TrendCookbook createFromParcel(Parcel source) {
			return new TrendCookbook(source);
		}

		public TrendCookbook[] newArray(int size) {
			return new TrendCookbook[size];
		}
	};
	

}
