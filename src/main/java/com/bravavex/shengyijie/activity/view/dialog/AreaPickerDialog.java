package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.model.catalog.LocalDatabase;
import com.bravavex.shengyijie.activity.view.adapter.AreaWheelAdapter;

import data.AreaData;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * Province / city / county picker on three wheels at the bottom of the screen. A preset area
 * (setCurrentProvince/City/County) is restored when shown; otherwise the first entries are used.
 * The confirm button reports the current area, where city and county may be null.
 */
public class AreaPickerDialog {
	public interface OnAreaChangedListener {
		void onChanged(AreaData province, AreaData city, AreaData county);
	}

	Context context;
	List<AreaData> provinces;
	List<AreaData> cities;
	List<AreaData> counties;
	AreaData currentProvince;
	AreaData currentCity;
	AreaData currentCounty;
	WheelView provinceWheel;
	WheelView cityWheel;
	WheelView countyWheel;

	public AreaPickerDialog(Context context) {
		this.context = context;
	}

	public void setCurrentProvince(AreaData province) {
		currentProvince = province;
	}

	public void setCurrentCity(AreaData city) {
		currentCity = city;
	}

	public void setCurrentCounty(AreaData county) {
		currentCounty = county;
	}

	public void show(OnAreaChangedListener listener, View.OnClickListener clickListener) {
		LocalDatabase db = MyApplication.getInstance().getSessionData();
		provinces = db.getProvinces();
		if (provinces.size() == 0) {
			return;
		}
		int p = indexOf(provinces, currentProvince);
		currentProvince = provinces.get(p);
		cities = db.getCitiesByParent(currentProvince.areaId);
		int c = indexOf(cities, currentCity);
		currentCity = cities.size() > 0 ? cities.get(c) : null;
		counties = currentCity != null ? db.getCountiesByParent(currentCity.areaId)
				: new ArrayList<AreaData>();
		int d = indexOf(counties, currentCounty);
		currentCounty = counties.size() > 0 ? counties.get(d) : null;

		View view = LayoutInflater.from(context).inflate(R.layout.wheel_layout, null);
		provinceWheel = (WheelView) view.findViewById(R.id.choose_province);
		cityWheel = (WheelView) view.findViewById(R.id.choose_city);
		countyWheel = (WheelView) view.findViewById(R.id.choose_county);

		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		// Set after show(), because AlertDialog installs its own content when first shown.
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		view.findViewById(R.id.btn_right).setOnClickListener(
				new AreaConfirmClickListener(this, clickListener, listener, dialog));

		provinceWheel.setViewAdapter(new AreaWheelAdapter(context, provinces));
		provinceWheel.setCurrentItem(p);
		cityWheel.setViewAdapter(new AreaWheelAdapter(context, cities));
		cityWheel.setCurrentItem(c);
		countyWheel.setViewAdapter(new AreaWheelAdapter(context, counties));
		countyWheel.setCurrentItem(d);
		// Listeners are added last so restoring the positions above does not reset the children.
		provinceWheel.addChangingListener(new ProvinceChangeListener(this));
		cityWheel.addChangingListener(new CityChangeListener(this));
		countyWheel.addChangingListener(new CountyChangeListener(this));
	}

	/**
	 * Position of the entry with the same areaId, or 0 when there is none.
	 */
	private static int indexOf(List<AreaData> areas, AreaData area) {
		if (area != null) {
			for (int i = 0; i < areas.size(); i++) {
				if (areas.get(i).areaId.equals(area.areaId)) {
					return i;
				}
			}
		}
		return 0;
	}
}
