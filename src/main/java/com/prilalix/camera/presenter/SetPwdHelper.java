/*
 * Saves a user's password along with email or phone details by posting JSON to the saveUserInfo
 * endpoint, with the stored session cookie attached. A reply with code 3000 first triggers the
 * inherited getReLoginData before the view is told. onDestory clears the view so that late replies
 * are dropped.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.SetPwdView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class SetPwdHelper extends BaseHelper {
	SetPwdView setPwdView;
	/**
	 * This class declares its own jsonType; inside it, the name refers to this field, which hides
	 * any member of the same name inherited from BaseHelper.
	 */
	MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

	public SetPwdHelper(SetPwdView setPwdView) {
		super();
		this.setPwdView = setPwdView;
	}

	public void setPwd(String email, String phone, String password,
			String country_code, String active_code) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("app_key", "YOUR_APP_KEY");
		jsonObject.put("app_secret", "YOUR_APP_SECRET");
		jsonObject.put("email", email);
		jsonObject.put("country_code", country_code);
		jsonObject.put("phone", phone);
		jsonObject.put("password", password);
		jsonObject.put("active_code", active_code);
		String data = jsonObject.toJSONString();
		OkHttpUtils
				.postString()
				.mediaType(jsonType)
				.url(ServerApi.saveUserInfo)
				.addHeader("Cookie", Constants.session)
				.content(data)
				.build()
				.execute(
						new GenericsCallback<BaseBean>(
								new JsonGenericsSerializator()) {

							@Override
							public void onError(Call call, Exception e, int i) {
								if (setPwdView != null)
									setPwdView.onSetPwdError(e.getMessage());
							}

							@Override
							public void onResponse(BaseBean regBean, int i) {
								if (setPwdView != null) {
									Gson gson = new Gson();
									LogUtil.i("SetPwdHelper", gson.toJson(regBean));
									// Code 3000 calls getReLoginData and then still reaches
									// onSetPwdSucc, so the view gets the bean for every code, 2000
									// and 3000 alike, and has to read the code itself.
									if (regBean.getCode() == 3000) {
										getReLoginData();
									}
									setPwdView.onSetPwdSucc(regBean);
								}
							}
						});
	}

	@Override
	public void onDestory() {
		setPwdView = null;
	}
}
