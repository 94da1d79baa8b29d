/*
 * Collects a name for a new family member, asks the server to create that person in the group
 * passed in by the caller, then hands the person on to RegisterFamilyActivity. The name is typed
 * or filled in by tapping a preset entry in the grid, and the text watcher enables the save button
 * only while the field is non-empty. Pressing save checks the name, locks the inputs and calls
 * FaceCreatePersonHelper. Its callbacks either forward the new person id or unlock the inputs. The
 * shared Constants.ISCLICK flag lets the forward happen once until this screen pauses or stops.
 */
package com.prilalix.camera.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.adapter.FamilayRegisterShipAdapter;
import com.prilalix.camera.bean.face.AddPersonsBean;
import com.prilalix.camera.bean.face.Person;
import com.prilalix.camera.bean.face.PersonsBean;
import com.prilalix.camera.event.FaceUploadEvent;
import com.prilalix.camera.presenter.FaceCreatePersonHelper;
import com.prilalix.camera.presenter.viewinface.FaceCreatePersonView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class RegisterPersonActivity extends AppCompatActivity implements FaceCreatePersonView, FamilayRegisterShipAdapter.OnShipClickListener {
    private static final String   TAG = RegisterPersonActivity.class.getSimpleName();
    @Bind(R.id.family_register_person_save)
    Button                          familyRegisterPersonSave;
    @Bind(R.id.person_name)
    EditText                        personName;
    @Bind(R.id.recycler)
    RecyclerView                    recycler;
    @Bind(R.id.iv_back)
    ImageView                       ivBack;               //返回
    @Bind(R.id.tv_title)
    TextView                        tvTitle;
    @Bind(R.id.ll_title_lay)
    RelativeLayout                  llTitleLay;

    private FamilayRegisterShipAdapter shipAdapter;
    private FaceCreatePersonHelper     personHelper;
    /**
     * mGroupId comes from the launching intent. mPersonId stays null until the server returns an
     * id; once it is set, a later save skips creation and forwards directly.
     */
    private String mGroupId,mPersonId;
    private LoadingDialog progressHUD;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familay_register);
        ButterKnife.bind(this);
        // The activity is added to the application's activity stack here and removed in onDestroy,
        // so the two calls must stay paired.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);

        StatusBarUtil.darkMode(this);            //设置状态栏中字体的颜色为黑色
        StatusBarUtil.setPaddingSmart(this, llTitleLay);

        personHelper = new FaceCreatePersonHelper(this);

        progressHUD = new LoadingDialog(this).setCancelEnable(false);

        // The preset entries from the ship_me string array are laid out four to a row.
        recycler.setLayoutManager(new GridLayoutManager(this,4));

        String[] shipMe = getResources().getStringArray(R.array.ship_me);
        shipAdapter = new FamilayRegisterShipAdapter(this, Arrays.asList(shipMe));
        shipAdapter.openLoadAnimation(false);
        shipAdapter.setOnShipClickListener(this);
        recycler.setAdapter(shipAdapter);

        // setData runs before the text watcher is attached, so its grey, disabled button is the
        // starting state until the first edit.
        setData();


        personName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                chcekSaveBtnVisibility();    //确认按钮是否能点击
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    public void setData() {
        Intent intent = getIntent();
        mGroupId = intent.getStringExtra("groupId");


        familyRegisterPersonSave.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_cccccc_22_normal));
        familyRegisterPersonSave.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (personHelper != null){
            personHelper.onDestory();
        }
        if (progressHUD != null){
            progressHUD.dismiss();
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The flag is set back to true so gotoRegisterFaceActivity can forward again when the user
        // returns, after an earlier forward cleared it.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        Constants.ISCLICK = true;
    }

    @OnClick({R.id.family_register_person_save, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.family_register_person_save:     //保存名字，去注册

                String pName = personName.getText().toString();


                // An empty name only shows a toast; the text watcher normally keeps the button
                // disabled in this case anyway.
                if (pName == null || "".equals(pName)) {
                    ToastUtils.MyToast(getString(R.string.must_perfect_name));
                } else {

                    if (!PatternVerify.isLegalString(pName)) {
                        ToastUtils.MyToast(getString(R.string.tv_unLegal_string));
                    } else {

                        // The inputs are locked before the request so the name cannot change while
                        // it is in flight; onCreatePersonFailed unlocks them.
                        familyRegisterPersonSave.setEnabled(false);
                        personName.setFocusable(false);
                        shipAdapter.setEnableChanged(false);

                        // With no id yet, one Person holding the typed name is sent as a
                        // one-element list. If an earlier success already stored an id, the server
                        // call is skipped.
                        if (mPersonId == null) {
                            progressHUD.show();
                            Person person = new Person();
                            person.person_name = personName.getText().toString();

                            ArrayList<Person> persons = new ArrayList<>();
                            persons.add(person);

                            personHelper.createPersons(mGroupId, persons);
                        }else {
                            gotoRegisterFaceActivity();
                        }

                    }
                }
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    //创建人成功
    @Override
    public void onCreatePersonsSuc(AddPersonsBean bean) {
        familyRegisterPersonSave.setEnabled(true);
        EventBus.getDefault().post(new FaceUploadEvent());

        // Code 5004 only closes the dialog and shows a toast. The name field and the preset grid
        // stay locked, the button stays re-enabled and mPersonId stays null, so a later save sends
        // the create request again.
        if (bean.getCode() == 5004){//成员数量超出上限
            if (progressHUD != null){
                progressHUD.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.add_more_family_members));
        }else {
            // Only the first returned id is used, matching the single person that was sent.
            mPersonId = (String) bean.getPerson_ids().get(0);
            gotoRegisterFaceActivity();      //去注册照片
        }
    }

    //创建人失败
    @Override
    public void onCreatePersonFailed(String msg) {
        if (progressHUD != null){
            progressHUD.dismiss();
        }
        familyRegisterPersonSave.setEnabled(true);
        // Both focus flags are restored, because setFocusable(false) in onClick also cleared
        // focusable-in-touch-mode.
        personName.setFocusable(true);
        personName.setFocusableInTouchMode(true);
        shipAdapter.setEnableChanged(true);
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    //关系点击事件
    @Override
    public void OnShipClick(String ship) {


        // Trimming drops the spaces around the preset text. setText also fires the text watcher,
        // which enables save, and the cursor moves to the end, e.g. position 4 for a
        // four-character entry.
        String name = ship.trim();
        LogUtil.i(TAG, "name|" + name + "|");

        personName.setText(name);
        personName.setSelection(name.length());
    }

    /**
     * 设置确认按钮是否能点击
     */
    public void chcekSaveBtnVisibility() {

        String pName = personName.getText().toString();

        // This runs on every text change. Any non-empty text, even spaces, turns the button blue
        // and enables it, leaving the content checks to onClick.
        if (TextUtils.isEmpty(pName)) {
            familyRegisterPersonSave.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
            familyRegisterPersonSave.setEnabled(false);
        } else {
            familyRegisterPersonSave.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_blue_22_normal));
            familyRegisterPersonSave.setEnabled(true);
        }

    }

    public void gotoRegisterFaceActivity(){
        if (progressHUD != null){
            progressHUD.dismiss();
        }
        // ISCLICK is a process-wide one-shot guard. The first call clears it and launches
        // RegisterFamilyActivity; later calls only close the dialog until onPause or onStop sets
        // it again.
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            String pName = personName.getText().toString();     //获取名字

            // The next screen gets the id, the name as currently shown and the group id. This
            // screen then finishes, so pressing back does not return to it.
            PersonsBean person = new PersonsBean();
            person.setPerson_id(mPersonId);
            person.setPerson_name(pName);

            Intent intent1 = new Intent(this,RegisterFamilyActivity.class);
            intent1.putExtra("person",person);
            intent1.putExtra("groupId",mGroupId);
            startActivity(intent1);
            finish();
        }
    }
}
