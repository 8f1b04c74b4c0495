/*
 * A Parcelable with no fields: writing puts nothing into the parcel, and reading returns a new
 * empty item, so an instance carries no data across a parcel.
 */
package com.mivorio.dev660614.app750552;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item as the audio service broadcasts it.
 */
public class AudioItem implements Parcelable {

	@Override
	public int describeContents() {
		// Zero, since the item holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
		@Override
		public AudioItem createFromParcel(Parcel source) {
			return new AudioItem();
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};
}
