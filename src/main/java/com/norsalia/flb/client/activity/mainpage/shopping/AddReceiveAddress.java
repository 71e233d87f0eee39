/*
 * Screen where the user enters a new delivery address and submits it. The location comes either
 * from the place picker, reached after the fine-location permission is granted and Play Services
 * are available, or from a building chosen in BuildingListAct. Both come back through
 * onActivityResult into ll or baseBuildBean. checkSave validates the text fields, builds a JSON
 * request with contact fields, fixed region codes, the default flag, coordinates and a building
 * id, and sends it with QueryJsonAsyncTask. A result code "0" closes the screen, and anything else
 * shows the server's description.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.norsalia.flb.client.activity.mainpage.shopping.model.BuildingBean;
import com.norsalia.flb.client.activity.mainpage.shopping.net.AddOrModifyAddressAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.model.AddAddressModel;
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
 * 
 * @ClassName: AddReceiveAddress
 * @Description: 添加收货地址
 */
@SuppressLint("UseSparseArrays")
public class AddReceiveAddress extends BaseActivity implements OnClickListener, AddOrModifyAddressAsyncTask.AddAddresssListener {

	private EditText receiveName;          //收货人名称
	private EditText telNumber;            //收货人电话号码
	private EditText detailAddress;        //收货详细地址
	private Dialog loadingDialog;

	private String receiveNameStr;       //收货人名称
	private String telNumberStr;         //收货人电话号码
	private String detailAddressStr;     //收货详细地址
	private TextView choose_street;        //位置信息

	private EditText wechat_et;
	private CheckBox default_address_check;
	private ChooseBuildingDialog cbd;
	private TextView building_name_txt;
	private TextView building_addr_txt;

	/**
	 * Starts as the placeholder building built in initView and is replaced by the building
	 * returned from BuildingListAct.
	 */
	private BuildingBean baseBuildBean;
	/**
	 * Coordinates of the place picked in the place picker; null until a place is picked, and also
	 * used to open the next picker session at that point.
	 */
	private LatLng ll;

