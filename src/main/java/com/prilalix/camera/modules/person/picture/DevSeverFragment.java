/*
 * Shows a diagnostic screen with app and SDK server addresses, connection status and the server
 * info of each cloud device. On the first view creation it fills the app-level fields directly
 * from MNJni. It also starts a thread that reads connection status and posts it to MyHandler, and
 * asks DevListsHelper for the device list while a loading dialog shows. The helper answers through
 * the DevListsView callbacks. A success callback starts a worker thread that links each device and
 * waits; then, on the UI thread, it attaches per-device server info and hands the list to the
 * adapter. The isGO flag and the cached mRootView limit this setup to one run per fragment
 * instance.
 */
package com.prilalix.camera.modules.person.picture;

import RENVERA.MNJni;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.DevListSortBean;
import com.prilalix.camera.bean.DevListsBean;
import com.prilalix.camera.presenter.DevListsHelper;
import com.prilalix.camera.presenter.viewinface.DevListsView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.StartdevLive;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DevSeverFragment  extends Fragment implements DevListsView {


    @Bind(R.id.app_name)
    TextView appName;
    @Bind(R.id.ets_ip)
    TextView etsIp;
    @Bind(R.id.idm_ip)
    TextView idmIp;
    @Bind(R.id.ip_rv)
    RecyclerView ipRv;
    @Bind(R.id.sdk_version)
    TextView sdkVersion;
    @Bind(R.id.ets_online)
    TextView etsOnline;
    @Bind(R.id.sdk_rest)
    TextView sdkRest;
    @Bind(R.id.sdk_idmmo)
    TextView sdkIdmmo;
    @Bind(R.id.sdk_etsmo)
    TextView sdkEtsmo;
    /**
     * Inflated once and reused by later onCreateView calls, so a recreated view keeps the texts
     * and adapter set during the first run.
     */
    private View mRootView;
    String versionName;

    BaseRecyclerAdapter<DevicesBean> beanBaseRecyclerAdapter;
    /**
     * Shared by the callbacks' worker threads and the UI thread. It is filled with the raw list
     * and read by the linking thread, then cleared and refilled with the filtered devices before
     * the adapter receives it.
     */
    List<DevicesBean> cloudDevList = new ArrayList<>();
    MNJni.MNServerInfo mnServerInfo;
    private DevListsHelper devListsHelper;
    private LoadingDialog zProgressHUD;

    public static DevSeverFragment newInstance() {
        return new DevSeverFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_severip, null);
        }
        // Binding again on every call restores the fields that onDestroyView nulled through
        // ButterKnife.unbind.
        ButterKnife.bind(this, mRootView);

        // True only until the first onDestroyView, so the status queries, adapter setup and
        // device-list request run once per instance. A later view creation rebinds the fields but
        // shows whatever the cached view already holds.
        if (isGO) {
            //1.获取版本名称
            try {
                PackageManager manager = getActivity().getPackageManager();
                PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            appName.setText(getString(R.string.app_name) + " V:" + versionName);
            sdkRest.setText("APP rest domain:" + ServerApi.HOST);
            // The connection-status, server-IP and version queries run off the UI thread. Their
            // results travel in a Bundle to myHandler, which writes them into etsOnline and
            // sdkVersion.
            new Thread(() -> {
                int etsStatus = MNJni.GetEtsConnectionStatus();
                int p2pConnectionStatus = MNJni.GetP2pConnectionStatus();
                // The name passed to GetServerIP is "iot" joined to the value read from the login
                // preferences under "logincounty".
                String severIp = MNJni.GetServerIP("iot" + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN));
                String version = MNJni.GetVersion();
                Bundle bundle = new Bundle();

                bundle.putInt("etsStatus", etsStatus);
                // The key "idmStatus" carries the P2P connection status, and MyHandler shows it on
                // the idm line.
                bundle.putInt("idmStatus", p2pConnectionStatus);
                bundle.putString("severIp", severIp);
                bundle.putString("version", version);
                Message message = Message.obtain();
                message.setData(bundle);
                myHandler.sendMessage(message);
            }).start();

            // GetAppServerInfo is handed a fresh MNServerInfo, and the four text fields below read
            // the object it returns.
            mnServerInfo = new MNJni.MNServerInfo();
            MNJni.MNServerInfo appServerInfo = MNJni.GetAppServerInfo(mnServerInfo);
            etsIp.setText("APP ETS IP:" + appServerInfo.EtsIP);
            idmIp.setText("APP IDM IP:" + appServerInfo.IdmIP);

            sdkIdmmo.setText("APP IDM domain:" + appServerInfo.IdmDomain);
            sdkEtsmo.setText("APP ETS domain:" + appServerInfo.EtsDomain);


            // The adapter starts with an empty list; rows appear only when a success callback
            // calls setData on the UI thread.
            beanBaseRecyclerAdapter = new BaseRecyclerAdapter<DevicesBean>(getActivity(), new ArrayList<DevicesBean>(), R.layout.ip_dev_item) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, DevicesBean devicesBean) {
                    baseViewHolder.setText(R.id.ip_dev_name, "dev name：" + devicesBean.getDev_name());
                    baseViewHolder.setText(R.id.ip_dev_sn, "dev sn:" + devicesBean.getSn());
                    // Every device passed to setData has had setMnServerInfo called during the
                    // callbacks' UI-thread rebuild, so this object is the GetDeviceServerInfo
                    // result for that serial.
                    MNJni.MNServerInfo mnServerInfo = devicesBean.getMnServerInfo();

                    baseViewHolder.setText(R.id.ip_dev_etsip, "dev EtsIP:" + mnServerInfo.EtsIP);
                    baseViewHolder.setText(R.id.ip_dev_idmip, "dev IdmIP:" + mnServerInfo.IdmIP);
                    baseViewHolder.setText(R.id.ip_dev_p2p_type, "dev p2p type:" + mnServerInfo.P2pType);
                    String idmdomain = mnServerInfo.IdmDomain;
                    String etsdomain = mnServerInfo.EtsDomain;
                    baseViewHolder.setText(R.id.ip_dev_etsdomain, "dev ets domain:" + etsdomain);
                    baseViewHolder.setText(R.id.ip_dev_idmdomain, "dev idm domain:" + idmdomain);
                }
            };
            beanBaseRecyclerAdapter.openLoadAnimation(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            ipRv.setLayoutManager(linearLayoutManager);
            ipRv.setAdapter(beanBaseRecyclerAdapter);
            // Only onErrorDevListsData or the UI-thread step of a success callback dismisses this
            // dialog. If a success worker finds getActivity() null, it is not dismissed there.
            zProgressHUD = new LoadingDialog(getActivity());
            zProgressHUD.setLoadingAVColor(R.color.title_start);
            zProgressHUD.setTimeOut(40000);
            zProgressHUD.show();
            // The helper is created with this fragment as its DevListsView, so its results arrive
            // through the callbacks below; onDestroyView calls its onDestory.
            devListsHelper = new DevListsHelper(this);
            devListsHelper.getSortDevLists();

        }



        // A cached root can still be attached to the container of an earlier creation. Detaching
        // it avoids the exception Android throws when a view that already has a parent is added
        // again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // devListsHelper is still null if the setup block never ran.
        if (devListsHelper != null) {
            devListsHelper.onDestory();
        }
        // Clearing the flag stops a later onCreateView on this instance from repeating the setup.
        isGO = false;
        ButterKnife.unbind(this);
    }
    /**
     * Starts true at construction, so the first onCreateView runs the setup.
     */
    boolean isGO = true;
    @Override
    public void onSuccDevListsData(DevListsBean result) {
        if (result != null) {
            List<DevicesBean> myDevices = result.getMyDevices();
            List<DevicesBean> shareDevices = result.getShareDevices();
            cloudDevList.clear();
            cloudDevList.addAll(myDevices);
            cloudDevList.addAll(shareDevices);
            // Runs off the UI thread. Each device whose type is not 2 gets StartdevLive.goLink
            // with its serial and a flag for nonzero authority. The thread sleeps 200 ms after
            // every entry, skipped ones included, then waits another 3000 ms. With 5 devices the
            // list appears after about 5 × 200 + 3000 = 4000 ms.
            new Thread(() -> {
                for (int i = 0; i < cloudDevList.size(); i++) {
                    if (cloudDevList.get(i).getType() != 2) {
                        StartdevLive.goLink(cloudDevList.get(i).getSn(), cloudDevList.get(i).getAuthority() != 0);
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }



                // If the fragment has been detached by then, the list is not rebuilt and the
                // dialog is not dismissed here.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // The list is rebuilt from the captured myDevices and shareDevices, not
                        // from its own current contents.
                        cloudDevList.clear();
                        for (int i = 0; i < myDevices.size(); i++) {
                            MNJni.MNServerInfo mnServerInfo = new MNJni.MNServerInfo();
                            // GetDeviceServerInfo is called for every device, but only devices
                            // whose type is not 3 keep the result and join the list, with owned
                            // devices placed before shared ones.
                            MNJni.MNServerInfo deviceServerInfo = MNJni.GetDeviceServerInfo(myDevices.get(i).getSn(), mnServerInfo);

                            if (myDevices.get(i).getType() != 3) {
                                myDevices.get(i).setMnServerInfo(deviceServerInfo);

                                cloudDevList.add(myDevices.get(i));
                            }


                        }

                        for (int i = 0; i < shareDevices.size(); i++) {
                            MNJni.MNServerInfo mnServerInfo = new MNJni.MNServerInfo();
                            MNJni.MNServerInfo deviceServerInfo = MNJni.GetDeviceServerInfo(shareDevices.get(i).getSn(), mnServerInfo);

                            if (shareDevices.get(i).getType() != 3) {
                                shareDevices.get(i).setMnServerInfo(deviceServerInfo);

                                cloudDevList.add(shareDevices.get(i));
                            }


                        }
                        if (zProgressHUD != null) {
                            zProgressHUD.dismiss();
                        }
                        // setData receives the cloudDevList field itself, which is the same list
                        // that later callbacks clear and refill.
                        beanBaseRecyclerAdapter.setData(cloudDevList);
                    });
                }
            }).start();


        }

    }

    @Override
    public void onSuccDevListSortData(DevListSortBean result) {
        if (result != null) {
            List<DevicesBean> devices = result.getDevices();
            cloudDevList.clear();
            cloudDevList.addAll(devices);
            new Thread(() -> {
                for (int i = 0; i < cloudDevList.size(); i++) {
                    if (cloudDevList.get(i).getType() != 2) {
                        StartdevLive.goLink(cloudDevList.get(i).getSn(), cloudDevList.get(i).getAuthority() != 0);
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        cloudDevList.clear();

                        for (int i = 0; i < devices.size(); i++) {
                            MNJni.MNServerInfo mnServerInfo = new MNJni.MNServerInfo();
                            MNJni.MNServerInfo deviceServerInfo = MNJni.GetDeviceServerInfo(devices.get(i).getSn(), mnServerInfo);

                            if (devices.get(i).getType() != 3) {
                                devices.get(i).setMnServerInfo(deviceServerInfo);

                                cloudDevList.add(devices.get(i));
                            }
                        }



                        if (zProgressHUD != null) {
                            zProgressHUD.dismiss();
                        }
                        beanBaseRecyclerAdapter.setData(cloudDevList);
                    });


                }

            }).start();



        }
    }

    @Override
    public void onErrorDevListsData(String msg) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        ToastUtils.MyToastCenter(getString(R.string.net_err));
    }

    /**
     * Holds the fragment through a WeakReference, so a queued status message does not keep a
     * destroyed fragment reachable. Messages that arrive after the fragment is collected are
     * dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DevSeverFragment> mActivity;

        public MyHandler(DevSeverFragment activity) {
            mActivity = new WeakReference<DevSeverFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final DevSeverFragment activity = mActivity.get();
            if (activity != null) {
                Bundle data = msg.getData();
                if (data != null) {
                    // After onDestroyView the bound fields are null. The exception that results is
                    // caught and printed, so a late message does not crash the app.
                    try {
                        activity.etsOnline.setText("ets is online:" + data.getInt("etsStatus") +
                                ",\nidm is online:" + data.getInt("idmStatus") +
                                " \nServerIP:" + data.getString("severIp"));

                        activity.sdkVersion.setText("SDK Version:" + data.getString("version"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Created through the no-argument Handler constructor, so it delivers messages on the looper
     * of the thread that constructs the fragment.
     */
    MyHandler myHandler = new MyHandler(this);


}
