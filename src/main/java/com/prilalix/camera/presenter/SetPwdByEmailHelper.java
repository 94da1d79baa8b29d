/*
 * Posts an email-based password-reset request to the "/currency/verifyEmail" path under
 * Constants.TempHostUrl. It carries the email, the new password and the verification code, along
 * with apiKey, timeStamp and sign. The JSON reply is parsed into an EmailPwdBean for the view's
 * success callback, and failures reach onErrorEmail.
 */
package com.prilalix.camera.presenter;

import com.prilalix.camera.bean.EmailPwdBean;
import com.prilalix.camera.presenter.viewinface.SetPwdByEmailView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SetPwdByEmailHelper {
	/**
	 * Set once by the constructor and called from the request's callbacks, so it must be non-null
	 * before getRetPwd runs.
	 */
	SetPwdByEmailView setPwdByEmailView;

	public SetPwdByEmailHelper(SetPwdByEmailView setPwdByEmailView) {
		super();
		this.setPwdByEmailView = setPwdByEmailView;
	}

	public void getRetPwd(String apikey, String timeStamp, String sign,
			String email, String password, String code) {
		OkHttpUtils
				.post()
				.url(Constants.TempHostUrl + "/currency/verifyEmail")
				.addParams("apiKey", apikey)
				.addParams("timeStamp", timeStamp)
				.addParams("sign", sign)
				.addParams("email", email)
				.addParams("password", password)
				.addParams("code", code)
				.build()
				.execute(
						new GenericsCallback<EmailPwdBean>(
								new JsonGenericsSerializator()) {
							@Override
							public void onError(Call call, Exception e, int i) {
								// Only the exception's message reaches the view, and it may be
								// null.
								setPwdByEmailView.onErrorEmail(e.getMessage());
							}

							@Override
							public void onResponse(EmailPwdBean emailPwdBean,
									int i) {
								setPwdByEmailView.onSuccEmail(emailPwdBean);
							}
						});
	}
}