	/**
	 * Request code for the place picker, while the building list is started with request code 1.
	 */
	private static final int PLACE_PICKER_REQUEST = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_receive_address);
		setClickListener(this);
		initBaseView();
		initView();
	}

	//初始化
	private void initView(){
		loadingDialog = Common.LoadingDialog(this);
		setTitleText("添加收货地址");
		showLeftImg(R.drawable.bbs_return);
		receiveName = (EditText) findViewById(R.id.address_user_name_edit);
		telNumber = (EditText) findViewById(R.id.address_user_tel_edit);
		detailAddress = (EditText) findViewById(R.id.address_user_detail_edit);
		choose_street = (TextView) findViewById(R.id.choose_street);

		wechat_et = (EditText) findViewById(R.id.wechat_et);

		choose_street.setOnClickListener(this);
		building_name_txt = (TextView) findViewById(R.id.building_name_txt);
		findViewById(R.id.choose_build_layout).setOnClickListener(this);
		building_addr_txt = (TextView) findViewById(R.id.building_addr_txt);
		default_address_check = (CheckBox) findViewById(R.id.default_address_check);
		findViewById(R.id.save_btn).setOnClickListener(this);
		//初始化建筑物信息
		baseBuildBean = new BuildingBean();
		// The placeholder has id "0", an empty lbs name and a fixed coordinate pair, so submitting
		// without any pick sends buildingId "0", an empty lbs and these coordinates.
		baseBuildBean.setBuildingId("0");
		baseBuildBean.setBuildingName("其他");
		baseBuildBean.setLbsName("");
		baseBuildBean.setLatitude("14.560986");
		baseBuildBean.setLongitude("121.016004");

		building_name_txt.setText(baseBuildBean.getBuildingName());
	}

	/**
	 * String.matches tests the whole string, so this is true only for exactly seven digits with a
	 * nonzero first digit: "1234567" passes, while "0123456" and "123456" fail.
	 */
	public boolean checkPost(String post){
		String reg = "[1-9][0-9]\\d{5}(?!\\d)";
		return post.matches(reg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.title_right_text:
			checkSave();
			break;
		case R.id.choose_street:
		{
			// If the permission is already held, the flow goes straight on; otherwise it is
			// requested with code 1, and onRequestPermissionsResult resumes it.
			String[] permissionStrs = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

			boolean isPermissionGranted= Tools.selfPermissionGrantedReturnBoolean(this,permissionStrs);
			if(isPermissionGranted){
				jumpToChooseStreetActivity();
			}else{
				ActivityCompat.requestPermissions(this,permissionStrs,1);
			}
		}

		break;
		case R.id.choose_build_layout:
			chooseBuilding();
			break;
		case R.id.save_btn:
			checkSave();
			break;
		default:
			break;
		}
	}

	private void jumpToChooseStreetActivity(){
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int statusCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
		// When Play Services are missing or unusable, a dialog offers the building list as the
		// other way to set a location.
		if(statusCode==ConnectionResult.SUCCESS){
			loadPlacePicker();
		}else{
			SimpleCustomDialog scd = new SimpleCustomDialog(AddReceiveAddress.this,R.style.myDialogTheme);
			scd.setContentText(getString(R.string.google_service_notice_str));
			scd.setShowCanBtn(true,"取消", ContextCompat.getColor(AddReceiveAddress.this, org.xtwl.xfjy.base.R.color.middle_gray));
			scd.setShowOkBtn(true,"选择地址");
			scd.setOkBtnClickListener(new SimpleCustomDialog.OkBtnClickListener() {
				@Override
				public void okBtnClick(Object object) {
					chooseBuilding();
				}
			});
			scd.show();
		}
	}

	private void chooseBuilding(){
		Intent intent = new Intent(this,BuildingListAct.class);
		startActivityForResult(intent,1);
	}

	private void loadPlacePicker(){
		PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
		// Bounds with both corners at the last picked point open the picker there; on the first
		// pick no bounds are set and the picker uses its own default.
		if(ll!=null) {
			LatLng ne = ll;
			LatLng sw = ll;
			LatLngBounds bounds = new LatLngBounds(ne, sw);
			builder.setLatLngBounds(bounds);
		}
		// If Play Services fail when the intent is built, the exceptions are only logged and no
		// picker opens.
		try {
			startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
		}catch (GooglePlayServicesRepairableException e){
			e.printStackTrace();
		}catch (GooglePlayServicesNotAvailableException e){
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
			case 1:
				boolean isPermissionGranted =Tools.isAllGranted(this,grantResults);
				// A grant goes on to the picker or the fallback dialog; a denial only tells the user.
				if(isPermissionGranted){
					jumpToChooseStreetActivity();
				}else{
					Tools.showToast(getApplicationContext(),"未获取到定位权限");
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode){
			case PLACE_PICKER_REQUEST:
				if (resultCode == RESULT_OK) {
					// A new place clears the house-number field, and the street label takes the
					// place's address, which checkSave later sends as lbsName.
					Place place = PlacePicker.getPlace(this, data);
					ll = place.getLatLng();
					detailAddress.setText("");
					choose_street.setText(place.getAddress().toString());
				}
				break;
		}

		// The building list reports its choice through result code 1 with a serialized
		// BuildingBean under "buildBean".
		switch (resultCode){
			case 1:
				baseBuildBean = (BuildingBean) data.getExtras().getSerializable("buildBean");

				building_name_txt.setText(baseBuildBean.getBuildingName());
				// A building without an lbs name shows the prompt string instead of an empty
				// address line.
				if(baseBuildBean.getLbsName()==null || baseBuildBean.getLbsName().equals("")) {
					building_addr_txt.setText(getString(R.string.choose_building_str));
				}else{
					building_addr_txt.setText(baseBuildBean.getLbsName());
				}
				break;
		}
	}

	private void checkSave() {
		receiveNameStr = receiveName.getText().toString();
		telNumberStr = telNumber.getText().toString();
		detailAddressStr = detailAddress.getText().toString();

		String info = null;

		// Checks stop at the first failure, in the order name, phone, house number, Chinese
		// characters in the house number, then location, and that one message is shown as a toast.
		if (receiveNameStr.equals("")) {
			info = "请输入收货人姓名";
		}else if (telNumberStr.equals("")){
			info = "请输入收货人电话";
		}else if(detailAddressStr.equals("")){
			info = "请输入门牌号";
		}else if(CommonApplication.isContainChinese(detailAddressStr)){
			info = "门牌号中不能有中文";
		}else if(ll==null && baseBuildBean ==null){
			info = "请选择街道信息或选择地址";
		}

		if((info!=null && !info.equals(""))){
			Toast.makeText(AddReceiveAddress.this, info, Toast.LENGTH_SHORT).show();
		}else{
			RequestModel rm = new RequestModel(XFJYUtils.ADDRESS_MODULAY,XFJYUtils.AddAddress);
			Map<String,Object> params = new HashMap<>();
			params.put("token",CommonApplication.USER_KEY);
			params.put("province",XFJYUtils.PROVICE_CODE);
			params.put("city",XFJYUtils.CITY_CODE);
			params.put("area",XFJYUtils.AREA_CODE);
			if(default_address_check.isChecked()){
				params.put("isDefault","0");//地址是否为默认 0：默认 1：否
			}else{
				params.put("isDefault","1");//地址是否为默认 0：默认 1：否
			}

			params.put("weChat",wechat_et.getText().toString());
			params.put("userTel",telNumber.getText().toString());
			params.put("userName",receiveName.getText().toString());

			// With only a picked place, lbsName and its double coordinates are sent. With only a
			// building, lbs and the building's string coordinates are sent. With both, both names
			// are sent with the picked place's coordinates.
			if(ll !=null && baseBuildBean ==null){
				params.put("lbsName",choose_street.getText().toString());
				params.put("longitude",ll.longitude);
				params.put("latitude",ll.latitude);
			}else if (baseBuildBean !=null && ll ==null){
				params.put("lbs",baseBuildBean.getLbsName());
				params.put("longitude",baseBuildBean.getLongitude());
				params.put("latitude",baseBuildBean.getLatitude());
			}else{
				params.put("lbsName",choose_street.getText().toString());
				params.put("lbs",baseBuildBean.getLbsName());
				params.put("longitude",ll.longitude);
				params.put("latitude",ll.latitude);
			}

			if(baseBuildBean !=null){
				params.put("buildingId",baseBuildBean.getBuildingId());
			}else{
				params.put("buildingId","0");
			}
			params.put("houseNum",detailAddress.getText().toString());


			rm.setParam(params);

			QueryJsonAsyncTask qja = new QueryJsonAsyncTask(new QueryJsonAsyncTask.OnGetResultListener() {
				@Override
				public void onGetResult(String rv) {
					// The reply is parsed into ResultModel, and resultcode "0" counts as success
					// and closes the screen; any other code shows resultdesc.
					ResultModel rm = JSON.parseObject(rv,ResultModel.class);

					if(rm.getResultcode().equals("0")){
						Tools.showToast(AddReceiveAddress.this,"地址添加成功");
						finish();
					}else{
						Tools.showToast(AddReceiveAddress.this,rm.getResultdesc());
					}
				}

				@Override
				public void onReturnNullFail() {
					// A null reply or a network failure only shows a generic message and keeps the
					// screen open, so the user can submit again.
					Tools.showToast(AddReceiveAddress.this,getString(R.string.operate_error));
				}

				@Override
				public void onNetFail() {
					Tools.showToast(AddReceiveAddress.this,getString(R.string.network_error));
				}
			});

			qja.execute(JSON.toJSONString(rm));
		}
	}

	@Override
	public void addAddressResult(AddAddressModel addAddressModel) {
		if(addAddressModel.getResultcode().equals("0")){
			Tools.showToast(AddReceiveAddress.this,"地址添加成功！");
			finish();
		}else{
			Toast.makeText(AddReceiveAddress.this, addAddressModel.getResultdes(), Toast.LENGTH_SHORT).show();
		}
	}

}
