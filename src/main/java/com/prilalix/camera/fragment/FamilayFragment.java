/*
 * Displays the family face group as a four-column grid and lets the user create the group, add or
 * edit persons, or open the capacity shop. initLoadDate, pull-to-refresh and each FaceUploadEvent
 * all call getFaceGroupList, and the success or failure callback stops the refresh spinner and
 * hides the loading dialog. Helpers and the EventBus registration are created in initListeners and
 * released in onDestroy, which also clears the cached instance. The shared flag Constants.ISCLICK
 * gates navigation so that rapid taps open only one screen, and onStop sets it back to true.
 */
package com.prilalix.camera.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.activity.family.FamilayEditPersonActivity;
import com.prilalix.camera.activity.family.RegisterPersonActivity;
import com.prilalix.camera.activity.personal.ShopWebActivity;
import com.prilalix.camera.adapter.FamilayFrgAdapter;
import com.prilalix.camera.base.BaseFragment;
import com.prilalix.camera.bean.face.CreateFaceBean;
import com.prilalix.camera.bean.face.FaceGroupsBean;
import com.prilalix.camera.bean.face.PersonsBean;
import com.prilalix.camera.event.FaceUploadEvent;
import com.prilalix.camera.presenter.FaceCreateGroupHelper;
import com.prilalix.camera.presenter.FaceGetGroupHelper;
import com.prilalix.camera.presenter.FaceGetQuantityHelper;
import com.prilalix.camera.presenter.viewinface.FaceCreateGroupView;
import com.prilalix.camera.presenter.viewinface.FaceGetGroupView;
import com.prilalix.camera.presenter.viewinface.FaceGetQuantityView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.widget.RuleAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilayFragment extends BaseFragment implements FaceGetGroupView, SwipeRefreshLayout.OnRefreshListener, FamilayFrgAdapter.OnClickPersonListener, FaceCreateGroupView, FaceGetQuantityView {

    private String TAG = FamilayFragment.class.getSimpleName();
    private RecyclerView recycler;
    /**
     * Passed to the adapter both at construction and in each upData call; it is cleared and
     * refilled in place, never replaced.
     */
    private List<PersonsBean> personList = new ArrayList<>();
    FamilayFrgAdapter mAdapter;
    private SwipeRefreshLayout refreshLay;
    private FaceGetGroupHelper faceHelper;
    private FaceCreateGroupHelper groupHelper;
    private LoadingDialog loadingDialog;
    /**
     * Returned by newInstance; onDestroy resets it to null so the next call builds a fresh
     * fragment.
     */
    private static FamilayFragment INSTANCE;
    private TextView tvFamilyNum;

    public static FamilayFragment newInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FamilayFragment();
        }
        return INSTANCE;
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.frament_familay;
    }

    @Override
    protected void initView() {
        LogUtil.i(TAG, "==initView FamilayFragment==");
        tvFamilyNum= (TextView) thisView.findViewById(R.id.tv_family_num);
        refreshLay = (SwipeRefreshLayout) thisView.findViewById(R.id.refreshLay);
        refreshLay.setColorSchemeResources(R.color.title_end, R.color.title_start);
        refreshLay.setOnRefreshListener(this);
        recycler = (RecyclerView) thisView.findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAdapter = new FamilayFrgAdapter(getContext(), personList, R.layout.familay_person_item);
        mAdapter.setOnClickPersonListener(this);
        recycler.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(false);
        // Shown before each load and dismissed in the result callbacks, with a 15000 ms timeout as
        // a fallback.
        loadingDialog = new LoadingDialog(getContext())
                .setLoadingAVColor(R.color.title_start)
                .setTimeOut(15000);
        // The label is built from Constants.MaxFamilaySize, and onGetFaceQuantitySuc rebuilds the
        // same text.
        String msg=String.format(getString(R.string.free_add_3_familay), Constants.MaxFamilaySize);
        tvFamilyNum.setText(msg);

    }

    @Override
    protected void initListeners() {
        LogUtil.i(TAG, "== Fragment initListeners ==");
        // Both helpers report back through this fragment's view callbacks. They must exist before
        // initLoadDate runs; onRefresh and the event handler null-check faceHelper.
        faceHelper = new FaceGetGroupHelper(this);
        groupHelper = new FaceCreateGroupHelper(this);
        // Pairs with unregister in onDestroy; without this registration faceInfoAlreadyUpdated
        // never fires.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {
        LogUtil.i(TAG, "== Fragment initData ==");

    }

    @Override
    protected void initLoadDate() {
        LogUtil.i(TAG, "== Fragment initLoadDate ==");
        loadingDialog.show();
        // Every reload in this class passes the same arguments, null and 3.
        faceHelper.getFaceGroupList(null, 3);
        FaceGetQuantityHelper.getUsableFaceQuantity(this);//获取可用的照片数量
    }

    @Override
    public void onRefresh() {
        if (faceHelper != null) {
            faceHelper.getFaceGroupList(null, 3);
        }

    }

    @Override
    protected void onViewResume() {
        LogUtil.i(TAG, "== Fragment onViewResume ==");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the cache here stops newInstance from handing out a destroyed fragment.
        INSTANCE = null;
        if (faceHelper != null) {
            faceHelper.onDestory();
        }
        if (groupHelper != null) {
            groupHelper.onDestory();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void faceInfoAlreadyUpdated(FaceUploadEvent event) {
        if (faceHelper != null) {
            loadingDialog.show();
            faceHelper.getFaceGroupList(null, 3);
        }
    }

    @Override
    public void onGetFaceGroupSuc(FaceGroupsBean faceBean) {
        // Success and failure both stop a running swipe refresh and hide the loading dialog, so
        // neither path leaves a spinner showing.
        if (refreshLay.isRefreshing()) {
            refreshLay.setRefreshing(false);
        }
        loadingDialog.dismiss();
        personList.clear();
        // With no groups, the adapter gets a null group id and an empty list; otherwise only the
        // first group's persons are shown, so with two groups returned only groups[0] appears.
        if (faceBean.getGroups() == null || faceBean.getGroups().size() == 0) {
            mAdapter.upData(null,personList);
        } else {
            personList.addAll(faceBean.getGroups().get(0).getPersons());
            mAdapter.upData(faceBean.getGroups().get(0).getGroup_id(),personList);
        }
    }

    @Override
    public void onGetFaceGroupFailed(String msg) {
        if (refreshLay.isRefreshing()) {
            refreshLay.setRefreshing(false);
        }
        loadingDialog.dismiss();
    }

    @Override
    public void OnAddGroupClick() {
        // Asks for confirmation first; OK shows the loader and creates a group, passing the
        // my_family string as both arguments, while cancel does nothing.
        new RuleAlertDialog(getContext()).builder().setCancelable(false)
                .setTitle(getString(R.string.tip_title))
                .setMsg(getString(R.string.welcome_use_face_recognition_library))
                .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.show();
                        groupHelper.createFaceGroup(getString(R.string.my_family),getString(R.string.my_family));
                    }
                }).setNegativeButton(getString(R.string.label_cancel), null)
                .setNegativeBtnColor(ContextCompat.getColor(getContext(),R.color.cloud_gray))
                .show();

    }

    /**
     * 编辑人员
     *
     * @param personsBean
     */
    @Override
    public void OnPersonClick(String groupId, PersonsBean personsBean) {
        // Sends the person and the group id as extras, with request code 2000.
        Intent intent = new Intent(getContext(), FamilayEditPersonActivity.class);
        intent.putExtra("person", personsBean);
        intent.putExtra("groupId", groupId);
        startActivityForResult(intent, 2000);
    }

    @Override
    public void OnAddPersonClick(String groupId) {
        // The first tap sets the flag to false and opens registration; later taps are ignored
        // until onStop sets it back to true.
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            Intent intent = new Intent(getContext(), RegisterPersonActivity.class);
            intent.putExtra("groupId", groupId);
            startActivity(intent);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    /**
     * 扩容
     */
    @Override
    public void OnExpPersonClick() {
        // Opens the shop page with an empty deviceId and serviceType 3.
        Intent intent = new Intent(getContext(), ShopWebActivity.class);
        intent.putExtra("deviceId", "");
        intent.putExtra("serviceType", 3);
        startActivity(intent);
    }

    @Override
    public void onCreateFaceGroupFailed(String message) {
        loadingDialog.dismiss();
        // The message "5002" gives the toast saying this user already has a face library; any
        // other message, including null, gives the network-error toast.
        if (message != null && "5002".equals(message)) {
            ToastUtils.MyToastBottom(getString(R.string.tv_this_user_had_face_library));
        } else {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    @Override
    public void onnCreateFaceSuc(CreateFaceBean tokenbean) {
        // Uses the same ISCLICK gate: only when the flag is true does it reset the grid to the new
        // empty group, hide the loader and open registration with request code 1000.
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            personList.clear();
            mAdapter.upData(tokenbean.getGroup_id(),personList);
            loadingDialog.dismiss();
            Intent intent = new Intent(getContext(), RegisterPersonActivity.class);
            intent.putExtra("groupId", tokenbean.getGroup_id());
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void onGetFaceQuantityFailed(String msg) {

    }

    @Override
    public void onGetFaceQuantitySuc(int count) {
        // getString needs an attached fragment, so the check skips the update when the result
        // arrives after detach; the count argument is not used.
        if (getActivity() != null) {
            String msg=String.format(getString(R.string.free_add_3_familay), Constants.MaxFamilaySize);
            tvFamilyNum.setText(msg);
        }
    }
}
