/*
 * Record of ten string fields, Parcelable so it can be handed between Android components. The
 * order of reads in the Parcel constructor mirrors writeToParcel exactly.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable {
	public String comment_id;
	public String uid;
	public String uname;
	public String avatar;
	public String content;
	public String photo_id;
	public String photo;
	public String ruid;
	public String runame;
	public String ctime;

	public Comment() {
	}

	protected Comment(Parcel source) {
		comment_id = source.readString();
		uid = source.readString();
		uname = source.readString();
		avatar = source.readString();
		content = source.readString();
		photo_id = source.readString();
		photo = source.readString();
		ruid = source.readString();
		runame = source.readString();
		ctime = source.readString();
	}
	
	/**
	 * CREATOR is the static factory Android looks up by name to rebuild instances and typed arrays
	 * from a Parcel; newArray only allocates, leaving every slot null.
	 */
	public static final Creator<Comment> CREATOR = new Creator<Comment>() {
		public Comment createFromParcel(Parcel source) {
			return new Comment(source);
		}
		public Comment[] newArray(int size) {
			return new Comment[size];
		};
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(comment_id);
		dest.writeString(uid);
		dest.writeString(uname);
		dest.writeString(avatar);
		dest.writeString(content);
		dest.writeString(photo_id);
		dest.writeString(photo);
		dest.writeString(ruid);
		dest.writeString(runame);
		dest.writeString(ctime);
	}
}
