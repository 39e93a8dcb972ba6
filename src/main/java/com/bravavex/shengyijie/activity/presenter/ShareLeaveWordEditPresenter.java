/*
 * Backs a screen that shows and edits one leave word. loadLeaveWord fetches it, and
 * ShareLeaveWordInfoCallback stores it and calls fillForm, which fills the view and also restores
 * the selected province, city, county, intention degree and appointment time. The pickers write
 * those same fields through onChanged, onSelect, onDateSet and DateSetListener. save builds the
 * PUT parameters from those fields and hands the reply to CustomerSubmitCallback, so region,
 * intention and time are sent only if fillForm or a picker has set them first.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.catalog.CatalogManager;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.CustomerDetailView;
import com.bravavex.shengyijie.activity.view.dialog.AreaPickerDialog;
import com.bravavex.shengyijie.activity.view.dialog.CatalogPicker;
import com.bravavex.shengyijie.activity.view.widget.MyDatePicker;

import data.AreaData;
import data.CatalogData;
import data.ShareLeaveWordData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import kankan.wheel.widget.WheelView;

public class ShareLeaveWordEditPresenter
  extends BasePresenter
  implements AreaPickerDialog.OnAreaChangedListener, CatalogPicker.CatalogSelectListener, MyDatePicker.DatePickListener
{
  private BaseActivity activity;
  /**
   * One of the three levels of the current region choice. buildParams sends the most specific
   * level that is set.
   */
  private AreaData city;
  private ArrayList<CatalogData> catalogs = new ArrayList<>();
  private ArrayList<AreaData> cities = new ArrayList<>();
  private AreaData county;
  private ArrayList<AreaData> counties = new ArrayList<>();
  /**
   * Appointment date text in year-month-day form, set by fillForm or a date picker and sent as
   * appointmentTime.
   */
  String earnestTime;
  /**
   * The loaded leave word, set by ShareLeaveWordInfoCallback; callVisitor reads the visitor name
   * from it.
   */
  ShareLeaveWordData leaveWord;
  private ArrayList<AreaData> provinces = new ArrayList<>();
  private AreaData province;
  /**
   * The chosen intention degree; its catalogId is sent as intentionDegree.
   */
  private CatalogData serviceType;
  ArrayList<CatalogData> serviceTypes;
  CustomerDetailView view;
  
  public ShareLeaveWordEditPresenter(BaseActivity activity, CustomerDetailView view)
  {
    super(activity, view);
    this.activity = activity;
    this.view = view;
    this.catalogs = MyApplication.getInstance().getHotCatalogs();
    this.provinces = MyApplication.getInstance().getSessionData().getProvinces();
    this.serviceTypes = MyApplication.getInstance().getNewCatalogs();
  }
  
  /**
   * regionId is the county id if a county is set, else the city id, else the province id, and the
   * key is left out when none is set. An unset appointment time is sent as an empty string.
   */
  private HashMap<String, Object> buildParams(String remark, double contractAmount, double paymentsAmount)
  {
    HashMap<String, Object> params = new HashMap<>();
    params.put("contractAmount", contractAmount);
    params.put("paymentsAmount", paymentsAmount);
    params.put("remark", remark);
    params.put("appointmentTime", CommonUtils.isEmpty(this.earnestTime) ? "" : this.earnestTime);
    if (this.county != null) {
      params.put("regionId", this.county.areaId);
    } else if (this.city != null) {
      params.put("regionId", this.city.areaId);
    } else if (this.province != null) {
      params.put("regionId", this.province.areaId);
    }
    if (this.serviceType != null) {
      params.put("intentionDegree", this.serviceType.catalogId);
    }
    return params;
  }
  
  /**
   * Linear search by exact catalogId text. It returns the first match, or null for a null list or
   * when nothing matches.
   */
  public CatalogData findCatalogById(String catalogId, ArrayList<CatalogData> catalogList)
  {
    if (catalogList != null)
    {
      Iterator<CatalogData> iterator = catalogList.iterator();
      while (iterator.hasNext())
      {
        CatalogData catalog = iterator.next();
        if (catalog.catalogId.equals(catalogId)) {
          return catalog;
        }
      }
    }
    return null;
  }
  
  /**
   * Called by MyDatePicker. The month is used as passed, and the fourth argument is ignored.
   */
  @Override
  public void onDateSet(int year, int month, int day, int extra)
  {
    this.earnestTime = (year + "-" + month + "-" + day);
    this.view.setTime(year + "-" + month + "-" + day);
  }
  
  /**
   * Opens a picker over serviceTypes with the current choice preselected; the pick comes back
   * through onSelect.
   */
  public void showIntentionPicker(View anchor)
  {
    CatalogPicker catalogPicker = new CatalogPicker(this.context, this.serviceTypes);
    if (this.serviceType != null) {
      catalogPicker.setSelected(this.serviceType);
    }
    catalogPicker.showDialog(anchor, this);
  }
  
  public void fillForm(ShareLeaveWordData leaveWordData)
  {
    if (leaveWordData != null)
    {
      this.view.setName(leaveWordData.visitorName);
      this.view.setPhone(leaveWordData.visitorMobile);
      if (leaveWordData.location != null) {
        this.view.setAddress(leaveWordData.location);
      }
      this.view.setProject(leaveWordData.projectName);
      this.view.setLeaveWords(leaveWordData.leavewords);
      if (leaveWordData.createdTime != null) {
        this.view.setLeaveWorsdTime(leaveWordData.createdTime);
      }
      // intentionDegree is looked up as text among serviceTypes, so 3 matches the catalog whose id
      // is "3". A negative value skips the lookup.
      if (leaveWordData.intentionDegree >= 0)
      {
        this.serviceType = findCatalogById("" + leaveWordData.intentionDegree, this.serviceTypes);
        if (this.serviceType != null) {
          this.view.setCurrentIntention(this.serviceType);
        }
      }
      String address = "";
      // A regionId shorter than 4 characters names only a province, so no city is matched.
      if (leaveWordData.regionId != null)
      {
        // region ids nest: 2 digits province, 4 digits city, 6 digits county
        String provinceId = leaveWordData.regionId.substring(0, 2);
        Log.i("syj", "provinceId>>" + provinceId);
        for (AreaData area : this.provinces)
        {
          if (area.areaId.equals(provinceId))
          {
            this.province = area;
            address = "" + this.province.areaName;
            break;
          }
        }
        // Cities are loaded for the province prefix even when no province in the list matched it.
        this.cities = MyApplication.getInstance().getSessionData().getCities(provinceId);
        // For a regionId of 123456, the province prefix is 12 and the city prefix is 1234.
        String cityId = leaveWordData.regionId.length() >= 4 ? leaveWordData.regionId.substring(0, 4) : leaveWordData.regionId;
        for (AreaData area : this.cities)
        {
          if (area.areaId.equals(cityId))
          {
            this.city = area;
            address = address + this.city.areaName;
            break;
          }
        }
        // Counties are searched only for a full six-character id, and each is matched against the
        // whole regionId.
        if (leaveWordData.regionId.length() == 6)
        {
          this.counties = MyApplication.getInstance().getSessionData().getCountiesByParent(cityId);
          for (AreaData area : this.counties)
          {
            if (area.areaId.equals(leaveWordData.regionId))
            {
              this.county = area;
              address = address + this.county.areaName;
              break;
            }
          }
        }
        // address joins the matched names with no separator, and a level that did not match adds
        // nothing.
        this.view.setInvestAddress(address);
      }
      this.view.setRemark(leaveWordData.remark);
      if (leaveWordData.paymentsAmount != null)
      {
        // Stored amounts are divided by 10000 for display, so 25000 shows as 2.5. A zero or
        // negative result is not shown.
        float f = leaveWordData.paymentsAmount.divide(new BigDecimal(10000)).floatValue();
        if (f > 0.0F) {
          this.view.setPayAmount(f + "");
        }
      }
      if (leaveWordData.contractAmount != null)
      {
        float f = leaveWordData.contractAmount.divide(new BigDecimal(10000)).floatValue();
        if (f > 0.0F) {
          this.view.setContractAmount(f + "");
        }
      }
      if (leaveWordData.appointmentTime != null)
      {
        // The server's time is passed through CommonUtils.normalizeDate before it is kept, so a
        // later save sends the normalised form.
        this.earnestTime = CommonUtils.normalizeDate(leaveWordData.appointmentTime);
        this.view.setTime(this.earnestTime);
      }
      // The CRM status is looked up among the hot catalogs only when headquartersHelp is set;
      // otherwise the view receives null.
      if (leaveWordData.headquartersHelp)
      {
        CatalogData crmStatus = CatalogManager.getInstance().findCatalogById(leaveWordData.crmStatus, this.catalogs);
        this.view.setCrmStatus(crmStatus);
      }
      else
      {
        this.view.setCrmStatus(null);
      }
    }
  }
  
  public void loadLeaveWord(String id)
  {
    this.view.showDialog("加载数据中...", true);
    String url = "leave_words/" + id;
    ApiClient.getInstance().get(this.context, url, null, new ShareLeaveWordInfoCallback(this), new int[0]);
  }
  
  @Override
  public void onSelect(WheelView wheelView, View anchor, CatalogData catalog)
  {
    this.serviceType = catalog;
    this.view.setCurrentIntention(this.serviceType);
  }
  
  /**
   * The current region is preselected only when a province is set, and city and county may still
   * be null then. The result arrives in onChanged.
   */
  public void showAreaPicker(View anchor)
  {
    AreaPickerDialog areaPicker = new AreaPickerDialog(this.context);
    if (this.province != null)
    {
      areaPicker.setCurrentProvince(this.province);
      areaPicker.setCurrentCity(this.city);
      areaPicker.setCurrentCounty(this.county);
    }
    areaPicker.show(this, null);
  }
  
  /**
   * Empty or malformed numbers get a toast and stop here. The visitor name comes from leaveWord,
   * which is set only after a successful load.
   */
  public void callVisitor(String phone)
  {
    if ((CommonUtils.isEmpty(phone)) || (!CommonUtils.isPhoneNumber(phone)))
    {
      this.view.showToast("号码异常");
      return;
    }
    this.view.showCallDialog(phone, this.leaveWord.visitorName);
  }
  
  public void showDatePicker(View anchor)
  {
    Calendar calendar = Calendar.getInstance();
    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, and
    // DateSetListener adds the 1.
    int year = calendar.get(1);
    int month = calendar.get(2);
    int day = calendar.get(5);
    new DatePickerDialog(this.context, new DateSetListener(this), year, month, day).show();
  }
  
  @Override
  public void onChanged(AreaData province, AreaData city, AreaData county)
  {
    this.province = province;
    this.city = city;
    this.county = county;
    // province's name is read directly, while a null city or county adds no text.
    this.view.setInvestAddress(this.province.areaName + (this.city == null ? "" : this.city.areaName) + (this.county == null ? "" : this.county.areaName));
  }
  
  /**
   * Region, intention and appointment time come from presenter state, not from the arguments.
   * CustomerSubmitCallback handles the reply and closes the progress dialog.
   */
  public void save(String id, String remark, double contractAmount, double paymentsAmount)
  {
    this.view.showDialog("正在提交数据...", false);
    String url = "leave_words/" + id;
    new HashMap<>();
    try
    {
      HashMap<String, Object> params = buildParams(remark, contractAmount, paymentsAmount);
      ApiClient.getInstance().put(this.context, url, params, new CustomerSubmitCallback(this), new int[0]);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
