/*
 * A discovery-list item passed between screens as a Parcelable. writeToParcel writes its five
 * strings, and the protected constructor reads them back in that same order.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发现 list item, handed to the detail screen as the "data" Parcelable extra.
 */
public class FindListData implements Parcelable {
	public String title;
	public String introduce;
	public String dateFormat;
	public String title_image;
	public String content;

	/**
	 * Android looks up CREATOR to rebuild the item from a parcel.
	 */
	public static final Parcelable.Creator<FindListData> CREATOR = new Parcelable.Creator<FindListData>() {

		@Override
		public FindListData createFromParcel(Parcel source) {
			return new FindListData(source);
		}

		@Override
		public FindListData[] newArray(int size) {
			return new FindListData[size];
		}
	};

	/**
	 * The reads must keep writeToParcel's order; swapping two would put, for example, the title
	 * into introduce.
	 */
	protected FindListData(Parcel in) {
		title = in.readString();
		introduce = in.readString();
		dateFormat = in.readString();
		title_image = in.readString();
		content = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(introduce);
		dest.writeString(dateFormat);
		dest.writeString(title_image);
		dest.writeString(content);
	}
}
