/*
 * Loads one saved delivery address by the id in the launching intent, shows it in an edit form,
 * and lets the user save changes or delete the address through JSON requests sent with
 * QueryJsonAsyncTask. onCreate reads addressId, and initView binds the views and calls
 * queryAddressById. That query's success callback stores userAddressModel and calls
 * setAddressInfo, which fills the form, builds baseBuildBean and only then wires the save button.
 * The location can come from two places: the PlacePicker result sets ll and the street text, and
 * the building list result replaces baseBuildBean. modifyAddress sends ll when it is set and falls
 * back to the building's coordinates otherwise.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.norsalia.flb.client.activity.mainpage.model.RequestModel;
import com.norsalia.flb.client.activity.mainpage.net.QueryJsonAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.model.AddressResultModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.BuildingBean;
import com.norsalia.flb.client.activity.mainpage.shopping.net.DeleteAddressAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.model.AddressListModel;
import com.norsalia.flb.client.activity.mainpage.user.model.ResultModel;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.view.ChooseBuildingDialog;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改、删除收货地址页面
 *
 */
public class ShoppingAddressManage extends BaseActivity implements View.OnClickListener, DeleteAddressAsyncTask.DeleteAddresssListener {
	/**
	 * Id of the address being edited, taken from the intent extras and sent with the query, update
	 * and delete requests.
	 */
	private String addressId;
	private TextView building_name_txt;
	private TextView building_addr_txt;
	private TextView choose_street;
	private CheckBox default_address_check;
	private EditText nameEdit;
	private EditText mobile_number;
	private EditText wechat_et;
	private EditText address_detail;
	/**
	 * Street coordinates, restored from the saved address when it has an lbsName or set by the
	 * place picker; when non-null they take precedence over the building coordinates on save.
	 */
	private LatLng ll;

	private TextView save_btn;
	/**
	 * Current building choice. It is null until the query succeeds, is created in setAddressInfo,
	 * and is replaced by the building list result.
	 */
	private BuildingBean baseBuildBean;
	/**
	 * Server copy of the address; it stays null until queryAddressById succeeds, and delete clicks
	 * are ignored while it is null.
	 */
	private AddressListModel.DataBean.AddressListBean userAddressModel;
	private Dialog loadingDialog;
	private ChooseBuildingDialog cbd;

