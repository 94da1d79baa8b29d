/*
 * Shows current and historical readings of up to four sensor point types for one device, which
 * arrives in the intent under "device". initBaseData reads the device's iot points into a
 * type-to-point-id map, scaled current values and per-type decimal exponents. It then builds one
 * pager page per sensor group, plus the chart managers, helpers and query time ranges.
 * initLoadData starts the day and longer-range history requests, a current-points request and a
 * repeating timer that keeps polling current points. SDK and helper callbacks store incoming
 * values and push them into the page fragments and line charts. senTypeTip follows the selected
 * page and decides which charts are visible and whose tip callbacks reach the scrolling text.
 */
package com.prilalix.camera.activity.homepage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.SensorManager;
import com.dev.config.bean.SensorPointBean;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.devconfiguration.DevSetMainActivity;
import com.prilalix.camera.activity.sensor.LineChart;
import com.prilalix.camera.activity.sensor.LineChartManager;
import com.prilalix.camera.activity.sensor.SensorQuestActivity;
import com.prilalix.camera.activity.sensor.SensorUtils;
import com.prilalix.camera.adapter.FragmentPageAdapter;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.SensorHistoryBean;
import com.prilalix.camera.fragment.sensor.PmFragment;
import com.prilalix.camera.fragment.sensor.TemperatureFragment;
import com.prilalix.camera.presenter.SensorHistoryHelper;
import com.prilalix.camera.presenter.ShareWatchTimeHelper;
import com.prilalix.camera.presenter.viewinface.SensorHistoryView;
import com.prilalix.camera.presenter.viewinface.ShareWatchTimeView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.LocalVariable;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.views.VerticalTextview;
import com.prilalix.camera.widget.MTimerTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SensorActivity extends BaseActivity implements BaseActivity.OnRightTitleItemClickListener,
		PmFragment.PmCallBackTipListener, PmFragment.QCallBackTipListener, DevSetInterface.GetSensorPointsCallBack, TemperatureFragment.WSCallBackTipListener, SensorHistoryView, MTimerTask.OnTimerListener,
		ShareWatchTimeView {

	@Bind(R.id.view_pager) ViewPager mViewPager;
	@Bind(R.id.chartsDay) LineChart chartsdDay;
	@Bind(R.id.ll_w_tip) LinearLayout llWTip;
	@Bind(R.id.sen_day) TextView senDay;
	@Bind(R.id.sen_zhou) TextView senZhou;
	@Bind(R.id.sen_w_day) TextView senWDay;
	@Bind(R.id.sen_w_zhou) TextView senWZhou;
	@Bind(R.id.vcal_tv) VerticalTextview vcalTv;
	@Bind(R.id.sensor_quest) TextView sensorQuest;
	@Bind(R.id.sensor_query) TextView sensorQuery;
	@Bind(R.id.sen_z_data) LinearLayout senZData;
	@Bind(R.id.sen_w_data) LinearLayout senWData;

	@Bind(R.id.chartpmDay) LineChart chartpmDay;
	@Bind(R.id.chartZhou) LineChart chartZhou;
	@Bind(R.id.chartwdDay) LineChart chartwdDay;
	@Bind(R.id.chartwdZhou) LineChart chartwdZhou;

	@Bind(R.id.chartqDay) LineChart chartqDay;
	@Bind(R.id.chartqZhou) LineChart chartqZhou;

	@Bind(R.id.chartsZhou) LineChart chartsdZhou;

	private DevicesBean mDevice;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	/**
	 * Pager index opened first; initPager passes it to setCurrentItem.
	 */
	int selected = 0;
	private ArrayList<String> titleList = new ArrayList<>();
	FragmentPageAdapter fragmentPageAdapter;
	private PmFragment pmFragment;
	private TemperatureFragment temperatureFragment;
	private PmFragment qFragment;
	//sensor


	private SensorManager sensorManager;
	/**
	 * 0 = PM page (pmFragment), 1 = temperature/humidity page, 2 = page of the second PmFragment
	 * (qFragment). Read by setDayUI, setWeekUI, the three tip callbacks and the question screen
	 * launch.
	 */
	private int senTypeTip = 0;

	/**
	 * Current scaled readings: value1 for type 1, value2 for type 2, value4 for type 3, value5 for
	 * type 4. They start at the same -500000 as tipNone, so a type never seen reads as "no value".
	 */
	float value1=-500000;
	float value2=-500000;
	float value4=-500000;
	float value5=-500000;
	/**
	 * One manager per chart. Each manager is built once around its bound LineChart and redrawn
	 * whenever new history arrives.
	 */
	private LineChartManager lineChartManagerPmDay;
	private LineChartManager lineChartManagerWdDay;
	private LineChartManager lineChartManagerQqDay;
	private LineChartManager lineChartManagerSdDay;
	private LineChartManager lineChartManagerPmZhou;
	private LineChartManager lineChartManagerWdZhou;
	private LineChartManager lineChartManagerQqZhou;
	private LineChartManager lineChartManagerSdZhou;



	/**
	 * Point ids in iot_points order, including points of types outside 1-4; sent as-is to both
	 * history requests.
	 */
	ArrayList<String> idsList = new ArrayList<>();
	List<Integer>  sensorTypeList = new ArrayList<>();
	/**
	 * Sensor type (1-4) to point id. A type the device lacks maps to null, so the points request
	 * can carry null ids and every lookup checks map.get(n) != null before equals.
	 */
	HashMap<Integer,String> map = new HashMap<>();

	int tipNone = -500000;
	/**
	 * Filled by onSuccHistory and drawn by onPmZhou/onWenZhou/onShiZhou/onQZhou. They stay null
	 * until a response with code 2000 names the point.
	 */
	List<SensorHistoryBean.PointsBean.ValuesBean> valuesPm;
	List<SensorHistoryBean.PointsBean.ValuesBean> valuesWd;
	List<SensorHistoryBean.PointsBean.ValuesBean> valueQq;
	List<SensorHistoryBean.PointsBean.ValuesBean> valuesSd;


	/**
	 * Filled by onSuccDayData and drawn by initPmDay/initWenDay/initSday/initQDay.
	 */
	List<SensorHistoryBean.PointsBean.ValuesBean> valuesPmDay;
	List<SensorHistoryBean.PointsBean.ValuesBean> valuesWdDay;
	List<SensorHistoryBean.PointsBean.ValuesBean> valueQqDay;
	List<SensorHistoryBean.PointsBean.ValuesBean> valuesSdDay;

	/**
	 * Three fills in green, yellow, blue order, handed together to setChartFillDrawableDev for the
	 * three-line charts.
	 */
	Drawable  drawables[];
	//天 周
	private SensorHistoryHelper sensorHistoryHelper;
	private long startDayTime;
	private long endDayTime;
	private long startZhouTime;
	private long endZhouTime;

private ShareWatchTimeHelper watchTimeHelper;//分享到朋友
MTimerTask mTimerTask;
	/**
	 * Decimal exponent per type: shown value = raw / 10^multiple, e.g. raw 253 with multiple 1
	 * gives 25.3. multiple1, multiple2 and multiple3 belong to types 2, 3 and 4.
	 */
	int multiple;
	int multiple1;
	int multiple2;
	int multiple3;
	/**
	 * Order matters: initBaseData creates sensorHistoryHelper, sensorManager, mTimerTask and
	 * watchTimeHelper and fills idsList, map and the time ranges, and initLoadData uses all of
	 * them.
	 */
	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activty_sensor_dev);
		setTvTitle(getString(R.string.sensor_tip));
		setRight(R.mipmap.nav_btn_set);
		setRightClickListener(this);
		initBaseData();
		initLoadData();
	}

	/**
	 * The day range and the range from six days back are requested separately, with 60L and 1440L
	 * passed through to the helper. Results come back in onSuccDayData and onSuccHistory.
	 */
	private void initLoadData() {

		//加载历史数据
		sensorHistoryHelper.getSensorHistoryDayData(mDevice.getId(),idsList,startDayTime,endDayTime,60L);
		sensorHistoryHelper.getSensorHistoryData(mDevice.getId(),idsList,startZhouTime,endZhouTime, 1440L);


		//加载当前数值
		sensorManager.getSensorPoints(mDevice.getSn(),new String[]{map.get(1),map.get(2),map.get(3),map.get(4)});
		// Starts the timer whose OnTimerRun repeats the current-points query, so live values keep
		// refreshing after this first request.
		mTimerTask.postDelayed(5000,0);
		watchTimeHelper.watchTime(mDevice.getId());//分享到朋友圈
	}

	private void initBaseData(){

		drawables = new Drawable[]{ContextCompat.getDrawable(this, R.drawable.fade_green),
				ContextCompat.getDrawable(this, R.drawable.fade_yellow),
				ContextCompat.getDrawable(this, R.drawable.fade_blue)};

		// The launching intent must carry a DevicesBean under "device"; every later step
		// dereferences mDevice.
		mDevice =  (DevicesBean) getIntent().getSerializableExtra("device");
		LogUtil.i("sdadadas",mDevice.getOnline());

		// An offline device (online 0) hides the tip scroller right away.
		if(mDevice.getOnline()==0){
			setDevOffLineVisi();
			setSensorList(null);
		 }

		/*
		   1 mean PM2.5 空气质量
		   2 mean 温度
		   3 mean 湿度
		 */
		List<DevicesBean.IotPointsBean> iotPoints = mDevice.getIot_points();
		// Each point adds its type and id to the lists. For types 1-4 it also records the
		// exponent, the scaled current value and the map entry. A later point of the same type
		// overwrites the earlier one's value and map entry.
		if(iotPoints!=null) {
			for (int i = 0; i < iotPoints.size(); i++) {
				DevicesBean.IotPointsBean iotPointsBean = iotPoints.get(i);
				int type = iotPointsBean.getType();
				sensorTypeList.add(type);
				String pointId = iotPointsBean.getPoint_id();
				LogUtil.i("SensorActivity", "type:" + type + ".." + pointId+",,,"+iotPointsBean.getMultiple());
				if(type==1){
					multiple=iotPointsBean.getMultiple();
					String value = iotPointsBean.getValue();
					if(value!=null&&!"".equals(value)) {
						// The stored value must be an integer string for Integer.valueOf, e.g.
						// "356" with multiple 1 gives 35.6f.
						value1=(float)(Integer.valueOf(iotPointsBean.getValue()) / Math.pow(10,iotPointsBean.getMultiple()));
						LogUtil.i("SensorActivity", "type:" + type + ".." + value1);
					}else  value1=tipNone;
					map.put(1, pointId);
				}else if(type==2){
					multiple1=iotPointsBean.getMultiple();
					String value = iotPointsBean.getValue();
					if(value!=null&&!"".equals(value)) {
						value2=(float)(Integer.valueOf(iotPointsBean.getValue()) / Math.pow(10,iotPointsBean.getMultiple()));
					}else  value2=tipNone;
					map.put(2, pointId);
				}else if(type==3){
					multiple2=iotPointsBean.getMultiple();
					String value = iotPointsBean.getValue();
					if(value!=null&&!"".equals(value)) {
						value4=(float)(Integer.valueOf(iotPointsBean.getValue()) / Math.pow(10,iotPointsBean.getMultiple()));
					}else  value4=tipNone;
					map.put(3, pointId);
				}else if(type==4){
					multiple3=iotPointsBean.getMultiple();
					String value = iotPointsBean.getValue();
					LogUtil.i("sensor","jia"+multiple3+",,,"+value);
					if(value!=null&&!"".equals(value)) {
						value5=(float)(Integer.valueOf(iotPointsBean.getValue()) / Math.pow(10,iotPointsBean.getMultiple()));
					}else  value5=tipNone;
					map.put(4, pointId);
				}
				idsList.add(pointId);
			}
			LogUtil.i("sdadsadasda",value1+","+value2+","+value4+","+value5);
		}


		String sn = mDevice.getSn();

		LogUtil.i("SensorActivity","sn:"+sn+";;sensorTypeList.size()::"+sensorTypeList.size());
		//初始化Fragment
		if (sensorTypeList.size() == 4) {
			// The page set is chosen by point count, then by which types are present. Four points
			// holding exactly types 1-4 give three pages: PM, temperature/humidity and the type-4
			// PmFragment. Four points that miss any type build no page.
			if(sensorTypeList.contains(1)&&  sensorTypeList.contains(2) && sensorTypeList.contains(3) && sensorTypeList.contains(4)) {
				pmFragment = new PmFragment();
				temperatureFragment = new TemperatureFragment();
				qFragment = new PmFragment();
				initOne();
				initTwo();
				initThree();
				mFragmentList.add(pmFragment);
				mFragmentList.add(temperatureFragment);
				mFragmentList.add(qFragment);
				// The limit equals the page count, so the ViewPager keeps every page around
				// instead of recreating off-screen ones.
				mViewPager.setOffscreenPageLimit(3);
			}
		}else if (sensorTypeList.size() == 3) {
			// Three points: types 2 and 3 both present give PM plus temperature pages, e.g.
			// {1,2,3}. Otherwise, e.g. {1,2,4}, all three pages are built.
			if(sensorTypeList.contains(2) && sensorTypeList.contains(3)) {
				pmFragment = new PmFragment();
				temperatureFragment = new TemperatureFragment();
				initOne();
				initTwo();
				mFragmentList.add(pmFragment);
				mFragmentList.add(temperatureFragment);
				mViewPager.setOffscreenPageLimit(2);
			}else {
				//没有2 or 3
				pmFragment = new PmFragment();
				temperatureFragment = new TemperatureFragment();
				qFragment = new PmFragment();
				initOne();
				initTwo();
				initThree();
				mFragmentList.add(pmFragment);
				mFragmentList.add(temperatureFragment);
				mFragmentList.add(qFragment);
				mViewPager.setOffscreenPageLimit(3);
			}
		}else if (sensorTypeList.size() == 2) {
			// Two points of types 2 and 3 get only the temperature/humidity page. Any other pair,
			// e.g. {1,2}, gets PM and temperature pages.
			if(sensorTypeList.contains(2) && sensorTypeList.contains(3)) {
				temperatureFragment = new TemperatureFragment();
				initTwo();
				mFragmentList.add(temperatureFragment);
			}else {
				//没有2 or 3
				pmFragment = new PmFragment();
				temperatureFragment = new TemperatureFragment();
				initOne();
				initTwo();
				mFragmentList.add(pmFragment);
				mFragmentList.add(temperatureFragment);
				mViewPager.setOffscreenPageLimit(2);
			}
		}else if (sensorTypeList.size() == 1) {
			// One point of type 2 or 3 shows the temperature/humidity page; any other single type
			// shows the PM page.
			if(sensorTypeList.contains(2) || sensorTypeList.contains(3)) {
				temperatureFragment = new TemperatureFragment();
				initTwo();
				mFragmentList.add(temperatureFragment);
			}else {
				//没有2 or 3
				pmFragment = new PmFragment();
				initOne();
				mFragmentList.add(pmFragment);
			}
		}
		// initPager needs mFragmentList and the fragment fields set above. initLoopTextView then
		// fills the scroller with the default tip list.
		initPager();
		initLoopTextView();
		sensorManager = new SensorManager(this);



		// Each chart gets its own manager; the same bound LineChart is later invalidated after its
		// manager draws.
		lineChartManagerPmDay = new LineChartManager(chartpmDay);
		lineChartManagerWdDay = new LineChartManager(chartwdDay);
		lineChartManagerQqDay = new LineChartManager(chartqDay);
		lineChartManagerSdDay = new LineChartManager(chartsdDay);
		lineChartManagerPmZhou = new LineChartManager(chartZhou);
		lineChartManagerWdZhou = new LineChartManager(chartwdZhou);
		lineChartManagerQqZhou = new LineChartManager(chartqZhou);
		lineChartManagerSdZhou = new LineChartManager(chartsdZhou);


		//加载下
		chartpmDay.setNoDataText(getString(R.string.dy_loading));
		chartwdDay.setNoDataText(getString(R.string.dy_loading));
		chartqDay.setNoDataText(getString(R.string.dy_loading));
		chartsdDay.setNoDataText(getString(R.string.dy_loading));
		chartZhou.setNoDataText(getString(R.string.dy_loading));
		chartwdZhou.setNoDataText(getString(R.string.dy_loading));
		chartqZhou.setNoDataText(getString(R.string.dy_loading));
		chartsdZhou.setNoDataText(getString(R.string.dy_loading));



		//加载当前数值
		mTimerTask = new MTimerTask(this);

		//请求历史数据
		sensorHistoryHelper = new SensorHistoryHelper(this);
		// Helpers take this activity as their view, and results arrive through the
		// SensorHistoryView and ShareWatchTimeView callbacks below.
		watchTimeHelper = new ShareWatchTimeHelper(this);
		startDayTime = LocalVariable.getCutentBefore();//获取当前的前一天00:00
		endDayTime = LocalVariable.getCutent();//获取当前时间
		LogUtil.i("senorTag", "参数天：：：："+ DateUtil.getStringDateByLong(startDayTime)+",,,"+DateUtil.getStringDateByLong(endDayTime));
		startZhouTime= LocalVariable.getDateBefore(new Date(), 6).getTime();//获取当前时间的前6天
		endZhouTime=LocalVariable.getDateBefore(new Date(), -1).getTime();
		LogUtil.i("senorTag","参数周：：：："+startZhouTime+","+endZhouTime+ DateUtil.getStringDateByLong(startZhouTime)+",,,"+DateUtil.getStringDateByLong(endZhouTime));




	}

	/**
	 * Arguments for qFragment use the same keys as initOne, but with the type-4 reading and
	 * pointType 4. They must be built after value5 is parsed.
	 */
	private void initThree() {
		Bundle bundle2 = new Bundle();
		bundle2.putSerializable("device", mDevice);
		bundle2.putFloat("fmValue", value5);
		bundle2.putInt("pointType", 4);
		bundle2.putInt("online", mDevice.getOnline());
		qFragment.setArguments(bundle2);
	}

	/**
	 * Temperature and type-3 readings go together because TemperatureFragment shows both on one
	 * page.
	 */
	private void initTwo() {
		Bundle bundle1 = new Bundle();
		bundle1.putSerializable("device", mDevice);
		bundle1.putFloat("wd", value2);
		bundle1.putFloat("sd", value4);
		bundle1.putInt("online", mDevice.getOnline());
		temperatureFragment.setArguments(bundle1);
	}

	/**
	 * Type-1 reading and pointType 1 for pmFragment, plus the device and its online flag.
	 */
	private void initOne() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("device", mDevice);
		bundle.putFloat("fmValue", value1);
		bundle.putInt("pointType", 1);
		bundle.putInt("online", mDevice.getOnline());
		pmFragment.setArguments(bundle);
	}

	/**
	 * getAllSensorTip runs first so the SensorUtils arrays are ready before gradeSensorexcellent
	 * is read as the default list. Each tip stays up for 3000 ms, with 500 ms in and out
	 * animations.
	 */
	private void initLoopTextView() {
		SensorUtils.getAllSensorTip();
		setSensorList(SensorUtils.gradeSensorexcellent);
		vcalTv.setText(15, 5, R.color.gray_666666);//设置属性
		vcalTv.setTextStillTime(3000);//设置停留时长间隔
		vcalTv.setAnimTime(500);//设置进入和退出的时间间隔
	}

	/**
	 * Pages appear in mFragmentList order, so position 0 is the PM page whenever pmFragment
	 * exists.
	 */
	private void initPager() {
		fragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), mFragmentList);
		mViewPager.setAdapter(fragmentPageAdapter);
		// onPageSelected does not fire for this initial item, so senTypeTip is set here when the
		// first page is the temperature/humidity page.
		mViewPager.setCurrentItem(selected);
		if (pmFragment == null && temperatureFragment != null) {
			senTypeTip = 1;
			setDayUI();
		}
		mViewPager.setPageMargin(20);
		mViewPagerPageChangeListener();

		// Tip listeners are registered only on fragments that were built. qFragment uses the Q
		// listener, so its tips come through sendQTip rather than sendPmTip.
		if (pmFragment != null) {
			pmFragment.setPmTipListener(this);
		}
		if (temperatureFragment != null) {
			temperatureFragment.setWSListener(this);
		}
		if (qFragment != null) {
			qFragment.setQTipListener(this);
		}
	}

	/**
	 * null hides the scroller. An array replaces the whole list (titleList is cleared first, so
	 * nothing accumulates) and makes the scroller visible again.
	 */
	private void setSensorList(String[] strs) {
		titleList.clear();
		if(strs==null){
			vcalTv.setVisibility(View.GONE);
		}else{
			if(vcalTv.getVisibility()==View.GONE)vcalTv.setVisibility(View.VISIBLE);
			for (String string : strs) {
				titleList.add(string);
			}
			vcalTv.setTextList(titleList);
		}

	}


	/**
	 * Scrolling only runs while the activity is in the foreground; onPause stops it.
	 */
	@Override protected void onResume() {
		super.onResume();
		vcalTv.startAutoScroll();
	}

	@Override protected void onPause() {
		super.onPause();
		vcalTv.stopAutoScroll();
	}


	/**
	 * Stops polling first, so no OnTimerRun fires into released helpers. sensorManager and the
	 * helpers are null-checked because they are created only partway through initBaseData.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		mTimerTask.stopPostDelay();
		if(sensorManager!=null)sensorManager.onRelease();
		if(sensorHistoryHelper!=null)sensorHistoryHelper.onDestory();
		if(watchTimeHelper!=null)watchTimeHelper.onDestory();
	}





	/**
	 * 左右滑动监听
	 */

	private void mViewPagerPageChangeListener() {

		// Only onPageSelected acts; the scroll callbacks are left empty.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override public void onPageSelected(int position) {
				setSelected(position);
			}

			@Override public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 显示天数据、
	 */
	private void setSelected(int tip) {
		// Every page change resets to the day view (senZData hidden, sen_day highlighted) and then
		// shows the page's day chart. Position maps directly to senTypeTip 0, 1 or 2.
		senZData.setVisibility(View.GONE);
		senDay.setBackgroundResource(R.color.text_f2);
		senZhou.setBackgroundResource(R.color.white);

		if (tip == 0) {//pm2.5
			senTypeTip = 0;
			sensorQuest.setText(getString(R.string.sensor_pm_his));
			llWTip.setVisibility(View.GONE);
			chartpmDay.setVisibility(View.VISIBLE);
			chartZhou.setVisibility(View.GONE);
			chartwdDay.setVisibility(View.GONE);
			chartwdZhou.setVisibility(View.GONE);
			chartqDay.setVisibility(View.GONE);
			chartqZhou.setVisibility(View.GONE);
			// Re-sends the stored current value so the fragment shows the latest reading when its
			// page comes into view.
			pmFragment.setLevel(value1);
		} else if (tip == 1) {//温湿
			senTypeTip = 1;
			sensorQuest.setText(getString(R.string.sensor_w_his));
			llWTip.setVisibility(View.VISIBLE);
			chartpmDay.setVisibility(View.GONE);
			chartZhou.setVisibility(View.GONE);
			chartwdDay.setVisibility(View.VISIBLE);
			chartwdZhou.setVisibility(View.GONE);
			chartqDay.setVisibility(View.GONE);
			chartqZhou.setVisibility(View.GONE);
			temperatureFragment.setWSLevel(value2, value4);
		} else if (tip == 2) {
			senTypeTip = 2;
			sensorQuest.setText(getString(R.string.sensor_q_his));
			llWTip.setVisibility(View.GONE);
			chartpmDay.setVisibility(View.GONE);
			chartZhou.setVisibility(View.GONE);
			chartwdDay.setVisibility(View.GONE);
			chartwdZhou.setVisibility(View.GONE);
			chartqDay.setVisibility(View.VISIBLE);
			chartqZhou.setVisibility(View.GONE);
			qFragment.setQlevel(value5);
		}

	}



	/**
	 * sen_day/sen_zhou swap the current type between its day chart and its other chart and
	 * highlight the tapped button with text_f2. sen_w_day/sen_w_zhou swap only chartsdDay and
	 * chartsdZhou.
	 */
	@OnClick({ R.id.sen_day, R.id.sen_zhou, R.id.sen_w_day, R.id.sen_w_zhou, R.id.vcal_tv, R.id.sensor_quest, R.id.sensor_query })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sen_day: {
				senDay.setBackgroundResource(R.color.text_f2);
				senZhou.setBackgroundResource(R.color.white);
				senZData.setVisibility(View.GONE);
				setDayUI();
			}
			break;
			case R.id.sen_zhou: {
				senDay.setBackgroundResource(R.color.white);
				senZhou.setBackgroundResource(R.color.text_f2);
				senZData.setVisibility(View.VISIBLE);
				setWeekUI();
			}
			break;
			case R.id.sen_w_day: {//温湿
				senWDay.setBackgroundResource(R.color.text_f2);
				senWZhou.setBackgroundResource(R.color.white);
				senWData.setVisibility(View.GONE);
				chartsdDay.setVisibility(View.VISIBLE);
				chartsdZhou.setVisibility(View.GONE);
			}
			break;

			case R.id.sen_w_zhou: {
				senWDay.setBackgroundResource(R.color.white);
				senWZhou.setBackgroundResource(R.color.text_f2);
				senWData.setVisibility(View.VISIBLE);
				chartsdDay.setVisibility(View.GONE);
				chartsdZhou.setVisibility(View.VISIBLE);
			}
			break;
			// Both ids take the same path. As the last case, it needs no break.
			case R.id.sensor_quest://传感器说明
			case R.id.sensor_query: {//传感器说明
				initGoSenQuest();
			}

		}
	}

	/**
	 * Shows the day chart for senTypeTip and hides the other five. chartsdDay and chartsdZhou are
	 * left alone; only the sen_w_* buttons change them.
	 */
	private void setDayUI() {
		if(senTypeTip==0){
			chartpmDay.setVisibility(View.VISIBLE);
			chartZhou.setVisibility(View.GONE);
			chartwdDay.setVisibility(View.GONE);
			chartwdZhou.setVisibility(View.GONE);
			chartqDay.setVisibility(View.GONE);
			chartqZhou.setVisibility(View.GONE);
		}else if(senTypeTip==1){
			chartpmDay.setVisibility(View.GONE);
			chartZhou.setVisibility(View.GONE);
			chartwdDay.setVisibility(View.VISIBLE);
			chartwdZhou.setVisibility(View.GONE);
			chartqDay.setVisibility(View.GONE);
			chartqZhou.setVisibility(View.GONE);
		}else if(senTypeTip==2){
			chartpmDay.setVisibility(View.GONE);
			chartZhou.setVisibility(View.GONE);
			chartwdDay.setVisibility(View.GONE);
			chartwdZhou.setVisibility(View.GONE);
			chartqDay.setVisibility(View.VISIBLE);
			chartqZhou.setVisibility(View.GONE);
		}

	}
	/**
	 * Mirror of setDayUI: shows the selected type's chartZhou, chartwdZhou or chartqZhou and hides
	 * the rest.
	 */
	private void setWeekUI() {
		if(senTypeTip==0){
			chartpmDay.setVisibility(View.GONE);
			chartZhou.setVisibility(View.VISIBLE);
			chartwdDay.setVisibility(View.GONE);
			chartwdZhou.setVisibility(View.GONE);
			chartqDay.setVisibility(View.GONE);
			chartqZhou.setVisibility(View.GONE);
		}else if(senTypeTip==1){
			chartpmDay.setVisibility(View.GONE);
			chartZhou.setVisibility(View.GONE);
			chartwdDay.setVisibility(View.GONE);
			chartwdZhou.setVisibility(View.VISIBLE);
			chartqDay.setVisibility(View.GONE);
			chartqZhou.setVisibility(View.GONE);
		}else if(senTypeTip==2){
			chartpmDay.setVisibility(View.GONE);
			chartZhou.setVisibility(View.GONE);
			chartwdDay.setVisibility(View.GONE);
			chartwdZhou.setVisibility(View.GONE);
			chartqDay.setVisibility(View.GONE);
			chartqZhou.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The static Constants.ISCLICK is cleared before starting, so a second tap before onStop is
	 * ignored. onStop sets it back to true. The extra passes the current senTypeTip.
	 */
	private void initGoSenQuest() {
		if (Constants.ISCLICK) {
			Constants.ISCLICK = false;
			Intent intent = new Intent(this, SensorQuestActivity.class);
			intent.putExtra("sensortip", senTypeTip);
			startActivity(intent);
		}
	}

	public class LoopTransformer implements ViewPager.PageTransformer {
		private static final float MIN_SCALE = 0.9f;

		/**
		 * Position is clamped to [-1,1] and scale = 0.9 + 0.1*(1 - |position|): centered page 1.0,
		 * half off 0.95, fully off 0.9.
		 */
		public void transformPage(View page, float position) {
			if (position < -1) {
				position = -1;
			} else if (position > 1) {
				position = 1;
			}

			float tempScale = position < 0 ? 1 + position : 1 - position;

			float scaleValue = MIN_SCALE + 0.1f * tempScale;
			page.setScaleX(scaleValue);
			page.setScaleY(scaleValue);
		}
	}

	/**
	 * Re-enables initGoSenQuest once this screen is no longer visible, e.g. after the question
	 * screen opens over it.
	 */
	@Override protected void onStop() {
		super.onStop();
		Constants.ISCLICK = true;
	}

	/**
	 * 页面右上角设置点击
	 */
	@Override public void onRightTitleItemClock() {
		// Hands the same DevicesBean to the settings screen under the key "newDevice".
		Intent intent = new Intent(this, DevSetMainActivity.class);
		intent.putExtra("newDevice", mDevice);
		startActivity(intent);
	}

	/**
	 * PM2.5
	 *
	 * @param tag
	 */
	@Override public void sendPmTip(int tag) {

		/*
			0:数据异常
         */
			LogUtil.i("sendPmTip","pmtype"+tag);
			// Applied only while the PM page is selected, so tips from a page that is not shown
			// don't replace the scroller. Tag 0 hides it, 1-6 pick a grade list, and any other tag
			// leaves it unchanged.
			if(senTypeTip==0){
				switch (tag){
					case 0:
						setSensorList(null);
						break;
					case 1:
						setSensorList(SensorUtils.gradeSensorexcellent);
						break;
					case 2:
						setSensorList(SensorUtils.gradeSensorGood);
						break;
					case 3:
						setSensorList(SensorUtils.gradeSensorLight);
						break;
					case 4:
						setSensorList(SensorUtils.gradeSensormoderate);
						break;
					case 5:
						setSensorList(SensorUtils.gradeSensorsevere);
						break;
					case 6:
						setSensorList(SensorUtils.gradeSensorserious);
						break;
				}
			}
	}

	@Override public void sendQTip(int tag) {
		/*
		0:数据异常
		1:正常
		2:偏高
         */
			if(senTypeTip==2){
				// Applied only while senTypeTip is 2; tags outside 0-2 change nothing.
				switch (tag){
					case 0:
						setSensorList(null);
						break;
					case 1:
						setSensorList(SensorUtils.qGood);
						break;
					case 2:
						setSensorList(SensorUtils.qBad);
						break;
				}
			}
	}

	/**
	 * 温湿
	 *
	 * @param tag
	 */
	@Override public void sendWSTip(int tag) {
		LogUtil.i("11111","sendWSTip::"+tag+":::,,,"+senTypeTip);
		// Applied only on the temperature/humidity page. Tags 0-25 each map to one SensorUtils
		// array (0 hides the scroller), and other tags are ignored.
		if (senTypeTip == 1) {
			LogUtil.i("11111",tag);
			switch (tag) {
				case 0:
					setSensorList(null);
					break;
				case 1:
					setSensorList(SensorUtils.wOne);
					break;
				case 2:
					setSensorList(SensorUtils.wTwo);
					break;
				case 3:
					setSensorList(SensorUtils.wThree);
					break;
				case 4:
					setSensorList(SensorUtils.wFour);
					break;
				case 5:
					setSensorList(SensorUtils.wFive);
					break;
				case 6:
					setSensorList(SensorUtils.wSix);
					break;
				case 7:
					setSensorList(SensorUtils.wSeven);
					break;
				case 8:
					setSensorList(SensorUtils.wEight);
					break;
				case 9:
					setSensorList(SensorUtils.wNine);
					break;
				case 10:
					setSensorList(SensorUtils.wTen);
					break;


				case 11:
					setSensorList(SensorUtils.wT1);
					break;
				case 12:
					setSensorList(SensorUtils.wT2);
					break;
				case 13:
					setSensorList(SensorUtils.wT3);
					break;
				case 14:
					setSensorList(SensorUtils.wT4);
					break;
				case 15:
					setSensorList(SensorUtils.wT5);
					break;
				case 16:
					setSensorList(SensorUtils.wT6);
					break;
				case 17:
					setSensorList(SensorUtils.wT7);
					break;
				case 18:
					setSensorList(SensorUtils.wT8);
					break;
				case 19:
					setSensorList(SensorUtils.wT9);
					break;
				case 20:
					setSensorList(SensorUtils.wT10);
					break;
				case 21:
					setSensorList(SensorUtils.wT11);
					break;
				case 22:
					setSensorList(SensorUtils.wT12);
					break;
				case 23:
					setSensorList(SensorUtils.wT13);
					break;
				case 24:
					setSensorList(SensorUtils.wT14);
					break;
				case 25:
					setSensorList(SensorUtils.wT15);
					break;


			}
		}

	}


	/**
	 * Polled response: each point id is matched against all four map entries. The data is parsed
	 * with Float.valueOf, so decimal strings are accepted here, e.g. "253" with multiple1 = 1
	 * gives value2 = 25.3. Empty data keeps the previous value.
	 */
	@Override public void onGetSensorPointsBack(SensorPointBean response) {
		LogUtil.i("SensorActivity","sdk返回实时数据");
		SensorPointBean.ParamsBean params = response.getParams();
		List<SensorPointBean.ParamsBean.PointsBean> points = params.getPoints();
		if(points!=null){
			//收到SDK返回的sensor值说明设备在线
			if(mDevice.getOnline()==0){
				mDevice.setOnline(1);
			}
			// Every match is independent, so one response can update several types. Temperature
			// and humidity each re-send both stored values, because setWSLevel takes the pair.
			for (int i = 0; i < points.size(); i++) {
				SensorPointBean.ParamsBean.PointsBean pointsBean = points.get(i);
				String pointId = pointsBean.getPointId();
				if(map.get(1)!=null&&map.get(1).equals(pointId)) {
					String data = pointsBean.getData();
					if(!"".equals(data)) {
						value1 = (float)(Float.valueOf(pointsBean.getData()) / Math.pow(10,multiple));
						if (pmFragment != null) {
							pmFragment.setLevel(value1);//推送到下面View进行设置当前范围
						}
					}
				}
				if(map.get(2)!=null&&map.get(2).equals(pointId)) {
					String data = pointsBean.getData();
					if(!"".equals(data)) {
						value2 = (float)(Float.valueOf(pointsBean.getData()) / Math.pow(10,multiple1));
						if (temperatureFragment != null) temperatureFragment.setWSLevel(value2, value4);
					}
				}
				if(map.get(3)!=null&&map.get(3).equals(pointId)){
						String data = pointsBean.getData();
					if(!"".equals(data)) {
						value4 = (float) (Float.valueOf(pointsBean.getData()) /  Math.pow(10,multiple2));
						if (temperatureFragment != null)
							temperatureFragment.setWSLevel(value2, value4);
					}
				}
				if(map.get(4)!=null&&map.get(4).equals(pointId)){
						String data = pointsBean.getData();
					if(!"".equals(data)) {
						value5 = (float) (Float.valueOf(pointsBean.getData()) /  Math.pow(10,multiple3));
						if (qFragment != null) qFragment.setQlevel(value5);
					}
				}

					}



			}

	}

	/**
	 * Errors are ignored; the fragments keep the last values and the timer keeps polling.
	 */
	@Override public void onGetSensorPointsBackErr() {

	}

	/**
	 * Only code 2000 is used. A type missing from the response keeps its previous list (null at
	 * first), yet all four charts are redrawn.
	 */
	@Override public void onSuccHistory(SensorHistoryBean sensorHistoryBean) {
				if(sensorHistoryBean!=null){
				int code = sensorHistoryBean.getCode();
				if(code==2000){
					List<SensorHistoryBean.PointsBean> points = sensorHistoryBean.getPoints();
					if(points!=null){
						for (int i = 0; i <points.size() ; i++) {

							SensorHistoryBean.PointsBean pointsBean = points.get(i);
							if(pointsBean!=null){
								String pointId = pointsBean.getPoint_id();
								if(map.get(1)!=null&&map.get(1).equals(pointId)){
									valuesPm = pointsBean.getValues();//pm2.5
								}
								if(map.get(2)!=null&&map.get(2).equals(pointId)){
									valuesWd = pointsBean.getValues();//温度
								}
								if(map.get(3)!=null&&map.get(3).equals(pointId)){
									valuesSd = pointsBean.getValues();//湿度
								}
								if(map.get(4)!=null&&map.get(4).equals(pointId)){
									valueQq = pointsBean.getValues();
								}
							}
						}
					}
					onPmZhou();
					onWenZhou();
					onShiZhou();
					onQZhou();
				}
			}
		}

	/**
	 * Same matching as onSuccHistory, but it fills the day lists and redraws the four day charts.
	 */
	@Override public void onSuccDayData(SensorHistoryBean sensorHistoryBean) {
		if(sensorHistoryBean!=null){
			int code = sensorHistoryBean.getCode();
			if(code==2000){
				List<SensorHistoryBean.PointsBean> points = sensorHistoryBean.getPoints();
				if(points!=null){
					LogUtil.i("senorTag：：","返回测点条数："+points.size());
					for (int i = 0; i <points.size() ; i++) {
						SensorHistoryBean.PointsBean pointsBean = points.get(i);
						String pointId = pointsBean.getPoint_id();
						if(map.get(1)!=null&&map.get(1).equals(pointId)){
							valuesPmDay = pointsBean.getValues();//pm2.5
							LogUtil.i("senorTag","返回测点历史数据个数："+valuesPmDay.size());
						}
						if(map.get(2)!=null&&map.get(2).equals(pointId)){
							valuesWdDay = pointsBean.getValues();//温度
						}
						if(map.get(3)!=null&&map.get(3).equals(pointId)){
							valuesSdDay = pointsBean.getValues();//湿度
						}
						if(map.get(4)!=null&&map.get(4).equals(pointId)){
							valueQqDay = pointsBean.getValues();//QQ
						}

					}
				}
				initPmDay();
				initWenDay();
				initSday();
				initQDay();
			}
		}
	}

	@Override public void onErrorHistory(String s) {

	}


	/**
	 * Repeats the initLoadData current-points query with the same four map ids; results return in
	 * onGetSensorPointsBack.
	 */
	@Override public void OnTimerRun() {
		LogUtil.i("SensorActivity","===间隔5秒钟查询一次   =================");
		if(sensorManager!=null)sensorManager.getSensorPoints(mDevice.getSn(),new String[]{map.get(1),map.get(2),map.get(3),map.get(4)});
	}

	@Override public void OnTimerFinished() {

	}

	@Override public void onShareWatchTimeSuc() {

	}

	@Override public void onShareWatchTimeFailed(String s) {

	}


	/**
	 * Single line with the type-1 exponent handed to the manager, blue fade fill and marker.
	 * invalidate forces the chart to redraw with the new data.
	 */
	private void initPmDay() {
		lineChartManagerPmDay.showLineChart(valuesPmDay,"",ContextCompat.getColor(this,R.color.calendar_point),1,multiple);
		lineChartManagerPmDay.setChartFillDrawable(this,ContextCompat.getDrawable(this,R.drawable.fade_blue));
		lineChartManagerPmDay.setMarkerView(this);
		chartpmDay.invalidate();

	}

	public void initWenDay() {
		lineChartManagerWdDay.showLineChart(valuesWdDay,"",ContextCompat.getColor(this,R.color.calendar_point),1,multiple1);
		lineChartManagerWdDay.setChartFillDrawable(this,ContextCompat.getDrawable(this,R.drawable.fade_blue));
		lineChartManagerWdDay.setMarkerView(this);
		chartwdDay.invalidate();
	}
	//湿度天数据
	private void initSday() {
		lineChartManagerSdDay.showLineChart(valuesSdDay,"",ContextCompat.getColor(this,R.color.calendar_point),1,multiple2);
		lineChartManagerSdDay.setChartFillDrawable(this,ContextCompat.getDrawable(this,R.drawable.fade_blue));
		lineChartManagerSdDay.setMarkerView(this);
		chartsdDay.invalidate();
	}
	/**
	 * Type-4 day chart: same pattern as the other day charts, with multiple3.
	 */
	public void initQDay() {
		lineChartManagerQqDay.showLineChart(valueQqDay,"",ContextCompat.getColor(this,R.color.calendar_point),1,multiple3);
		lineChartManagerQqDay.setChartFillDrawable(this,ContextCompat.getDrawable(this,R.drawable.fade_blue));
		lineChartManagerQqDay.setMarkerView(this);
		chartqDay.invalidate();
	}
	/**
	 * Three lines from the same valuesPm list, labelled sensor_g_2, sensor_g_1 and sensor_g_3 and
	 * coloured green, yellow and sensor_d, with 2, 2 and 3 passed as the manager's mode. The three
	 * drawables become the fills.
	 */
	public void onPmZhou() {
		lineChartManagerPmZhou.showLineChart(valuesPm, getString(R.string.sensor_g_2), getResources().getColor(R.color.green_89d146), 2,multiple);
		lineChartManagerPmZhou.addLine(valuesPm, getString(R.string.sensor_g_1), getResources().getColor(R.color.yellow_ffba57), 2,multiple);
		lineChartManagerPmZhou.addLine(valuesPm, getString(R.string.sensor_g_3), getResources().getColor(R.color.sensor_d), 3,multiple);
		lineChartManagerPmZhou. setChartFillDrawableDev(this,drawables);
		lineChartManagerPmZhou.setMarkerView(this);
		chartZhou.invalidate();
	}


	//温度
	public void onWenZhou() {
		// Same three-line layout as onPmZhou, for the type-2 list and its exponent multiple1.
		lineChartManagerWdZhou.showLineChart(valuesWd, getString(R.string.sensor_g_2), ContextCompat.getColor(this,R.color.green_89d146), 2,multiple1);
		lineChartManagerWdZhou.addLine(valuesWd, getString(R.string.sensor_g_1), getResources().getColor(R.color.yellow_ffba57), 2,multiple1);
		lineChartManagerWdZhou.addLine(valuesWd, getString(R.string.sensor_g_3), getResources().getColor(R.color.sensor_d), 3,multiple1);
		lineChartManagerWdZhou. setChartFillDrawableDev(this,drawables);
		lineChartManagerWdZhou.setMarkerView(this);
		chartwdZhou.invalidate();
	}

	//湿度
	public void onShiZhou() {
		lineChartManagerSdZhou.showLineChart(valuesSd, getString(R.string.sensor_g_2), ContextCompat.getColor(this,R.color.green_89d146), 2,multiple2);
		lineChartManagerSdZhou.addLine(valuesSd, getString(R.string.sensor_g_1), getResources().getColor(R.color.yellow_ffba57), 2,multiple2);
		lineChartManagerSdZhou.addLine(valuesSd, getString(R.string.sensor_g_3), getResources().getColor(R.color.sensor_d), 3,multiple2);
		lineChartManagerSdZhou. setChartFillDrawableDev(this,drawables);
		lineChartManagerSdZhou.setMarkerView(this);
		chartsdZhou.invalidate();
	}
	/**
	 * Same three-line layout for the type-4 list and multiple3, drawn into chartqZhou.
	 */
	public void onQZhou() {
		lineChartManagerQqZhou.showLineChart(valueQq, getString(R.string.sensor_g_2), ContextCompat.getColor(this,R.color.green_89d146), 2,multiple3);
		lineChartManagerQqZhou.addLine(valueQq, getString(R.string.sensor_g_1), getResources().getColor(R.color.yellow_ffba57), 2,multiple3);
		lineChartManagerQqZhou.addLine(valueQq, getString(R.string.sensor_g_3), getResources().getColor(R.color.sensor_d), 3,multiple3);
		lineChartManagerQqZhou. setChartFillDrawableDev(this,drawables);
		lineChartManagerQqZhou.setMarkerView(this);
		chartqZhou.invalidate();
	}

}
