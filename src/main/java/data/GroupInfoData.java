/*
 * Holds one group's profile, address and membership, and passes it between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order. The protected constructor, reached
 * through CREATOR, reads them back in that same order, so both methods must change together.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupInfoData extends BaseData implements Parcelable{
	public String groupId;
	public String groupName;
	public String groupPortrait;
	public String introduction;
	public String proclamation;
	public String catalogName;
	public boolean open;
	public int type;
	public String masterGroupId;
	public int groupType;
	public String catalogId;
	public MemberInfoData owner;
	public ArrayList<MemberInfoData> admins;
	public ArrayList<MemberInfoData> members;
	public String city = "";
	public String province = "";
	public String addressText;
	public boolean joined;

	/**
	 * Android finds this static field by name to rebuild instances; createFromParcel hands the
	 * parcel to the protected constructor.
	 */
	public static final Parcelable.Creator<GroupInfoData> CREATOR = new Parcelable.Creator<GroupInfoData>() {

		@Override
		public GroupInfoData createFromParcel(Parcel source) {
			return new GroupInfoData(source);
		}

		@Override
		public GroupInfoData[] newArray(int size) {
			return new GroupInfoData[size];
		}
	};

	protected GroupInfoData(Parcel in) {
		groupId = in.readString();
		groupName = in.readString();
		groupPortrait = in.readString();
		introduction = in.readString();
		proclamation = in.readString();
		catalogName = in.readString();
		// Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
		// as true.
		open = in.readByte() != 0;
		joined = in.readByte() != 0;
		type = in.readInt();
		masterGroupId = in.readString();
		groupType = in.readInt();
		catalogId = in.readString();
		// readString returns null when null was written, which replaces the empty-string defaults
		// of city and province.
		city = in.readString();
		province = in.readString();
		addressText = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// owner, admins and members are not written here, so a rebuilt copy has them null.
		dest.writeString(groupId);
		dest.writeString(groupName);
		dest.writeString(groupPortrait);
		dest.writeString(introduction);
		dest.writeString(proclamation);
		dest.writeString(catalogName);
		dest.writeByte((byte) (open ? 1 : 0));
		dest.writeByte((byte) (joined ? 1 : 0));
		dest.writeInt(type);
		dest.writeString(masterGroupId);
		dest.writeInt(groupType);
		dest.writeString(catalogId);
		dest.writeString(city);
		dest.writeString(province);
		dest.writeString(addressText);
	}
}
