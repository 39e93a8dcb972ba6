/*
 * Record for one recommended customer that Android can pass between components as a Parcelable,
 * rebuilt through the CREATOR factory.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐客户
 * */
public class RecommendData extends BaseData implements Parcelable {

	public long createdTime;
	public String crmStatus;
	public String dataValid;
	public String disqualificationReason;
	public String email;
	public String enterpriseName;
	public int id;
	/**
	 * industry and cooperationType start at -1 rather than 0, so an unassigned value cannot be
	 * mistaken for an id of 0.
	 */
	public int industry = -1;
	public String industryName;
	public String phoneNo;
	public String qq;
	public String qualified;
	public String region;
	public String regionId;
	public String remark;
	public String repeated;
	public int cooperationType = -1;
	public String userId;
	public String userName;

	protected RecommendData(Parcel in) {

	}

	/**
	 * Android looks up this public static CREATOR field to rebuild Parcelable instances; newArray
	 * allocates an array of the requested size with every slot null.
	 */
	public static final Creator<RecommendData> CREATOR = new Creator<RecommendData>() {
		@Override
		public RecommendData createFromParcel(Parcel in) {
			return new RecommendData(in);
		}

		@Override
		public RecommendData[] newArray(int size) {
			return new RecommendData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
