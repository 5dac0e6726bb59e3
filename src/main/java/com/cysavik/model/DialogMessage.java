/*
 * Five-string record made Parcelable for passing between Android components. The Parcel
 * constructor reads msg_id, suid, ruid, msg and ctime in exactly the order that writeToParcel
 * writes them.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogMessage implements Parcelable {
	public String msg_id;
	public String suid;
	public String ruid;
	public String msg;
	public String ctime;

	public DialogMessage() {
	}

	protected DialogMessage(Parcel source) {
		msg_id = source.readString();
		suid = source.readString();
		ruid = source.readString();
		msg = source.readString();
		ctime = source.readString();
	}
	
	/**
	 * Android finds this field by name when unparcelling, so it must stay public, static and named
	 * CREATOR.
	 */
	public static final Creator<DialogMessage> CREATOR = new Creator<DialogMessage>() {
		
		@Override
		public DialogMessage createFromParcel(Parcel source) {
			return new DialogMessage(source);
		}
		
		@Override
		public DialogMessage[] newArray(int size) {
			return new DialogMessage[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(msg_id);
		dest.writeString(suid);
		dest.writeString(ruid);
		dest.writeString(msg);
		dest.writeString(ctime);
	}
}
