/*
 * Turns accelerometer readings into requests for shake projects. start registers this object with
 * the sensor service, and onSensorChanged decides whether a reading counts as a shake. load then
 * posts the current count and puts the returned projects in front of the kept list. The loading
 * flag and lastShake keep requests from overlapping, and stop releases the sensor listener.
 */
package business.street.project.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.ProjectType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * The shake of the shake screens: while started it listens to the accelerometer, and a shake (an
 * acceleration beyond SHAKE_THRESHOLD m/s², at most one a second) fetches a project picked by the
 * server, added first to the list the listener is told of.
 */
public class ProjectLoader implements SensorEventListener {

	public interface ProjectLoadListener {
		void onListener(List<ProjectType> projects);
	}

	/**
	 * This is compared with the full magnitude, gravity included: a phone at rest reads about 9.8
	 * m/s², so a reading needs roughly twice that to count.
	 */
	static final float SHAKE_THRESHOLD = 19f;
	static final long SHAKE_GAP_MS = 1000;

	private final SensorManager sensorManager;
	private final ArrayList<ProjectType> projects = new ArrayList<ProjectType>();
	private ProjectLoadListener listener;
	private long lastShake;
	/**
	 * True from the start of a request until either callback runs; shakes in between are ignored.
	 */
	private boolean loading;

	public ProjectLoader(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnLoadListener(ProjectLoadListener listener) {
		this.listener = listener;
	}

	public void start() {
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// On a device without an accelerometer, start does nothing and shakes never fire.
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	/** The projects shaken so far, newest first. */
	public List<ProjectType> getProjectList() {
		return projects;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		double force = Math.sqrt(x * x + y * y + z * z);
		long now = System.currentTimeMillis();
		// lastShake starts at 0, so the first strong reading passes. A second one 800 ms later is
		// dropped; one at 1200 ms is accepted if no request is running.
		if (force > SHAKE_THRESHOLD && now - lastShake > SHAKE_GAP_MS && !loading) {
			lastShake = now;
			load();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void load() {
		loading = true;
		RequestParams params = new RequestParams();
		params.a("count", String.valueOf(projects.size()));
		new HttpUtils().send(HttpMethod.POST, Constants.managerBaseUrl + "mobile_project/getShakeProject", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						loading = false;
						HttpRes res = new HttpRes(200, info.result);
						if (!res.isSuccess()) {
							return;
						}
						List<ProjectType> shaken = new Gson().fromJson(res.getMsg(), new TypeToken<ArrayList<ProjectType>>() {
						}.getType());
						// New projects go to the front, and the listener always receives this same
						// list object, so the list it holds is changed in place by later shakes.
						projects.addAll(0, shaken);
						if (listener != null) {
							listener.onListener(projects);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						loading = false;
					}
				});
	}
}
