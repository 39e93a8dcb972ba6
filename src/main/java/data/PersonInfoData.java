/*
 * Holds a person's profile and group lists, and passes it between Android components as a
 * Parcelable. The constructor must read the fields in the order writeToParcel writes them. The
 * file also defines the group role enum and its int codes.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PersonInfoData extends BaseData implements Parcelable {
	public static final Parcelable.Creator<PersonInfoData> CREATOR = new Parcelable.Creator<PersonInfoData>() {

		@Override
		public PersonInfoData createFromParcel(Parcel source) {
			return new PersonInfoData(source);
		}

		@Override
		public PersonInfoData[] newArray(int size) {
			return new PersonInfoData[size];
		}
	};

	public boolean myLinkman;
	public String userId;
	public String userName;
	public String userPortrait;
	public String protrait;
	public String phone;
	public ArrayList<GroupListData> groups;
	public ArrayList<GroupListData> groupsOfUser;
	public int groupUserType;
	public String location;
	
	public int sex;

	/**
	 * groups, groupsOfUser and sex are neither written nor read, so a rebuilt copy has them null
	 * or zero.
	 */
	protected PersonInfoData(Parcel in) {
		groupUserType = in.readInt();
		location = in.readString();
		userId = in.readString();
		userName = in.readString();
		userPortrait = in.readString();
		protrait = in.readString();
		phone = in.readString();
		myLinkman = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(groupUserType);
		dest.writeString(location);
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeString(userPortrait);
		dest.writeString(protrait);
		dest.writeString(phone);
		dest.writeByte((byte) (myLinkman ? 1 : 0));
	}
	
	public enum RoleTypeEnum {
		/**
		 * The codes are 1, 2, 4 and 0, not ordinals, so persist getValue() rather than ordinal().
		 */
		master(1),administrator(2),member(4),other(0);
		private int value = 0;
		RoleTypeEnum(int value) {
			this.value = value;
		}

		/**
		 * Maps a code back to its role: 0, 1, 2 and 4 give other, master, administrator and
		 * member. Any other value, such as 3, returns null.
		 */
		public static RoleTypeEnum setValue(int value) {
			RoleTypeEnum role = null;
			switch (value) {
			case 0:
				role = other;
				break;
			case 1:
				role = master;
				break;
			case 2:
				role = administrator;
				break;
			case 4:
				role = member;
				break;
			}
			return role;
		}

		public int getValue() {
			return value;
		}
	}
}
