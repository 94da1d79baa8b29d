/*
 * Renames a device and looks up its firmware through per-device REST paths, sending the app
 * credentials and the saved access token. Replies are routed to one of two views. The constructor
 * used sets the mode: the SETMainView constructor leaves flag empty, the UpdateDevNameView
 * constructor stores a flag, and each callback checks flag before touching a view. onDestory
 * clears both views so that later replies are ignored.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.FirmVersionBean;
import com.prilalix.camera.presenter.viewinface.SETMainView;
import com.prilalix.camera.presenter.viewinface.UpdateDevNameView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SETMainHelper extends BaseHelper {
	SETMainView setMainView;
	UpdateDevNameView mView;
	/**
	 * An empty flag selects the setMainView path; any other value selects mView.
	 */
	String flag = "";
	public SETMainHelper(SETMainView setMainView) {
		super();
		this.setMainView = setMainView;
	}
	/**
	 * Pass a non-empty flag here; with an empty one, setNewDevNameSucc would drop every reply,
	 * since it reports only when flag is not empty.
	 */
	public SETMainHelper(String flag,UpdateDevNameView updateDevNameView) {
		super();
		this.flag=flag;
		this.mView = updateDevNameView;
	}
	/**
	 * Reports only to setMainView. After the second constructor, flag is non-empty and setMainView
	 * is null, so this request still runs but nothing is reported.
	 */
	public void setNewDevName(String sn, String devName) {

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("app_key", "YOUR_APP_KEY");
		jsonObject.put("app_secret", "YOUR_APP_SECRET");
		jsonObject.put("access_token", Constants.access_token);
		jsonObject.put("dev_name",devName);

		OkHttpUtils.postString().mediaType(ServerApi.jsonType)
				.url(ServerApi.HOST+"/api/v1/devices/"+sn+"/modify")
				.content(jsonObject.toJSONString())
				.build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
			@Override
			public void onError(Call call, Exception e, int id) {
				if (flag.equals("")&&setMainView != null) {
					setMainView.onReqSetMameError(e.getMessage());
				}
			}

			@Override
			public void onResponse(BaseBean response, int id) {
			    LogUtil.i("SETMainHelper", "response : "+new Gson().toJson(response));
				if (flag.equals("")&&setMainView != null&&response!=null) {
					// On 2000, the HomeActivity instance, if one exists, is refreshed twice before
					// the view is told of success. Any other code passes the server's msg as the
					// error.
					if (response.getCode() == 2000) {
						if(HomeActivity.getInstance()!=null)
						{
							HomeActivity.getInstance().refresh(0);
							HomeActivity.getInstance().refreshDev(true);
						}
						setMainView.onReqSetNameSuccess(response);
					} else {
						setMainView.onReqSetMameError(response.getMsg());
					}
				}
			}

		});
	}
	
	/**
	 * Sends the same request as setNewDevName, but reads the reply as a raw String and hands it to
	 * mView unparsed, only when flag is non-empty.
	 */
	public void setNewDevNameSucc(String sn, String devName) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("app_key", "YOUR_APP_KEY");
		jsonObject.put("app_secret", "YOUR_APP_SECRET");
		jsonObject.put("access_token", Constants.access_token);
		jsonObject.put("dev_name",devName);
		
		OkHttpUtils.postString().mediaType(ServerApi.jsonType)
				.url(ServerApi.HOST+"/api/v1/devices/"+sn+"/modify")
				.content(jsonObject.toJSONString())
				.build().execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
					@Override
					public void onError(Call call, Exception e, int id) {
						if (mView!=null&&!flag.equals("")) {
							// A failed request is reported through onReqSetNameSuccess with a
							// fixed text message in place of a server reply.
							mView.onReqSetNameSuccess("网络未响应");
						}
					}

					@Override
					public void onResponse(String response, int id) {
						if (mView!=null) {
						    LogUtil.i("SETMainHelper", response);
							if(!flag.equals(""))
								mView.onReqSetNameSuccess(response);
						}
					}

				});
	}

	/**
	 * Fetches firmware info with credentials, pal and lang in the query; only setMainView is told,
	 * and an error always passes null.
	 */
	public void getNewFirmVersion(String sn, String pal,String lang) {
	    LogUtil.i("SETMainHelper", sn+","+pal+","+lang);
		OkHttpUtils.get().url(ServerApi.HOST+"/api/v1/devices/"+sn+"/firmware")
				.addParams("app_key", "YOUR_APP_KEY")
				.addParams("app_secret", "YOUR_APP_SECRET")
				.addParams("access_token",Constants.access_token)
				.addParams("pal",pal)
				.addParams("lang",lang)
		.build().execute(new GenericsCallback<FirmVersionBean>(new JsonGenericsSerializator()){

			@Override
			public void onError(Call call, Exception e, int id) {
			    LogUtil.i("SETMainHelper","error"+e.getMessage());
				if (setMainView != null) {
					setMainView.onErrorFirmVersion(null);
				}
			}

			@Override
			public void onResponse(FirmVersionBean firmVersionBean, int id) {
                LogUtil.i("SETMainHelper", "versionsucc"+new Gson().toJson(firmVersionBean));
				if (setMainView != null) {
					setMainView.onSuccFirmVersion(firmVersionBean);
				}
			}
		});
	}
	
	@Override
	public void onDestory() {
		setMainView = null;
		mView= null;
	}

}