	  /**
	   * Request code for the place picker; onActivityResult compares requestCode against it.
	   */
	  private static final int PLACE_PICKER_REQUEST = 3;	//点击选择街道跳转意图方式调用
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry an extras bundle; without one this call throws before
		// the layout is set.
		addressId = this.getIntent().getExtras().getString("addressId");
		setContentView(R.layout.shopping_address_manage);
		setClickListener(this);
		initBaseView();
		initView();
	}

	private void initView() {
		// Created here so that queryAddressById, called at the end of initView, can show it.
		loadingDialog = Common.LoadingDialog(this);
		// The right title text is the delete action, handled in onClick's title_right_text case.
		showLeftImgAndRightText(R.drawable.bbs_return, "删除");
		setTitleText("收货地址管理");
		building_name_txt = (TextView) findViewById(R.id.building_name_txt);
		building_addr_txt = (TextView) findViewById(R.id.building_addr_txt);
		this.findViewById(R.id.choose_build_layout).setOnClickListener(this);
		choose_street = (TextView) findViewById(R.id.choose_street);
		choose_street.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.name);
		wechat_et = (EditText) findViewById(R.id.wechat_et);
		mobile_number = (EditText) findViewById(R.id.mobile_number);
		address_detail = (EditText) findViewById(R.id.addr_detail_edit);
		save_btn = (TextView) findViewById(R.id.save_btn);
		default_address_check = (CheckBox) findViewById(R.id.default_address_check);
		// 通过地址ID查询地址
		queryAddressById();
	}

	/**
	 * Runs only from the query's success callback. isDefault "0" counts as the default address. A
	 * missing buildingId falls back to id "0", name "其他" and fixed coordinates, so baseBuildBean
	 * always holds coordinates for modifyAddress.
	 */
	private void setAddressInfo() {
		if (userAddressModel != null) {
			// getIsDefault must be non-null here; when it is not "0" the checkbox keeps the state
			// the layout gives it.
			if (userAddressModel.getIsDefault().equals("0")) {
				default_address_check.setChecked(true);
				default_address_check.setText("当前为默认地址");
			}

			if (userAddressModel.getLbsName() != null && !userAddressModel.getLbsName().equals("")) {
				// Latitude and longitude strings must parse as numbers, otherwise Double.valueOf
				// throws inside the network callback.
				ll = new LatLng(Double.valueOf(userAddressModel.getLatitude()), Double.valueOf(userAddressModel.getLongitude()));
			}

			// Saving is wired only after a successful load, so taps on save before then do
			// nothing.
			save_btn.setOnClickListener(this);
			baseBuildBean = new BuildingBean();
			if (userAddressModel.getBuildingId() != null && !userAddressModel.getBuildingId().equals("")) {
				baseBuildBean.setBuildingId(userAddressModel.getBuildingId());
				if (userAddressModel.getBuildingName() != null && !userAddressModel.getBuildingName().equals("")) {
					baseBuildBean.setBuildingName(userAddressModel.getBuildingName());
				} else
					baseBuildBean.setBuildingName("其他");
				baseBuildBean.setLatitude(userAddressModel.getLatitude());
				baseBuildBean.setLongitude(userAddressModel.getLongitude());
				baseBuildBean.setLbsName(userAddressModel.getLbsName());
			} else {
				baseBuildBean.setBuildingId("0");
				baseBuildBean.setBuildingName("其他");
				baseBuildBean.setLatitude("31.910898");
				baseBuildBean.setLongitude("120.281953");
				baseBuildBean.setLbsName("");
			}
			wechat_et.setText(userAddressModel.getWeChat());
			building_name_txt.setText(baseBuildBean.getBuildingName());
			// An empty lbs shows the "choose building" prompt instead of a blank line.
			if (userAddressModel.getLbs() != null && !userAddressModel.getLbs().equals("")) {
				building_addr_txt.setText(userAddressModel.getLbs());
			} else {
				building_addr_txt.setText(getString(R.string.choose_building_str));
			}
			nameEdit.setText(userAddressModel.getUserName());
			mobile_number.setText(userAddressModel.getUserTel());
			address_detail.setText(userAddressModel.getHouseNum());
			if (userAddressModel != null ) {
				// A literal "null" street name is treated like an empty one, so the prompt text is
				// shown instead.
				if(userAddressModel.getLbsName() != null && !userAddressModel.getLbsName().equals("") && !userAddressModel.getLbsName().equals("null")){
					choose_street.setText(userAddressModel.getLbsName());
				}else if(userAddressModel.getLbsName() != null && !userAddressModel.getLbsName().equals("") && !userAddressModel.getLbsName().equals("null")){
					choose_street.setText(userAddressModel.getLbsName());
				}else {
					choose_street.setText(getString(R.string.choose_addr_str));
				}
			} else {
				choose_street.setText(getString(R.string.choose_addr_str));
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.choose_build_layout: {

				this.chooseBuilding();

			}
			break;
			case R.id.title_left_img:
				this.finish();
				break;
			case R.id.title_right_text: {
				if (addressId != null && userAddressModel != null) {
					deleteAddress();
				}

			}
			break;
			case R.id.save_btn: {

				modifyAddress();

			}
			break;
			case R.id.choose_street: {
				// Opening the map needs fine location; the request code 1 here matches the case 1
				// branch in onRequestPermissionsResult.
				String[] permissionStrs = {Manifest.permission.ACCESS_FINE_LOCATION};
				boolean isPermissionGranted = Tools.selfPermissionGrantedReturnBoolean(this, permissionStrs);

				if (isPermissionGranted) {
					jumpToChooseStreetActivity();
				} else {
					ActivityCompat.requestPermissions(this, permissionStrs, 1);
				}
			}
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int grantResults[]){
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
			case 1:
				// On grant the map opens at once; on denial only a toast is shown and nothing else
				// changes.
				if(Tools.isAllGranted(this, grantResults)){
					jumpToChooseStreetActivity();
				}else{
					// 提示用户权限
					Tools.showToast(getApplicationContext(), "未获取到定位权限");
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	/** 跳转打开googleMap页面*/
	private void jumpToChooseStreetActivity(){
		// The place picker needs Google Play services; without them the dialog offers the building
		// list as the alternative way to set a location.
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int statusCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
		if(statusCode == ConnectionResult.SUCCESS){
			loadPlacePicker();
		}else{
			SimpleCustomDialog scd = new SimpleCustomDialog(this, R.style.myDialogTheme);
			scd.setContentText(getString(R.string.google_service_notice_str));
			scd.setShowCanBtn(true, "取消", ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.middle_gray));
			scd.setShowOkBtn(true, "选择地址");
			scd.setOkBtnClickListener(new SimpleCustomDialog.OkBtnClickListener() {
				@Override
				public void okBtnClick(Object object) {
					chooseBuilding();
				}
			});
			scd.show();
		}
	}

	/**
	 * 选择楼栋
	 */
	private void chooseBuilding() {

		// The building list's reply is recognised in onActivityResult by a result code of 1
		// carrying a "buildBean" extra.
		Intent intent = new Intent(this, BuildingListAct.class);
		startActivityForResult(intent, 1);

	}

	private void loadPlacePicker() {
		PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
		//如果有地址，则显示页面中心为地址中心   没有则默认
		if (ll!=null){
			// A box whose two corners are both ll has zero size, which centres the picker on the
			// saved point.
			builder.setLatLngBounds(new LatLngBounds(ll,ll));
		}

		// If building the intent fails, the exception is only printed and the user sees nothing.
		try {
			startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
		} catch (GooglePlayServicesRepairableException
				| GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除地址
	 */
	private void deleteAddress() {
		// Only a non-default address is sent for deletion; the default one ("0") gets a toast
		// instead.
		if (!userAddressModel.getIsDefault().equals("0")) {
			Tools.showLoadingDialog(loadingDialog);
			RequestModel rm = new RequestModel(XFJYUtils.ADDRESS_MODULAY, XFJYUtils.DELETE_ADDRESS);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("token", CommonApplication.USER_KEY);
			params.put("addressId", addressId);
			rm.setParam(params);

			// Every callback path dismisses the loading dialog shown above, and success closes the
			// screen.
			QueryJsonAsyncTask qja = new QueryJsonAsyncTask(new QueryJsonAsyncTask.OnGetResultListener() {
				@Override
				public void onGetResult(String result) {

					// resultcode "0" means success; any other code shows the server's resultdesc.
					ResultModel resultModel = JSON.parseObject(result, ResultModel.class);
					if (resultModel.getResultcode().equals("0")) {
						Tools.showToast(ShoppingAddressManage.this, "地址删除成功");
						ShoppingAddressManage.this.finish();
					} else {
						Tools.showToast(ShoppingAddressManage.this, resultModel.getResultdesc());
					}
					Tools.dismissLoadingDialog(loadingDialog);
				}

				@Override
				public void onReturnNullFail() {
					Tools.showToast(ShoppingAddressManage.this, getString(R.string.return_null_error));
					Tools.dismissLoadingDialog(loadingDialog);
				}

				@Override
				public void onNetFail() {
					Tools.showToast(ShoppingAddressManage.this, getString(R.string.network_error));
					Tools.dismissLoadingDialog(loadingDialog);
				}
			});

			qja.execute(JSON.toJSONString(rm));
		} else {
			Toast.makeText(this, "不允许删除默认收货地址", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 修改地址
	 */
	private void modifyAddress() {
		String telPhone = mobile_number.getText().toString();
		String nameEditStr = nameEdit.getText().toString();
		String addressDetailStr = address_detail.getText().toString();
		// The checks run in order and the first failure sets info, so only one message is shown;
		// for example, an empty name wins over an empty phone.
		String info = null;
		if (nameEditStr.equals("")) {
			info = "请输入收货人姓名";
		} else if (telPhone.equals("")) {
			info = "请输入收货人电话";
		} else if (addressDetailStr.equals("")) {
			info = "请输入门牌号";
		} else if (CommonApplication.isContainChinese(addressDetailStr)) {
			info = "门牌号中不能有中文";
		} else if(ll == null && baseBuildBean == null) {
			info = "请选择街道信息或选择地址";
		}

		if (info != null && !info.equals("")) {
			Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
		} else {
			RequestModel rm = new RequestModel(XFJYUtils.ADDRESS_MODULAY, XFJYUtils.UPDATE_ADDRESS);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("token", CommonApplication.USER_KEY);
			params.put("addressId", addressId);
			params.put("province", XFJYUtils.PROVICE_CODE);
			params.put("city", XFJYUtils.CITY_CODE);
			params.put("area", XFJYUtils.AREA_CODE);
			// A ticked box sends "0", the same value setAddressInfo reads as default; unticked
			// sends "1".
			if(default_address_check.isChecked()) {
				params.put("isDefault", "0");
			} else {
				params.put("isDefault", "1");
			}
			params.put("userTel", telPhone);
			params.put("userName", nameEditStr);
			// With a picked street, the street label text and the picked coordinates are sent.
			// Otherwise lbsName is empty and the building's latitude and longitude strings are
			// used; for a building-less address these are the fallback values set in
			// setAddressInfo.
			if (ll != null) {
				params.put("lbsName", choose_street.getText().toString());//需要传上街道信息
				params.put("longitude", ll.longitude);
				params.put("latitude", ll.latitude);
			} else {
				params.put("lbsName", "");
				params.put("longitude", baseBuildBean.getLongitude());
				params.put("latitude", baseBuildBean.getLatitude());
			}
				// Without a building, "0" is sent, the same id setAddressInfo uses for "其他".
				if (baseBuildBean != null) {
					params.put("buildingId", baseBuildBean.getBuildingId());
				} else {
					params.put("buildingId", "0");
				}

			params.put("weChat", wechat_et.getText().toString());
			params.put("houseNum", addressDetailStr);
			rm.setParam(params);
			// No loading dialog is shown for the update, so these callbacks only show toasts;
			// success closes the screen.
			QueryJsonAsyncTask qja = new QueryJsonAsyncTask(new QueryJsonAsyncTask.OnGetResultListener() {
				@Override
				public void onGetResult(String rv) {

					ResultModel rm = JSON.parseObject(rv, ResultModel.class);
					if (rm.getResultcode().equals("0")) {
						Tools.showToast(ShoppingAddressManage.this, "地址修改成功");
						ShoppingAddressManage.this.finish();
					} else {
						Tools.showToast(ShoppingAddressManage.this, rm.getResultdesc());
					}

				}

				@Override
				public void onReturnNullFail() {
					Tools.showToast(ShoppingAddressManage.this, getString(R.string.operate_error));

				}

				@Override
				public void onNetFail() {
					Tools.showToast(ShoppingAddressManage.this, getString(R.string.network_error));

				}
			});

			qja.execute(JSON.toJSONString(rm));
		}
	}

	@Override
	public void deleteAddressResult(String resultCode) {
		if (resultCode.equals("0")) {
			Toast.makeText(this, "地址删除成功！", Toast.LENGTH_SHORT).show();
			ShoppingAddressManage.this.finish();
		} else {
			Toast.makeText(this, "地址删除失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The picked place replaces ll and the street label, and the house number is cleared
		// because it belonged to the previous street.
		if (requestCode == PLACE_PICKER_REQUEST) {
			if (resultCode == RESULT_OK) {
				Place place = PlacePicker.getPlace(this, data);
				ll = place.getLatLng();
				address_detail.setText(""); //选择地址回来 该门牌号清空
				choose_street.setText(place.getAddress().toString());//回传地址
			}
		}

		// The switch uses the result code, so any returning activity that reports 1 must supply a
		// non-null intent with a "buildBean" extra.
		switch (resultCode) {
			 //选择楼栋回传
			case 1: {
				baseBuildBean = (BuildingBean) data.getExtras().getSerializable("buildBean");
				building_name_txt.setText(baseBuildBean.getBuildingName());
				// An empty building lbsName shows the "choose building" prompt in the address
				// line.
				if (baseBuildBean.getLbsName() != null && !baseBuildBean.getLbsName().equals("")) {
					building_addr_txt.setText(baseBuildBean.getLbsName());
				} else
					building_addr_txt.setText(getString(R.string.choose_building_str));
			}
			break;
		}
	}

	/**
	 * 通过ID查询地址
	 */
	private void queryAddressById() {
		// The dialog stays up until one of the three callbacks below dismisses it.
		Tools.showLoadingDialog(loadingDialog);
		RequestModel rm = new RequestModel(XFJYUtils.ADDRESS_MODULAY, XFJYUtils.QueryAddress);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", CommonApplication.USER_KEY);
		params.put("addressId", addressId);
		rm.setParam(params);

		QueryJsonAsyncTask qja = new QueryJsonAsyncTask(new QueryJsonAsyncTask.OnGetResultListener() {
			@Override
			public void onGetResult(String result) {
				// On resultcode "0", the data becomes userAddressModel and the form is filled;
				// otherwise the form stays empty and save stays unwired.
				AddressResultModel addressModel =  JSON.parseObject(result, AddressResultModel.class);
				if (addressModel.getResultcode().equals("0")) {
					userAddressModel = addressModel.getData();
					setAddressInfo();
				} else {
					Tools.showToast(ShoppingAddressManage.this, addressModel.getResultdesc());
				}
				Tools.dismissLoadingDialog(loadingDialog);
			}

			@Override
			public void onReturnNullFail() {
				Tools.showToast(ShoppingAddressManage.this, getString(R.string.return_null_error));
				Tools.dismissLoadingDialog(loadingDialog);
			}

			@Override
			public void onNetFail() {
				Tools.showToast(ShoppingAddressManage.this, getString(R.string.network_error));
				Tools.dismissLoadingDialog(loadingDialog);
			}
		});

		qja.execute(JSON.toJSONString(rm));
	}
}
