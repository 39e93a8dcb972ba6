package data;

import com.bravavex.shengyijie.activity.common.CommonUtils;

/**
 * 客户. id is the row id of the local Customer table (0 when not stored locally); customerId is
 * the server's id.
 */
public class CustomerData extends BaseData {
	public long id;
	public String customerId;
	public String customerName;
	public String remarkName;
	public int sex;
	public String sexName;
	public String mobilePhone;
	public String email;
	public String qq;
	public String wechatNo;
	public String remark;
	public String crmProjectId;
	public String projectName;
	public String groupCode;
	public int industry;
	public int intentionDegree;
	public String intentionDegreeDescription;
	public int investment;
	public String investmentDescription;
	public String regionId;
	public String region;
	public String location;
	public String leavewords;
	/**
	 * Status id as text; CatalogManager's crmStatus ids.
	 */
	public String crmStatus;
	public String crmCreatedOn;
	public String appointmentTime;
	public float contractAmount;// 合同金额
	public float paymentsAmount;// 付款金额
	public String investmentId;
	public String investmentName;
	public String investmentAddress;
	public String investmentStartTime;
	public String investmentEndTime;
	/**
	 * 6 marks a record kept locally because its upload failed.
	 */
	public int progressType;
	public int followupType;// 1==总部跟进 2==自主跟进
	public boolean followUp;
	public String operatorsName;
	public String operatorsPhone;

	/**
	 * The remark name when one is set, otherwise the customer name.
	 */
	public String getName() {
		return CommonUtils.isEmpty(remarkName) ? customerName : remarkName;
	}
}
