/*
 * Holds six string fields behind getters and setters, filled by Gson from JSON and passed between
 * Android components as a Parcel. Gson maps the JSON key contact_id onto contactId through the
 * annotation, while the other fields use their own names as keys. The Parcel constructor and
 * writeToParcel both start with contactId and then follow the same order.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Contact implements Parcelable {
	private String city;
	private String address;
	private String fullname;
	private String zipcode;
	private String mobile;

	@SerializedName("contact_id")
	private String contactId;

	public Contact() {
	}

	/**
	 * contactId is read first here, not in declaration order, because writeToParcel writes it
	 * first.
	 */
	protected Contact(Parcel source) {
		contactId = source.readString();
		city = source.readString();
		address = source.readString();
		fullname = source.readString();
		zipcode = source.readString();
		mobile = source.readString();
	}

	public static final Creator<Contact> CREATOR = new Creator<Contact>() {
		public Contact createFromParcel(Parcel source) {
			return new Contact(source);
		}

		public Contact[] newArray(int size) {
			return new Contact[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getContactId() {
		return contactId;
	}

	public String getFullname() {
		return fullname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	
	@Override
	public String toString() {
		// Formats all six fields into one line; a null field prints as the text null.
		return String.format("contactId:%s,city:%s,address:%s,fullname:%s,zipcode:%s,mobile:%s", contactId, city, address, fullname, zipcode, mobile);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(contactId);
		dest.writeString(city);
		dest.writeString(address);
		dest.writeString(fullname);
		dest.writeString(zipcode);
		dest.writeString(mobile);
	};
}
