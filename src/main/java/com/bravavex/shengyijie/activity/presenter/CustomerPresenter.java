/*
 * Drives the customer contact screen. loadCustomer fetches a customer, and CustomerLoadCallback
 * passes it to fillForm, which fills the view and seeds the region, intention and appointment-date
 * fields. The area picker, the catalog picker and the date pickers then overwrite those same
 * fields, and save sends whatever they last hold, with the remark and amounts, through
 * CustomerSaveCallback. save and callCustomer read the loaded customer, so a load must have
 * succeeded first.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.ApiUrls;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.contract.CustomerContactView;
import com.bravavex.shengyijie.activity.view.dialog.AreaPickerDialog;
import com.bravavex.shengyijie.activity.view.dialog.CatalogPicker;
import com.bravavex.shengyijie.activity.view.widget.MyDatePicker;

import data.AreaData;
import data.CatalogData;
import data.CustomerData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import kankan.wheel.widget.WheelView;

public class CustomerPresenter extends BasePresenter implements
		AreaPickerDialog.OnAreaChangedListener,
		CatalogPicker.CatalogSelectListener,
		MyDatePicker.DatePickListener {
	
	/**
	 * Provinces come from the session data in the constructor; cities and districts are replaced
	 * on each region lookup in fillForm.
	 */
	private ArrayList<AreaData> provinces = new ArrayList<AreaData>();
	private ArrayList<AreaData> cities = new ArrayList<AreaData>();
	private ArrayList<AreaData> districts = new ArrayList<AreaData>();
	/**
	 * The current region selection, set by fillForm or by onChanged; buildParams sends the most
	 * specific level that is non-null.
	 */
	private AreaData province, city, district;
	/**
	 * Year-month-day text written by fillForm, onDateSet and AppointmentDateSetListener, and read
	 * by buildParams.
	 */
	String appointmentDate;
	private CatalogData intention;
	ArrayList<CatalogData> intentions;
	/**
	 * The customer last stored by CustomerLoadCallback; it is null until then.
	 */
	CustomerData customer;
	CustomerContactView contactView;

	public CustomerPresenter(Context context, CustomerContactView view) {
		super(context, view);
		contactView = view;
		provinces = MyApplication.getInstance().getSessionData().getProvinces();
		intentions = MyApplication.getInstance().getNewCatalogs();
	}

	/**
	 * A linear search that returns the first catalog whose catalogId equals id. It returns null
	 * when the list is null or nothing matches. Each entry's catalogId must be non-null.
	 */
	public CatalogData findCatalog(String id, ArrayList<CatalogData> catalogs) {
		if (catalogs != null) {
			for (CatalogData cata : catalogs) {
				if (cata.catalogId.equals(id)) {
					return cata;
				}
			}
		}
		return null;
	}

	public void fillForm(CustomerData customer) {
		if (customer != null) {
			contactView.setName(customer.customerName);
			contactView.setPhone(customer.mobilePhone);
			if (customer.location != null) {
				contactView.setAddress(customer.location);
			}
			// The defaults are copied into a new list before searching. The industry number is
			// matched as text, so industry 3 looks up catalogId "3"; a negative value skips the
			// lookup.
			ArrayList<CatalogData> catalogs = new ArrayList<CatalogData>();
			catalogs.addAll(MyApplication.getInstance().getDefaultCatalogs());
			if (customer.industry >= 0) {
				CatalogData industry = findCatalog(customer.industry + "", catalogs);
				if (industry != null) {
					contactView.setIndustry(industry.catalogName);
				}
			}
			contactView.setProject(customer.projectName);
			ArrayList<CatalogData> topCatalogs = MyApplication.getInstance().getTopCatalogs();
			if (customer.investment >= 0) {
				CatalogData topCatalog = findCatalog(customer.investment + "", topCatalogs);
				if (topCatalog != null) {
					contactView.setInvestment(topCatalog.catalogName);
				}
			}
			contactView.setLeaveWords(customer.leavewords);
			if (customer.crmCreatedOn != null) {
				contactView.setLeaveWorsdTime(customer.crmCreatedOn);
			}
			// The match is kept in the intention field, so a later save resends it unless the
			// picker replaces it.
			if (customer.intentionDegree >= 0) {
				intention = findCatalog(customer.intentionDegree + "", intentions);
				if (intention != null) {
					contactView.setCurrentIntention(intention);
				}
			}
			// regionId is read as a nested code. Its first two characters select the province, its
			// first four the city, and a six-character id also names a district. For "110105" the
			// code looks up "11", then "1101", then "110105", and joins the found names with no
			// separator. The id needs at least four characters.
			String areaName = "";
			if (customer.regionId != null) {
				String provId = customer.regionId.substring(0, 2);
                Log.i("syj","provinceId>>"+provId);
				for (AreaData prov : provinces) {
					if (prov.areaId.equals(provId)) {
						province = prov;
						areaName += province.areaName;
						break;
					}
				}
				// Cities are fetched for the province prefix even when no province matched.
				cities = MyApplication.getInstance().getSessionData().getCities(provId);
				String cityId = customer.regionId.substring(0, 4);
				for (AreaData ci : cities) {
					if (ci.areaId.equals(cityId)) {
						city = ci;
						areaName += city.areaName;
						break;
					}
				}

				//判断是否有区县id
				if (customer.regionId.length() == 6) {
					districts = MyApplication
							.getInstance().getSessionData().getCountiesByParent(cityId);
					for (AreaData dis : districts) {
						if (dis.areaId.equals(customer.regionId)) {
							district = dis;
							areaName += district.areaName;
							break;
						}
					}
				}
				// A level that isn't found is simply left out of the shown name.
				contactView.setInvestAddress(areaName);
			}

			contactView.setRemark(customer.remark);
			// Amounts are shown divided by 10000, so 25000 shows as 2.5. A zero or negative amount
			// leaves its field untouched.
			float paymentsAmountWan = customer.paymentsAmount / 10000f;
			TimestampLogger.logInfo("syj", "paymentsAmount>" + paymentsAmountWan);
			if (paymentsAmountWan > 0) {
				contactView.setPayAmount(paymentsAmountWan + "");
			}
			float contractAmountWan = customer.contractAmount / 10000f;
			TimestampLogger.logInfo("syj", "contractAmount>" + contractAmountWan);
			if (contractAmountWan > 0) {
				contactView.setContractAmount(contractAmountWan + "");
			}
			if (customer.appointmentTime != null) {
				appointmentDate = CommonUtils.normalizeDate(customer.appointmentTime);
				contactView.setTime(appointmentDate);
			}
		}
	}

	/**
	 * The loading dialog stays open until CustomerLoadCallback closes it.
	 */
	public void loadCustomer(String customerId) {
		contactView.showDialog("加载数据中...", true);
		String url = ApiUrls.customerUrl(customerId);
		ApiClient.getInstance().get(context, url, null, new CustomerLoadCallback(this));
	}

	/**
	 * Builds the PUT body. The amounts and remark go in as given, and appointmentTime is empty
	 * text when no date is set. regionId comes from the district, else the city, else the
	 * province, and is omitted when none is set. intentionDegree is added only when an intention
	 * is selected.
	 */
	private HashMap<String, Object> buildParams(String remark, double contractAmount, double payAmount) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("contractAmount", contractAmount);
		map.put("paymentsAmount", payAmount);
		map.put("remark", remark);
		map.put("appointmentTime", CommonUtils.isEmpty(appointmentDate) ? "" : appointmentDate);
		if (district != null) {
			map.put("regionId", district.areaId);
		} else if (city != null) {
			map.put("regionId", city.areaId);
		} else if (province != null) {
			map.put("regionId", province.areaId);
		}
		if (intention != null) {
			map.put("intentionDegree", intention.catalogId);
		}
		return map;
	}

	/**
	 * Any exception while building or sending is printed and not rethrown; in that case no
	 * callback runs.
	 */
	public void save(String remark, double contractAmount, double payAmount) {
		contactView.showDialog("正在提交数据...", false);
		String url = ApiUrls.downloadCustomersUrl(customer.customerId);
		HashMap<String, Object> params = new HashMap<String, Object>();
		try {
			params = buildParams(remark, contractAmount, payAmount);
			ApiClient.getInstance().put(context, url, params, new CustomerSaveCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by the area picker with the new selection. City and county may be null, but province
	 * is dereferenced and must not be.
	 */
	@Override
	public void onChanged(AreaData oldProvince, AreaData oldCity,
			AreaData oldCounty) {
		province = oldProvince;
		city = oldCity;
		district = oldCounty;
		String addr = province.areaName + (city == null ? "" : city.areaName)
				+ (district == null ? "" : district.areaName);
		contactView.setInvestAddress(addr);
	}

	/**
	 * The picker is preset to the current region only when a province is known; its result comes
	 * back through onChanged.
	 */
	public void showAreaPicker(View v) {
		AreaPickerDialog areaPicker = new AreaPickerDialog(context);
		if (province != null) {
			areaPicker.setCurrentProvince(province);
			areaPicker.setCurrentCity(city);
			areaPicker.setCurrentCounty(district);
		}
		areaPicker.show(this, null);
	}

	//拨打电话
	public void callCustomer(String phone) {
		if (!CommonUtils.isEmpty(phone)
				&& CommonUtils.isPhoneNumber(phone)) {
			contactView.showCallDialog(phone, customer.customerName);
		} else {
			contactView.showToast("号码异常");
		}
	}

	/**
	 * Opens at today's date; the pick arrives in AppointmentDateSetListener.
	 */
	public void showDatePicker(View v) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(context, new AppointmentDateSetListener(this), year,
				month, day);
		dialog.show();
	}

	/**
	 * Callback from MyDatePicker: the month is written as received, and the last argument is
	 * ignored.
	 */
	@Override
	public void onDateSet(int year, int month, int day, int reserved) {
		appointmentDate = year + "-" + month + "-" + day;
		contactView.setTime(year + "-" + month + "-" + day);
	}

	/**
	 * The picked catalog becomes the intention that buildParams sends.
	 */
	@Override
	public void onSelect(WheelView wheel, View view, CatalogData catalog) {
		intention = catalog;
		contactView.setCurrentIntention(intention);
	}

	/**
	 * Preselects the current intention, if any, and routes the pick back to onSelect.
	 */
	public void showIntentionPicker(View v) {
		CatalogPicker catalogPicker = new CatalogPicker(context, intentions);
		if (intention != null) {
			catalogPicker.setSelected(intention);
		}
		catalogPicker.showDialog(v, CustomerPresenter.this);
	}

}
