/*
 * Shows the user's quick-call contacts in a swipeable list and lets the user dial, add, edit or
 * delete them, with every server request going through ContactCallHelper. Each request first shows
 * the loading dialog, and the helper replies through the ContactCallView callbacks. A successful
 * add, edit or delete reloads the list through initData, and the list callbacks then close the
 * dialog and the pull-to-refresh spinner. Tapping a row dials after a CALL_PHONE permission check,
 * while the two swipe-menu items lead to the edit dialog or a delete confirmation.
 */
package com.prilalix.camera.activity.personal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.ContactAddBean;
import com.prilalix.camera.bean.ContactPersonBean;
import com.prilalix.camera.bean.ContactPersonsBean;
import com.prilalix.camera.presenter.ContactCallHelper;
import com.prilalix.camera.presenter.viewinface.ContactCallView;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.ContactPersonDialog;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.widget.PermissionUtil;
import com.prilalix.camera.widget.RuleAlertDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuickCallActivity extends BaseActivity implements BaseActivity.OnRightTitleItemClickListener,ContactPersonDialog.OnContactPersonSumitListener,
        SwipeRefreshLayout.OnRefreshListener, ContactCallView{

    /**
     * Left package-private rather than private so the binder in the same package can assign these
     * fields.
     */
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;     //  列表
    @Bind(R.id.refreshLay)
    SwipeRefreshLayout refreshLay;         // 下拉刷新控件
    @Bind(R.id.no_contact_lay)
    TextView noContactLay;  //  没有常用联系人的提示
    private LoadingDialog loadingDialog;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the reply to the
     * call-permission request.
     */
    private final int CALL_PHONE_CODE = 1000;
    private BaseRecyclerAdapter<ContactPersonBean> mAdapter;
    /**
     * Handed to the adapter once at construction; later loads replace the rows through
     * mAdapter.setData rather than through this field.
     */
    private CopyOnWriteArrayList<ContactPersonBean> personBeans = new CopyOnWriteArrayList<>();
    private ContactPersonDialog personDialog;
    private ContactCallHelper contactHelper;

    /**
     * loadingDialog and contactHelper are created before initData because it uses both, and
     * mAdapter must exist before onGetAllListSuc runs, since that callback writes into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_quick_call);
        setTvTitle(getString(R.string.one_touch_call));
        setRight(R.mipmap.nav_btn_add);
        setRightClickListener(this);
        loadingDialog = new LoadingDialog(this);
        contactHelper = new ContactCallHelper(this);
        initData();
        initListView();
    }

    /**
     * Single reload path used for the first load, for pull-to-refresh and after each successful
     * add, edit or delete; onGetAllListSuc or onGetAllListErr closes the dialog opened here.
     */
    private void initData(){
        loadingDialog.show();
        contactHelper.getContactList();
    }

    private void initListView(){
        personDialog = new ContactPersonDialog(this);
        personDialog.setOnContactPersonSumitListener(this);
        refreshLay.setColorSchemeResources(R.color.title_end, R.color.title_start);
        refreshLay.setOnRefreshListener(this);

        // swipeMenuCreator and mMenuItemClickListener are field initialisers, so they already
        // exist by the time onCreate reaches this line.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseRecyclerAdapter<ContactPersonBean>(this, personBeans, R.layout.item_quick_call) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ContactPersonBean person) {
                // Each row shows the contact's linkman and phone values.
                baseViewHolder.setText(R.id.tv_name_text, person.getLinkman());
                baseViewHolder.setText(R.id.tv_phone_text, person.getPhone());
            }
        };
        mAdapter.openLoadAnimation(false);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes the adapter's current data, which is the list from
                // the latest successful load.
                ContactPersonBean contact = mAdapter.getItem(position);
                callThePhone(contact.getPhone());
            }
        });
    }

    /**
     * Without the permission this only sends the request and dials nothing now; with it granted,
     * the number goes to diallPhone.
     */
    private void callThePhone(String phone){
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.CALL_PHONE },
                    CALL_PHONE_CODE);
        } else {
            diallPhone(phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the call-permission reply is handled, and only a denial reacts:
        // setCancelable(false) forces a choice between opening the app's settings and the "next
        // time" button, whose null listener just closes the dialog.
        if(requestCode == CALL_PHONE_CODE) {
            // an interrupted request delivers no results
            if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
                new RuleAlertDialog(this).builder()
                        .setCancelable(false)
                        .setTitle(getString(R.string.apply_for_permission_to_call))
                        .setTitleAlignStyle(3)
                        .setMsg(getString(R.string.call_phone_per))
                        .setMsgAlignStyle(3)
                        .setPositiveButton(getString(R.string.go_to_settings), view -> {
                            PermissionUtil.toPermissionSetting(this);
                        }).setNegativeButton(getString(R.string.next_time_say), null).show();
            }
        }
    }

    // 拨号
    public void diallPhone(String phoneNum){
        // ACTION_DIAL opens the dialer with the number filled in for the user to confirm; for
        // example 12345 becomes the URI tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    // 拨号，直接播出
    @SuppressLint("MissingPermission")
    public void callPhone(String phoneNum){
        // ACTION_CALL places the call straight away, so the app must hold CALL_PHONE; no check is
        // made here, and the lint warning about that is suppressed.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    //  编辑、删除属性的菜单
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first so the row slides back before a dialog opens over it.
            menuBridge.closeMenu();
            ContactPersonBean contact = mAdapter.getItem(menuBridge.getAdapterPosition());
            LogUtil.i("QuickCallActivity","menuBridge.getPosition() = "+contact.getLinkman());
            // Menu positions follow the order items are added in swipeMenuCreator, edit first (0)
            // and delete second (1), so reordering them there changes which action runs.
            if(menuBridge.getPosition() == 0){  // 编辑
                actionEditView(contact);
            }else if(menuBridge.getPosition() == 1){ // 删除
                actionDelView(contact, menuBridge.getAdapterPosition());
            }
        }
    };

    /* 创建菜单：*/
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Both items are 160 wide and as tall as the row, and they sit in the right-hand menu,
            // so they appear on a swipe toward the left.
            SwipeMenuItem editItem = new SwipeMenuItem(QuickCallActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.gray_c7c7cb))
                    .setText(QuickCallActivity.this.getString(R.string.tv_edit))
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(160)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(editItem);

            SwipeMenuItem cancelItem = new SwipeMenuItem(QuickCallActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.red_f25e5e))
                    .setText(QuickCallActivity.this.getString(R.string.delete))
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(160)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(cancelItem);
        }
    };

    @Override
    public void onRightTitleItemClock() {
        // Passing null opens the dialog empty for adding, whereas actionEditView passes an
        // existing contact; the dialog then answers through onAddSumit or onEditSumit.
        personDialog.showDialog(null);
    }

    /**
     * 编辑常用联系人
     */
    private void actionEditView(ContactPersonBean data){
        personDialog.showDialog(data);
    }

    /**
     * Reused for every delete and cleared each time, so a request carries exactly one id.
     */
    ArrayList<String> delContacts = new ArrayList<>();
    /**
     * 删除联系人
     */
    private void actionDelView(ContactPersonBean data, final int position){
        // Only the positive button sends a request; the negative button's empty listener just lets
        // the dialog close.
        new RuleAlertDialog(this).builder().setTitle(getString(R.string.add_wifi_tip)).setMsg(
                getString(R.string.tv_delete_this_contact))
                .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadingDialog.show();
                        delContacts.clear();
                        delContacts.add(data.getId());
                        // The result returns through onDelContactSuc or onDelContactFailed.
                        contactHelper.delContact(delContacts);
                    }
                }).setNegativeButton(getString(R.string.cancel_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    @Override
    public void onRefresh() {
        // A pull also opens the loading dialog through initData, and both the dialog and the
        // spinner are closed by the list callbacks.
        initData();
    }

    @Override
    public void onAddSumit(String linkman, String phone) {
        loadingDialog.show();
        // The description is sent as an empty string on add, while onEditSumit forwards the
        // contact's existing description.
        contactHelper.addCall(linkman, phone, "");
    }

    @Override
    public void onEditSumit(ContactPersonBean person) {
        loadingDialog.show();
        contactHelper.contactUpdate(person.getId(),person.getLinkman(), person.getPhone(), person.getDesc());
    }

    @Override
    public void onAddContactSuc(ContactAddBean bean) {
        // A response code of 5001 skips the reload: the dialog is closed here and the
        // contact-already-exists message is shown instead. Any other code reloads the list, which
        // leaves the dialog open until the list callbacks close it.
        if(bean.getCode() == 5001){
            if (loadingDialog != null){
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.contact_already_exists));
        }else {
            initData();
        }
    }

    @Override
    public void onAddContactFailed(String msg) {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        // The helper's message is ignored, and the same generic network-error text is shown for
        // every failure.
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onDelContactSuc(BaseBean bean) {
        // The dialog stays open here because initData reopens it and the list callbacks close it.
        initData();
    }

    @Override
    public void onDelContactFailed(String msg) {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onUpdateContactSuc(BaseBean bean) {
        initData();
    }

    @Override
    public void onUpdateContactFailed(String msg) {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onGetAllListErr(String msg) {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        // Without this, a failed pull would leave the refresh spinner running.
        if(refreshLay.isRefreshing()){
            refreshLay.setRefreshing(false);
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onGetAllListSuc(ContactPersonsBean response) {
        // The rows are replaced with the server list, and then the item count decides the view: a
        // count of 0 shows the no-contacts hint and hides the list, while any other count does the
        // opposite.
        mAdapter.setData(response.getList());
        if(mAdapter.getItemCount() == 0) {
            noContactLay.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            noContactLay.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        if(refreshLay.isRefreshing()){
            refreshLay.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // contactHelper is assigned only in onCreate, hence the null check before calling
        // onDestory on it.
        if(contactHelper != null){
            contactHelper.onDestory();
        }
    }
}
