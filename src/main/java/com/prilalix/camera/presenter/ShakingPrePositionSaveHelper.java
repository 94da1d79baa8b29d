/*
 * Fetches the preset's image file name and sends a camera preset position to the server, reporting
 * the outcome to a ShakingPrePositionSaveView. The preset's name, position id, device id,
 * description and an image file go out as a multipart form post. The request runs asynchronously,
 * the reply JSON is parsed into a PrePositionSaveBean, and the anonymous callback forwards it to
 * the view. onDestory clears the view reference, so replies that arrive later are only logged.
 */
package com.prilalix.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.PrePositionSaveBean;
import com.prilalix.camera.presenter.viewinface.ShakingPrePositionSaveView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.io.File;

import okhttp3.Call;

public class ShakingPrePositionSaveHelper extends BaseHelper{

    /**
     * Receives result callbacks; it is null after onDestory, and both callbacks check it before
     * use.
     */
    ShakingPrePositionSaveView mVuew;

    public ShakingPrePositionSaveHelper(ShakingPrePositionSaveView view){
        mVuew = view;
    }

    /**
     * image must be non-null, because its path is logged and its file name becomes the upload
     * part's file name. The call returns at once and the result comes through the callback below.
     */
    public void saveShakingPrePosition(String name, String position_id, String device_id, File image, String desc){
        LogUtil.i("ShakingPrePositionSaveHelper","name : "+name);
        LogUtil.i("ShakingPrePositionSaveHelper","position_id : "+position_id);
        LogUtil.i("ShakingPrePositionSaveHelper","device_id : "+device_id);
        LogUtil.i("ShakingPrePositionSaveHelper","desc : "+desc);
        LogUtil.i("ShakingPrePositionSaveHelper","image : "+image.getPath());
        OkHttpUtils.post()
                .url(ServerApi.SAVE_PRE_POSITION)
                .addHeader("app_key","YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .addHeader("access_token",Constants.access_token)
                .addParams("name", name)
                .addParams("position_id", position_id)
                .addParams("device_id", device_id)
                .addParams("desc", desc)
                .addFile("image", image.getName(), image)
                .build()
                .execute(new GenericsCallback<PrePositionSaveBean>(new JsonGenericsSerializator()) {
                    // Network or parse failures reach the view with a null message, so the view
                    // has to supply its own error text.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ShakingPrePositionSaveHelper", "onError : " + e.getMessage());
                        if(mVuew != null)
                            mVuew.onSavePositionFailed(null);
                    }

                    @Override
                    public void onResponse(PrePositionSaveBean regBean, int id) {
                        LogUtil.i("ShakingPrePositionSaveHelper", "onResponse : " + new Gson().toJson(regBean));
                        if(mVuew != null) {
                            // Codes 2000 and 5002 both count as success and hand the whole bean to
                            // the view; any other code passes the server's message on as the
                            // failure text.
                            if(regBean.getCode()==2000 || regBean.getCode()==5002){
                                mVuew.onSavePositionSuc(regBean);
                            } else if(regBean != null){
                                mVuew.onSavePositionFailed(regBean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Dropping the view here makes later callbacks skip it, so a closed screen is not called.
     */
    @Override
    public void onDestory() {
        mVuew = null;
    }
}
