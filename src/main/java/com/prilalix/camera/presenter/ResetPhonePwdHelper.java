/*
 * Posts a password-reset request as form parameters to the "/currency/verifyReset" path under
 * Constants.TempHostUrl and reports the result to the view given to the constructor. Callers
 * supply the already computed sign and timeStamp. A parsed SetBean goes to the success callback
 * and an exception message goes to the error callback.
 */
package com.prilalix.camera.presenter;

import com.prilalix.camera.bean.SetBean;
import com.prilalix.camera.presenter.viewinface.ResetPhonePwdView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ResetPhonePwdHelper {
	ResetPhonePwdView resetPhonePwdView;

	public ResetPhonePwdHelper(ResetPhonePwdView resetPhonePwdView) {
		super();
		this.resetPhonePwdView = resetPhonePwdView;
	}

	public void getResetPhonepwd(String apiKey, String timeStamp, String sign,
			String resContent, String password, String code) {
		OkHttpUtils
				.post()
				.url(Constants.TempHostUrl + "/currency/verifyReset")
				.addParams("apiKey", apiKey)
				.addParams("timeStamp", timeStamp + "")
				.addParams("sign", sign)
				.addParams("resContent", resContent)
				.addParams("password", password).addParams("code", code)
				.build().execute(new GenericsCallback<SetBean>(new JsonGenericsSerializator()) {

			@Override
			public void onError(Call call, Exception e, int i) {
				// Only the message is forwarded, and it can be null for exceptions created without
				// one.
				resetPhonePwdView.onErrorResetPhonepwdView(e.getMessage());
			}

			@Override
			public void onResponse(SetBean setBean, int i) {
				resetPhonePwdView.onSuccResetPhonepwdView(setBean);
			}
		});
	}
}
