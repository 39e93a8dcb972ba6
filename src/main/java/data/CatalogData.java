package data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One catalog entry (industry, sex, intention, status ...): id and display name, plus a
 * selection flag. Passed between screens as a Parcelable ("catlog" extra).
 */
public class CatalogData extends BaseData implements Parcelable {
	public String catalogId;
	public String catalogName;
	public boolean checked;

	public static final Parcelable.Creator<CatalogData> CREATOR = new Parcelable.Creator<CatalogData>() {

		@Override
		public CatalogData createFromParcel(Parcel source) {
			return new CatalogData(source);
		}

		@Override
		public CatalogData[] newArray(int size) {
			return new CatalogData[size];
		}
	};

	public CatalogData() {
	}

	public CatalogData(String id, String name) {
		catalogId = id;
		catalogName = name;
	}

	protected CatalogData(Parcel in) {
		catalogId = in.readString();
		catalogName = in.readString();
		checked = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(catalogId);
		dest.writeString(catalogName);
		dest.writeByte((byte) (checked ? 1 : 0));
	}
}
