/*
 * Talks to the face detection service. detectFace uploads an image file as a multipart form and
 * reports the detected-face result, while uploadDetectFace and uploadDetectFaces post detected
 * faces to a person in a group. Unlike the other helpers here, both requests carry the app
 * credentials and Constants.access_token as HTTP headers, not in the body. Results go to a
 * FaceAngletView together with the callback's int argument, and onDestory clears that view so late
 * responses are dropped. getFileToByte is a standalone static file reader.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.face.FaceAngleBean;
import com.prilalix.camera.bean.face.UploadDetectFaceBean;
import com.prilalix.camera.bean.face.UploadFace;
import com.prilalix.camera.presenter.viewinface.FaceAngletView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.builder.PostFormBuilder;
import com.prilalix.okhttp.builder.PostStringBuilder;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FaceDetectHelper extends BaseHelper {
    FaceAngletView mViwe;
    /**
     * Reused by uploadDetectFace, which clears it so each single-face call sends exactly one face.
     */
    private List<UploadFace> faces = new ArrayList<>();

    public FaceDetectHelper(FaceAngletView mViwe) {
        this.mViwe = mViwe;
    }

    /**
     * mLoadPargress becomes the request id, and both callbacks pass their own int argument on to
     * the view along with the result.
     */
    public void detectFace(File file, int mLoadPargress) {
        // The cast restores PostFormBuilder so that addFile can be called after the chained header
        // calls.
        PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post()
                .url(ServerApi.SFACE_DETECT)
                .id(mLoadPargress)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token);
        // The image goes in the form part named image, with an empty file name.
        builder.addFile("image","",file);

        builder.build()
                .execute(new GenericsCallback<FaceAngleBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.i("FaceDetectHelper", "error"+e.getMessage());
                        if(mViwe != null){
                            mViwe.onFaceAngletFailed(null,i);
                        }
                    }

                    @Override
                    public void onResponse(FaceAngleBean BaseBean, int i) {
                        LogUtil.i("FaceDetectHelper", "succ"+new Gson().toJson(BaseBean));
                        if(mViwe != null){
                            // Codes 2000 and 5001 both pass the bean to onFaceAngletSuc, so only
                            // the bean's code tells the view which one it got. 3000 calls
                            // getReLoginData before failing, and every failure here carries the
                            // server's msg.
                            if(BaseBean.getCode() == 2000
                                    || BaseBean.getCode() == 5001
                                    ){
                                mViwe.onFaceAngletSuc(BaseBean,i);
                            }else if(BaseBean.getCode() == 3000){
                                getReLoginData();
                                mViwe.onFaceAngletFailed(BaseBean.getMsg(),i);
                            }else{
                                mViwe.onFaceAngletFailed(BaseBean.getMsg(),i);
                            }

                        }
                    }
                });
    }

    /**
     * 上传单张人脸
     */
    public void uploadDetectFace(String group_id, String person_id,
                                 UploadFace face, int id) {
        // Clearing first keeps exactly one face in the list. uploadDetectFaces serializes the list
        // to a string before the request is sent, so reusing the list does not affect an earlier
        // call's body.
        faces.clear();
        faces.add(face);
        uploadDetectFaces(group_id, person_id, faces, id);
    }

    public void uploadDetectFaces(final String group_id, String person_id,
                                   List<UploadFace> faces, int id) {
        // No credentials go in this body; they travel as headers below.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("group_id", group_id);
        jsonObject.put("person_id", person_id);
        jsonObject.put("faces", faces);
        String stringJson = jsonObject.toJSONString();
        LogUtil.i("FaceDetectHelper", stringJson);
        ((PostStringBuilder) OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .id(id)
                .url(ServerApi.SFACE_DETECT_ADD)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token))
                .content(stringJson)
                .build()
                .execute(new GenericsCallback<UploadDetectFaceBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (mViwe != null) {
                            LogUtil.i("FaceDetectHelper", e.getMessage());
                            mViwe.onUploadFaceFailed(null,i);
                        }
                    }

                    @Override
                    public void onResponse(UploadDetectFaceBean BaseBean, int i) {
                        if (mViwe != null) {
                            LogUtil.i("FaceDetectHelper", "uploadDetectFace : " + new Gson().toJson(BaseBean));
                            switch (BaseBean.getCode()){
                                case 2000:
                                    // Success and 3000 return early. All other codes reach the
                                    // failure call after the switch.
                                    mViwe.onUploadFaceSuc(BaseBean,i);
                                    return;
                                case 3000:
                                    getReLoginData();
                                    mViwe.onUploadFaceFailed(BaseBean.getMsg(),i);
                                    return;
                            }
                            mViwe.onUploadFaceFailed(null,i);
                        }
                    }
                });
    }

    /**
     * 文件转字节
     */
    public static byte[] getFileToByte(File file) {
        // The array starts zero-filled at the file's length and is replaced by the bytes actually
        // read. If an exception occurs it is returned as is, so a failed read yields zeros rather
        // than null.
        byte[] by = new byte[(int) file.length()];
        try {
            InputStream is = new FileInputStream(file);
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            // Reads in 2048-byte chunks and writes only ch bytes each time, so a short last read
            // is not padded. read returns -1 at end of file, which ends the loop.
            byte[] bb = new byte[2048];
            int ch;
            ch = is.read(bb);
            while (ch != -1) {
                bytestream.write(bb, 0, ch);
                ch = is.read(bb);
            }
            by = bytestream.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return by;
    }

    @Override
    public void onDestory() {
        mViwe = null;
    }
}
