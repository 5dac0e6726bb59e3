/*
 * Record of sixteen string fields carried between Android components as a Parcel, with the same
 * field order on the write side and the read side. isread and ctime are held as strings, so any
 * check on them works on text, not on a boolean or a number.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DFMessage implements Parcelable {
	public String id;
	public String type;
	public String title;
	public String oid;
	public String ophoto;
	public String suid;
	public String suname;
	public String savatar;
	public String lookbook_id;
	public String msg_id;
	public String other_id;
	public String other_name;
	public String other_avatar;
	public String msg;
	public String isread;
	public String ctime;

	public DFMessage() {
	}

	/**
	 * Each read must match the write at the same position in writeToParcel; with sixteen strings
	 * of one type, a swapped pair would not fail but would quietly exchange two fields.
	 */
	protected DFMessage(Parcel source) {
		id = source.readString();
		type = source.readString();
		title = source.readString();
		oid = source.readString();
		ophoto = source.readString();
		suid = source.readString();
		suname = source.readString();
		savatar = source.readString();
		lookbook_id = source.readString();
		msg_id = source.readString();
		other_id = source.readString();
		other_name = source.readString();
		other_avatar = source.readString();
		msg = source.readString();
		isread = source.readString();
		ctime = source.readString();
	}
	
	/**
	 * Android calls createFromParcel to rebuild one message and newArray to allocate an array of
	 * nulls for typed lists.
	 */
	public static final Creator<DFMessage> CREATOR = new Creator<DFMessage>() {
		public DFMessage createFromParcel(Parcel source) {
			return new DFMessage(source);
		}
		public DFMessage[] newArray(int size) {
			return new DFMessage[size];
		};
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(oid);
		dest.writeString(ophoto);
		dest.writeString(suid);
		dest.writeString(suname);
		dest.writeString(savatar);
		dest.writeString(lookbook_id);
		dest.writeString(msg_id);
		dest.writeString(other_id);
		dest.writeString(other_name);
		dest.writeString(other_avatar);
		dest.writeString(msg);
		dest.writeString(isread);
		dest.writeString(ctime);
	}
}
