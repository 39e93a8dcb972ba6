/*
 * Drives a form for adding or updating a customer: it keeps the user's current choices of area,
 * sex, industry, investment scale, intention, follow-up mode, project and investment meeting,
 * opens pickers preset with those choices, and sends everything in one POST. Catalog choices come
 * back through onSelect and area choices through onChanged, with this presenter as the listener.
 * Picking a new industry clears the project and meeting and requests that industry's projects.
 * Picking a project requests its meetings, so each picker further down the chain refuses to open
 * until the one above it holds a value and has finished loading. loadData must run before the
 * catalog pickers open, because it fills their lists.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.ApiUrls;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerActivity;
import com.bravavex.shengyijie.activity.view.adapter.CheckCompetitionAdapter;
import com.bravavex.shengyijie.activity.view.contract.CustomerEditView;
import com.bravavex.shengyijie.activity.view.dialog.AreaPickerDialog;
import com.bravavex.shengyijie.activity.view.dialog.CatalogPicker;
import com.bravavex.shengyijie.activity.view.dialog.ListDialog;
import com.bravavex.shengyijie.activity.view.dialog.ProjectPicker;

import data.AreaData;
import data.CatalogData;
import data.Competition;
import data.CustomerData;
import data.ProjectData;

import java.util.ArrayList;
import java.util.HashMap;

import kankan.wheel.widget.WheelView;

public class CustomerEditPresenter extends BasePresenter implements AreaPickerDialog.OnAreaChangedListener, CatalogPicker.CatalogSelectListener {
    protected CustomerEditView customerEditView;
    protected BaseActivity activity;

    /**
     * 省、市、县区
     */
    protected AreaData province,city,district;

    /**
     * 客户性别、行业、投资规模、意向程度、项目跟进方式、之前选择的行业
     */
    protected CatalogData sex,industry,investment,intention,followUp,previousIndustry;

    /**
     * 行业分类列表、性别列表，投资规模列表,新增意向程度列表,项目跟进方式
     */
    protected ArrayList<CatalogData> industryList = new ArrayList<>(),sexList=new ArrayList<>(),intentionList=new ArrayList<>(),
            investmentList=new ArrayList<>(),followUpList=new ArrayList<>();
    /**
     * 项目列表，此为行业分类下的数据，在选择行业后，需要重新加载
     */
    protected ArrayList<ProjectData> projects;
    /**
     * 所属项目，默认选中的项目
     */
    protected ProjectData project;
    /**
     * 招商会列表（按所选项目加载），选中的招商会
     */
    protected ArrayList<Competition> competitionList=new ArrayList<Competition>();
    /**
     * Selected meeting. When it is set, saveCustomer sends the meeting fields and leaves out
     * followupType, and choosing one clears followUp.
     */
    protected Competition competition;

    /**
     * Set to true when a project or meeting request starts. While a flag is true,
     * showProjectPicker or showCompetitionPicker shows only a wait toast.
     */
    protected boolean projectLoading =false,competitionLoading =false;

    public CustomerEditPresenter(BaseActivity activity,CustomerEditView view){
        super(activity,view);
        this.activity = activity;
        this.customerEditView= view;
    }

    /**
     * The sex, intention and investment lists are replaced by the application's cached lists.
     * industryList gets a copy of the default catalogs with the last entry removed, so the cached
     * list itself is untouched, and an empty default list makes the remove fail at index -1. The
     * lists are appended to, so a second call duplicates the industry and follow-up entries.
     */
    public void loadData(){
        sexList = MyApplication.getInstance().getRecommendCatalogs();
        intentionList = MyApplication.getInstance().getNewCatalogs();
        investmentList = MyApplication.getInstance().getTopCatalogs();
        industryList.addAll(MyApplication.getInstance().getDefaultCatalogs());
        industryList.remove(industryList.size()-1);
        followUpList.add(new CatalogData("1","总部跟进"));
        followUpList.add(new CatalogData("2","自主跟进"));
    }
    protected long timestamp = 0;

    /**
     * The choice comes back through onSelect, which tells the fields apart by the id of target, so
     * target must be the ll_sex view.
     */
    public void showSexPicker(View target){
        CatalogPicker picker = new CatalogPicker(context,sexList);
        if(sex!=null)
            picker.setSelected(sex);
        picker.showDialog(target,this);
    }
    /**
     * 根据进行业获取项目列表
     * @param catalog
     */
    protected void loadProjects(CatalogData catalog) {
        // Requests the projects filed under the chosen industry's catalogId. ProjectListCallback3
        // receives the reply.
        String url = ApiUrls.projectsByIndustryUrl(catalog.catalogId);
        projectLoading =true;
        ApiClient.getInstance().get(context,url,null,new ProjectListCallback3(this));
    }

    /**
     * 获取项目相关招商会信息
     */
    protected void loadCompetitions(String projectId) {
        competitionLoading =true;
        String url = ApiUrls.projectInvestmentsUrl(projectId);
        ApiClient.getInstance().get(context,url,null,new CompetitionCallback(this));
    }


    /**
     * 更新/添加客户信息
     * @param customerName
     * @param mobilePhone
     * @param qq
     * @param email
     * @param wechatNo
     * @param remark
     */
    public void saveCustomer(String customerName,String mobilePhone,String qq,String email,String wechatNo,String remark){
        // A text field that CommonUtils.isEmpty reports as empty goes into the request as an empty
        // string, while customer keeps the value exactly as given, which may be null.
        customerEditView.showDialog(context.getResources().getString(R.string.update),false);
        HashMap<String,Object> map = new HashMap<>();
        map.put("qq",CommonUtils.isEmpty(qq)?"":qq);
        map.put("email",CommonUtils.isEmpty(email)?"":email);
        map.put("customerName",CommonUtils.isEmpty(customerName)?"":customerName);
        map.put("mobilePhone",CommonUtils.isEmpty(mobilePhone)?"":mobilePhone);
        map.put("wechatNo",CommonUtils.isEmpty(wechatNo)?"":wechatNo);
        map.put("remark",CommonUtils.isEmpty(remark)?"":remark);
        customer.qq = qq;
        customer.email = email;
        customer.customerName=customerName;
        customer.mobilePhone = mobilePhone;
        customer.wechatNo = wechatNo;
        customer.remark = remark;
        // District wins over city: regionId is the district's areaId when a district is picked,
        // otherwise the city's. With neither, regionId is left out of the request and customer
        // keeps its earlier region.
        if(district!=null) {
            map.put("regionId",district.areaId);
            customer.regionId = district.areaId;
        }else if(city!=null) {
            map.put("regionId",city.areaId);
            customer.regionId = city.areaId;
        }
        // Catalog ids are sent as strings but stored on customer as ints, for example catalogId
        // "2" becomes 2. A non-numeric id throws NumberFormatException here, before any request is
        // sent.
        if(sex!=null) {
            map.put("sex", sex.catalogId);
            customer.sex = Integer.parseInt(sex.catalogId);
        }
        if(industry!=null) {
            map.put("industry", industry.catalogId);
            customer.industry = Integer.parseInt(industry.catalogId);
        }
        if(investment!=null) {
            map.put("investment",investment.catalogId);
            customer.investment = Integer.parseInt(investment.catalogId);
        }
        if(intention!=null) {
            map.put("intentionDegree",intention.catalogId);
            customer.intentionDegree = Integer.parseInt(intention.catalogId);
        }
        if(project!=null) {
            map.put("crmProjectId",project.projectId);
            map.put("groupCode",project.projectCode);
            map.put("projectName",project.projectName);

            customer.crmProjectId = project.projectId;
            customer.groupCode = project.projectCode;
            customer.projectName = project.projectName;
        }
        // The meeting and the follow-up mode exclude each other. followupType is sent only when no
        // meeting is selected, and it is not copied onto customer.
        if(competition!=null){//招商会信息
            map.put("investmentId",competition.investmentId);
            map.put("investmentName",competition.investmentName);
            map.put("investmentAddress", competition.address);
            map.put("investmentStartTime",competition.startTime);
            map.put("investmentEndTime",competition.endTime);
            customer.investmentId = competition.investmentId;
            customer.investmentName = competition.investmentName;
            customer.investmentAddress = competition.address;
            customer.investmentStartTime = competition.startTime;
            customer.investmentEndTime = competition.endTime;
        }else if(followUp!=null){
            map.put("followupType",followUp.catalogId);
        }
        // customer already holds the new values before CustomerUploadCallback receives the
        // server's answer.
        ApiClient.getInstance().post(context,"customers/V2",map,new CustomerUploadCallback(this));
    }

    /**
     * Local copy of the values saveCustomer sends, filled field by field while the request map is
     * built.
     */
    CustomerData customer = new CustomerData();

    /**
     * Index of the meeting chosen from competitionList, or -1 for none. CompetitionSelectListener
     * reads it.
     */
    int selectedIndex=-1;
    @Override
    public void onSelect(WheelView wheel, View target, CatalogData selected) {
        switch (target.getId()){
            case R.id.ll_industry:
                // Picking the same industry id again does nothing, so the loaded projects and the
                // chosen project stay. A different industry keeps the old one in previousIndustry,
                // clears the project, the meeting and their texts, and loads the new industry's
                // projects.
                if(industry==null||!industry.catalogId.equals(selected.catalogId)) {
                    previousIndustry = industry;
                    industry = selected;
                    customerEditView.setIndustryText(industry.catalogName);
                    if (industry != null) {//当行业分类选择有效后，重置所属项目，加载项目列表
                        project = null;
                        competition = null;
                        customerEditView.setCompetitions(null);
                        customerEditView.setProjectText("");
                        loadProjects(industry);
                    }
                }
                break;
            case R.id.ll_sex:
                sex = selected;
                customerEditView.setSexText(sex.catalogName);
                break;
            case R.id.ll_intention:
                intention = selected;
                customerEditView.setIntentionText(intention.catalogName);
                break;
            case R.id.ll_investment:
                investment = selected;
                customerEditView.setInvestmentText(investment.catalogName);
                break;
            case R.id.ll_follow:
                followUp = selected;
                customerEditView.setFollowText(followUp.catalogName);
                break;
        }
    }

    /**
     * Receives the project picker's result. Cancel unchecks the box; a pick stores the project,
     * empties the old meeting list and requests the new project's meetings.
     */
    protected class ProjectPickListener implements ProjectPicker.ProjectSelectListener {

        public void onCancel() {
            customerEditView.setCheckBox(false);
        }

        @Override
        public void onSelect(WheelView wheel, ProjectData project) {
            competitionList.clear();
            customerEditView.setCheckBox(true);
            CustomerEditPresenter.this.project = project;
            customerEditView.setProjectText(project.projectName);
            loadCompetitions(project.projectId);
        }
    }
    /**
     * Opens only when an industry is chosen, its projects have finished loading and the list has
     * entries. Each refusal shows a toast, and every refusal except the loading case also unchecks
     * the box.
     */
    public void showProjectPicker(){
        if(industry==null) {
            customerEditView.showToast("请先选择行业");
            customerEditView.setCheckBox(false);
        }else {
            if (projectLoading) {
                customerEditView.showToast("项目加载中，请稍等");
            } else if (projects == null || projects.size() == 0) {
                customerEditView.showToast("所选行业暂无项目");
                customerEditView.setCheckBox(false);
            } else {//显示项目列表以供选择

                ProjectPicker projectPicker = new ProjectPicker(context, projects);
                // project may be null here, since an industry change clears it.
                projectPicker.setSelected(project);
                projectPicker.showDialog(new
                        com.bravavex.shengyijie.activity.presenter.ProjectPickListener(this));
            }
        }
    }

    public void showInvestmentPicker(View view){
        CatalogPicker picker = new CatalogPicker(context,investmentList);
        if(investment!=null)
            picker.setSelected(investment);
        picker.showDialog(view,this);
    }

    /**
     * With selectedIndex at -1, no meeting is kept and the box is unchecked. Otherwise the entry
     * at that index becomes the meeting and the follow-up mode is cleared, because the two are
     * never sent together. An index past the end of competitionList throws.
     */
    protected class CompetitionSelectListener {
        private CheckCompetitionAdapter adapter;

        public CompetitionSelectListener(CheckCompetitionAdapter adapter){
            this.adapter = adapter;
        }
        public void onClick() {
            int id = selectedIndex;
            competition = null;
            if(id!=-1)
                competition = competitionList.get(id);
            if(competition!=null) {
                followUp=null;
                customerEditView.setFollowText("未选择");
            }
            else {
                customerEditView.setCheckBox(false);
            }
            customerEditView.setCompetitions(competition);
        }
    }
    /**
     * Refuses with a toast and unchecks the box when no project is set, meetings are still
     * loading, or none were found. Otherwise it lists competitionList, and the adapter is handed
     * to the dialog's callback.
     */
    public void showCompetitionPicker(){
        if(project==null) {
            customerEditView.showToast("请先选择项目");
            customerEditView.setCheckBox(false);
        }else {
            if(competitionLoading){
                customerEditView.showToast("招商会信息加载中，请稍等");
                customerEditView.setCheckBox(false);
            }else if(competitionList!=null&&competitionList.size()!=0){
                ListDialog dlg = new ListDialog(context);
                CheckCompetitionAdapter adapter = new CheckCompetitionAdapter(context,competitionList);
                dlg.show("招商会选择",
                        new CompetitionSelectCallback(this, adapter),adapter);
            }else{
                customerEditView.showToast("暂无该项目相关招商会信息");
                customerEditView.setCheckBox(false);
            }
        }
    }

    public void showIntentionPicker(View target){
        CatalogPicker picker = new CatalogPicker(context,intentionList);
        if(intention!=null)
            picker.setSelected(intention);
        picker.showDialog(target,this);
    }

    /**
     * All three levels are stored as given, so a null city or district clears the earlier one.
     * province must be non-null. Names are joined with no separator; for example, province A and
     * city B with no district show "AB".
     */
    @Override
    public void onChanged(AreaData newProvince, AreaData newCity, AreaData newDistrict) {
        province=newProvince;
        city=newCity;
        district=newDistrict;
        customerEditView.setAddressText(province.areaName+(city==null?"":city.areaName)+(district==null?"":district.areaName));
    }

    /**
     * With no meeting set, saveCustomer will send followupType again if a follow-up mode is
     * chosen.
     */
    public void clearCompetition(){
        competition=null;
    }
    /**
     * The stored area is preset only when a province was picked before; otherwise the dialog opens
     * with nothing preset.
     */
    public void showAddressPicker(View target){
        AreaPickerDialog dlg = new AreaPickerDialog(context);
        if(province!=null){
            dlg.setCurrentProvince(province);
            dlg.setCurrentCity(city);
            dlg.setCurrentCounty(district);
        }//设置默认的选中地址
        dlg.show(this,null);
    }

    /**
     * With followUp null, saveCustomer leaves followupType out of the request.
     */
    public void clearFollowUp() {
        followUp=null;
    }

    /**
     * In onSelect, a pick that differs from the current industry resets the project and the
     * meeting.
     */
    public void showIndustryPicker(View target){
        CatalogPicker picker = new CatalogPicker(context,industryList);
        if(industry!=null)
            picker.setSelected(industry);
        picker.showDialog(target,this);
    }
    /**
     * Offers the two fixed modes that loadData builds.
     */
    public void showFollowUpPicker(View target){
        CatalogPicker picker = new CatalogPicker(context,followUpList);
        if(followUp!=null)
            picker.setSelected(followUp);
        picker.showDialog(target,this);
    }

    /**
     * Opens the customer list first, then calls the activity's Destory.
     */
    public void goToCustomerList(View v){
        openActivity(MyCustomerActivity.class);
        activity.Destory();
    }
}
