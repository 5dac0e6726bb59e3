/*
 * Carries a season id, two names and a list of Photo objects, and is Parcelable so Android can
 * pass it between components. The Parcel constructor must read fields in the same order that
 * writeToParcel writes them.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BCItem implements Parcelable {
	public String season_id;
	public String name;
	public String name_en;
	public List<Photo> photos;

	public BCItem() {
	}

	protected BCItem(Parcel source) {
		season_id = source.readString();
		name = source.readString();
		name_en = source.readString();
		// Rebuilds the photo list through Photo.CREATOR, so Photo must itself be Parcelable and
		// must be written with writeTypedList, as below.
		photos = source.createTypedArrayList(Photo.CREATOR);
	}

	public static final Creator<BCItem> CREATOR = new Creator<BCItem>() {
		public BCItem createFromParcel(Parcel source) {
			return new BCItem(source);
		}
		public BCItem[] newArray(int size) {
			return new BCItem[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(season_id);
		dest.writeString(name);
		dest.writeString(name_en);
		dest.writeTypedList(photos);
	}
}
