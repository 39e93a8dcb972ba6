/*
 * Loads a recommended operator's profile and shows it. loadOperator sends a GET whose reply goes
 * to RecommendOperatorInfoCallback. fillOperator turns the operator's stored codes into display
 * names. Intention degrees and recommendation ways are fixed lists built in the constructor;
 * industries come from the default catalogs, and CRM status from the hot catalogs.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.catalog.CatalogManager;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.CustomerProfileView;

import data.CatalogData;
import data.RecommendOperator;

import java.util.ArrayList;

public class OperatorPresenter extends BasePresenter{

	private ArrayList<CatalogData> intentions = new ArrayList<CatalogData>();
	private ArrayList<CatalogData> industries = new ArrayList<CatalogData>();
	private ArrayList<CatalogData> recommendWays = new ArrayList<CatalogData>();
	CustomerProfileView profileView;
	RecommendOperator operator;
	BaseActivity activity;

	public OperatorPresenter(BaseActivity activity, CustomerProfileView view) {
		super(activity, view);
		profileView = view;
		this.activity = activity;
		// Codes are the text "1" to "4", compared with equals against operator.intentionDegree.
		intentions.add(new CatalogData("1", "一般"));
		intentions.add(new CatalogData("2", "愿意了解"));
		intentions.add(new CatalogData("3", "愿意考察"));
		intentions.add(new CatalogData("4", "尽快合作"));
		recommendWays.add(new CatalogData("1", "总部推荐"));
		recommendWays.add(new CatalogData("2", "自主推荐"));
		industries.addAll(MyApplication.getInstance().getDefaultCatalogs());
		// The last default catalog is dropped, so an operator whose industryId matches only that
		// entry shows no industry. An empty default list makes this call throw.
		industries.remove(industries.size() - 1);
	}

	void fillOperator(RecommendOperator operator) {
		if (operator != null) {
			profileView.setName(operator.name);
			profileView.setPhone(operator.mobile);
			profileView.setAddress(operator.region);
			profileView.setEmail(operator.email);
			profileView.setIsKnow(operator.understandBravavex);
			profileView.setIsGone(operator.beenBravavex);
			// Each lookup stops at its first match, and no match leaves that view field unset.
			for (CatalogData intent : intentions) {
				if (intent.catalogId.equals(operator.intentionDegree)) {
					profileView.setIntention(intent.catalogName);
					break;
				}
			}
			for (CatalogData industry : industries) {
				if (industry.catalogId.equals(operator.industryId)) {
					profileView.setInustry(industry.catalogName);
					break;
				}
			}
			for (CatalogData recommend : recommendWays) {
				if (recommend.catalogId.equals(operator.recommendedWay)) {
					profileView.setRecommend(recommend.catalogName);
					break;
				}
			}
			ArrayList<CatalogData> hotCatalog = MyApplication.getInstance().getHotCatalogs();
			// The status found in the hot catalogs is passed to the view even when the lookup
			// yields null.
			CatalogData crmStatus = CatalogManager.getInstance().findCatalogById(operator.crmStatus, hotCatalog);
			profileView.setCrmStatus(crmStatus);
		}
	}

	public void loadOperator(String opId) {
		profileView.showDialog(context.getString(R.string.loading), true);
		// The operator id is appended to the relative path, and the loading dialog is shown first.
		String url = "operators_introdutions/" + opId;
		ApiClient.getInstance().get(context, url, null, new RecommendOperatorInfoCallback(this));
	}
}
