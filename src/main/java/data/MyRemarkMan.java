package data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Contact with remark details, parcelled field by field. The constructor reads the fields in
 * exactly the order writeToParcel writes them.
 */
public class MyRemarkMan extends BaseData implements Parcelable{
//	relation	int	Y		
	public int relation;		
//	sex	int	N		
	public int sex;
//	groupMemberType	int	Y		
	public int groupMemberType;
//	location	varchar(64)	N		
	public String location;
//	userId	varchar(32)	Y		
	public String userId;
//	card	varchar(32)	N	非版本(对象,配置参考通用配置)	
	public String card;
//	mobile	varchar(16)	N	非版本	
	public String mobile;
//	remark	varchar(256)	N	非版本	
	public String remark;
//	remarkName	varchar(64)	N	非版本(对象,配置参考通用配置)	
	public String remarkName;
//	name	varchar(64)	N	非版本(对象,配置参考通用配置)	
	public String name;
//	portrait	varchar(128)	N	非版本(对象,配置参考通用配置)	
	public String portrait;
//	mobiles	Array[MobileFrident]	N		
	public ArrayList<MyRemarkManPhone> mobiles = new ArrayList<MyRemarkManPhone>(); 
	
	public static final Parcelable.Creator<MyRemarkMan> CREATOR = new Parcelable.Creator<MyRemarkMan>() {
		
		@Override
		public MyRemarkMan createFromParcel(Parcel source) {
			return new MyRemarkMan(source);
		}

		@Override
		public MyRemarkMan[] newArray(int size) {
			return new MyRemarkMan[size];
		}
	};
	
	/**
	 * Field initializers run before this body, so mobiles is already a non-null list when
	 * readTypedList fills it.
	 */
	protected MyRemarkMan(Parcel in) {
		super();
		relation = in.readInt();
		sex = in.readInt();
		groupMemberType = in.readInt();
		location = in.readString();
		userId = in.readString();
		card = in.readString();
		mobile = in.readString();
		remark = in.readString();
		remarkName = in.readString();
		name = in.readString();
		portrait = in.readString();
		// Elements are rebuilt with MyRemarkManPhone.CREATOR, pairing with writeTypedList in
		// writeToParcel.
		in.readTypedList(mobiles, MyRemarkManPhone.CREATOR);
	}

	@Override
	public int describeContents() {
		// 0 because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(relation);
		dest.writeInt(sex);
		dest.writeInt(groupMemberType);
		dest.writeString(location);
		dest.writeString(userId);
		dest.writeString(card);
		dest.writeString(mobile);
		dest.writeString(remark);
		dest.writeString(remarkName);
		dest.writeString(name);
		dest.writeString(portrait);
		dest.writeTypedList(mobiles);
	}
}
