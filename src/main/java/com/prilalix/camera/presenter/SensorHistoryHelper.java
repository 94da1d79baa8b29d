/*
 * Requests sensor readings over a time range by posting a JSON body to the sensor history
 * endpoint, with the app credentials and the access token sent as headers. Both public methods
 * send the same request; they differ only in which success callback receives the parsed bean. Both
 * report failures through onErrorHistory. onDestory clears the view so that late replies are
 * dropped.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.SensorHistoryBean;
import com.prilalix.camera.presenter.viewinface.SensorHistoryView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class SensorHistoryHelper extends BaseHelper {
	SensorHistoryView mSensorHistoryView;

	public SensorHistoryHelper (SensorHistoryView sensorHistoryView) {
		super();
		this.mSensorHistoryView = sensorHistoryView;
	}

	/**
	 * The body carries sensor_id, the point_ids list as a JSON array, start_time, end_time and
	 * time_gran exactly as passed. Nothing here checks for an inverted range or an empty point
	 * list.
	 */
	public void getSensorHistoryData(String sensor_id,ArrayList<String> point_ids, long start_time, long end_time, long time_gran) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("sensor_id", sensor_id);
		jsonObject.put("point_ids", point_ids);
		jsonObject.put("start_time", start_time);
		jsonObject.put("end_time", end_time);
		jsonObject.put("time_gran", time_gran);
		String data = jsonObject.toJSONString();
		LogUtil.i("SensorHistoryHelper", "request "+data);

		// Unlike the account helpers, these requests carry the credentials in headers rather than
		// in the body.
		OkHttpUtils
				.postString()
				.mediaType(jsonType)
				.url(ServerApi.SENSOR_HISTORY)
				.addHeader("app_key", "YOUR_APP_KEY")
				.addHeader("app_secret", "YOUR_APP_SECRET")
				.addHeader("access_token", Constants.access_token)
				.content(data).build()
				.execute(new GenericsCallback<SensorHistoryBean>(new JsonGenericsSerializator()) {
					@Override
					public void onError(Call call, Exception e, int i) {
						LogUtil.i("SensorHistoryHelper", "error:"+e.getMessage());
						if (mSensorHistoryView!=null) {
							mSensorHistoryView.onErrorHistory(e.getMessage());
						}
					}

					@Override
					public void onResponse(SensorHistoryBean response, int i) {
						LogUtil.i("SensorHistoryHelper", "zhou succ:"+new Gson().toJson(response));
						if (mSensorHistoryView!=null) {
							// The bean goes to onSuccHistory without any check of the code it
							// carries, so server-side failures are left for the view to detect.
							mSensorHistoryView.onSuccHistory(response);
						}
					}
				});
	}
	
	/**
	 * Sends the same request as getSensorHistoryData, but the result is delivered through
	 * onSuccDayData instead of onSuccHistory.
	 */
	public void getSensorHistoryDayData(String sensor_id,ArrayList<String> point_ids, long start_time, long end_time, long time_gran) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("sensor_id", sensor_id);
		jsonObject.put("point_ids", point_ids);
		jsonObject.put("start_time", start_time);
		jsonObject.put("end_time", end_time);
		jsonObject.put("time_gran", time_gran);
		String data = jsonObject.toJSONString();
		LogUtil.i("SensorHistoryHelper", "request "+data);

		OkHttpUtils
				.postString()
				.mediaType(jsonType)
				.url(ServerApi.SENSOR_HISTORY)
				.addHeader("app_key", "YOUR_APP_KEY")
				.addHeader("app_secret", "YOUR_APP_SECRET")
				.addHeader("access_token", Constants.access_token)
				.content(data).build()
				.execute(new GenericsCallback<SensorHistoryBean>(new JsonGenericsSerializator()) {
					@Override
					public void onError(Call call, Exception e, int i) {
                        LogUtil.i("SensorHistoryHelper", "error:"+e.getMessage());
						if (mSensorHistoryView!=null) {
							// Errors share onErrorHistory with the other method, so this callback
							// alone doesn't tell the view which request failed.
							mSensorHistoryView.onErrorHistory(e.getMessage());
						}
					}

					@Override
					public void onResponse(SensorHistoryBean response, int i) {
						LogUtil.i("SensorHistoryHelper", "day  succ:"+new Gson().toJson(response));
						if (mSensorHistoryView!=null) {
							mSensorHistoryView.onSuccDayData(response);
						}
					}
				});
	}



	@Override
	public void onDestory() {
		mSensorHistoryView = null;
	}
}
