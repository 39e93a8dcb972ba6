/*
 * One extra phone number of a contact, sent between screens as a Parcelable that carries just the
 * mobile string.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One more phone number of a contact (MyRemarkMan.mobiles).
 */
public class MyRemarkManPhone implements Parcelable {
	public String mobile;

	public static final Parcelable.Creator<MyRemarkManPhone> CREATOR = new Parcelable.Creator<MyRemarkManPhone>() {

		@Override
		public MyRemarkManPhone createFromParcel(Parcel source) {
			return new MyRemarkManPhone(source);
		}

		@Override
		public MyRemarkManPhone[] newArray(int size) {
			return new MyRemarkManPhone[size];
		}
	};

	/**
	 * Reads the single string writeToParcel wrote, so a null mobile comes back as null.
	 */
	protected MyRemarkManPhone(Parcel in) {
		mobile = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mobile);
	}
}
