/*
 * Shows the user's delivery addresses as inflated rows in a vertical layout and lets the user
 * open, pick or add one. Each onResume, and each child result with code 1, calls getUserAddress.
 * That method posts the token-bearing request through QueryJsonAsyncTask and, on result code "0",
 * hands the list to setAddressList to rebuild the rows. Each row carries its model as the view
 * tag, and the row click listener reads it back. Depending on the address's coordinates and on
 * jumpType, the listener either opens ShoppingAddressManage for that address or returns the model
 * to the caller.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norsalia.flb.client.activity.mainpage.model.RequestModel;
import com.norsalia.flb.client.activity.mainpage.net.QueryJsonAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.AddReceiveAddress;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingAddressManage;
import com.norsalia.flb.client.activity.mainpage.user.model.AddressListModel;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址列表
 */
@SuppressLint("InflateParams")
public class UserAddress extends BaseActivity implements View.OnClickListener {
    private Button addAddressBtn;
    private LinearLayout addressLayout;
    private LayoutInflater mInflater;

    /**
     * Created once in onCreate and reused for every load. Each of the three request callbacks
     * dismisses it, so it does not stay up after a response or a failure.
     */
    private Dialog loadingDialog;

    private int fromNum = 0;
    private int toNum = 10000;
    /**
     * Overwritten in onCreate from the "jumpType" extra; Bundle.getInt gives 0 when the key is
     * absent, so the initial 1 holds only until then. A value of 1 makes a row tap open the manage
     * page. Any other value makes a tap on a usable row select it and return it.
     */
    private int jumpType = 1; // 跳转方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_address);
        loadingDialog = Common.LoadingDialog(this);
        jumpType = getIntent().getExtras().getInt("jumpType");
        mInflater = LayoutInflater.from(this);
        setClickListener(this);
        initBaseView();
        initView();
    }

    // 获取收货地址列表
    private void getUserAddress() {
        // Shown before the request; every one of the listener's three paths closes it again.
        Tools.showLoadingDialog(loadingDialog);

        RequestModel rm = new RequestModel(XFJYUtils.ADDRESS_MODULAY, XFJYUtils.QUERY_ADDRESS_LIST);
        Map<String, Object> params = new HashMap<String, Object>();
        // The session token is the only parameter. The whole request model is serialized to JSON
        // and passed as the task's single argument.
        params.put("token", CommonApplication.USER_KEY);
        rm.setParam(params);
        QueryJsonAsyncTask qja = new QueryJsonAsyncTask(new QueryJsonAsyncTask.OnGetResultListener() {

            @Override
            public void onReturnNullFail() {
                Tools.dismissLoadingDialog(loadingDialog);
                Tools.showToast(UserAddress.this, getString(R.string.return_null_error));
            }

            @Override
            public void onNetFail() {
                Tools.dismissLoadingDialog(loadingDialog);
                Tools.showToast(UserAddress.this, getString(R.string.network_error));
            }

            @Override
            public void onGetResult(String result) {
                // A resultcode of "0" means success, and the nested list is rendered. Any other
                // code shows the server's resultdesc and leaves the current rows in place.
                AddressListModel addressListModel = JSON.parseObject(result, AddressListModel.class);
                if (addressListModel.getResultcode().equals("0")) {
                    setAddressList(addressListModel.getData().getList());
                } else {
                    Tools.showToast(UserAddress.this, addressListModel.getResultdesc());
                }
                Tools.dismissLoadingDialog(loadingDialog);
            }
        });
        qja.execute(JSON.toJSONString(rm));

    }

    /**
     * 初始化页面参数
     */
    private void initView() {
        setTitleText("收货地址");
        showLeftImg(R.drawable.bbs_return);
        addAddressBtn = (Button) findViewById(R.id.add_address_btn);
        addressLayout = (LinearLayout) findViewById(R.id.address_list_layout);
        addAddressBtn.setOnClickListener(this);
    }

    /**
     * 设置用户地址列表
     *
     * @param t_simpleUserAddressLst
     */
    public void setAddressList(List<AddressListModel.DataBean.AddressListBean> t_simpleUserAddressLst) {
        // Clearing first makes each reload replace the rows rather than append to them.
        addressLayout.removeAllViews();
        // A null or empty list produces one centered placeholder text and no rows.
        if (t_simpleUserAddressLst == null
                || t_simpleUserAddressLst.size() == 0) {
            TextView text = new TextView(this);
            text.setText(getResources().getString(R.string.no_address_text));
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            text.setGravity(Gravity.CENTER);
            addressLayout.addView(text);
            return;
        }

        for (int i = 0; i < t_simpleUserAddressLst.size(); i++) {
            final AddressListModel.DataBean.AddressListBean addressModel = t_simpleUserAddressLst
                    .get(i);
            // An address counts as usable only when latitude and longitude are both non-null and
            // non-empty. The flag is written onto the model, so the click listener sees the same
            // decision when it reads the model back from the tag.
            if (addressModel.getLatitude() != null
                    && !addressModel.getLatitude().equals("")
                    && addressModel.getLongitude() != null
                    && !addressModel.getLongitude().equals(""))
                addressModel.setEnable(true);
            else
                addressModel.setEnable(false);
            View view = mInflater.inflate(R.layout.address_item, null);
            view.setId(0);
            // The tag is how the click listener gets this row's model back without keeping a
            // separate list.
            view.setTag(addressModel);
            TextView reset_txt = (TextView) view.findViewById(R.id.reset_txt);
            TextView userNameText = (TextView) view
                    .findViewById(R.id.user_name);
            TextView user_phone = (TextView) view
                    .findViewById(R.id.user_phone);
            TextView user_address = (TextView) view
                    .findViewById(R.id.user_address);
            CheckBox address_checkbox = (CheckBox) view
                    .findViewById(R.id.address_checkbox);

            userNameText.setText(addressModel.getUserName());
            user_phone.setText(addressModel.getUserTel());

            // The reset hint appears only on rows without coordinates.
            if (addressModel.isEnable())
                reset_txt.setVisibility(View.GONE);
            else
                reset_txt.setVisibility(View.VISIBLE);

            // An isDefault of "0" marks the default address: its checkbox is shown checked and its
            // text gets the 【默认】 prefix. Other rows keep the checkbox's space but hide it.
            if (addressModel.getIsDefault().equals("0")) {
                address_checkbox.setVisibility(View.VISIBLE);
                address_checkbox.setChecked(true);
                // The address text is the house number followed by lbsName when that is non-empty,
                // otherwise by buildingName. For example, house number 3 with an empty lbsName and
                // building name B gives 3B.
                if (addressModel.getLbsName() != null
                        && !addressModel.getLbsName().equals(""))
                    user_address.setText("【默认】" + addressModel.getHouseNum()
                            + addressModel.getLbsName());
                else
                    user_address.setText("【默认】" + addressModel.getHouseNum()
                            + addressModel.getBuildingName());
            } else {
                address_checkbox.setVisibility(View.INVISIBLE);
                address_checkbox.setChecked(false);
                if (addressModel.getLbsName() != null
                        && !addressModel.getLbsName().equals(""))
                    user_address.setText(addressModel.getHouseNum()
                            + addressModel.getLbsName());
                else
                    user_address.setText(addressModel.getHouseNum()
                            + addressModel.getBuildingName());
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressListModel.DataBean.AddressListBean tempAddressModel = (AddressListModel.DataBean.AddressListBean) v
                            .getTag();
                    // A row without coordinates always opens the manage page (with its addressId),
                    // whatever jumpType is. A usable row opens that page when jumpType is 1.
                    // Otherwise it hands the model back with result code 1.
                    if(tempAddressModel.isEnable()) {
                        if (jumpType == 1) {
                            Intent addAddressIntent = new Intent(
                                    UserAddress.this,
                                    ShoppingAddressManage.class);
                            addAddressIntent.putExtra("addressId",
                                    tempAddressModel.getAddressId());
                            // Request code 1 is used; when the manage page returns result code 1,
                            // onActivityResult reloads the list.
                            CommonApplication.startActvityResultWithAnim(UserAddress.this, addAddressIntent, 1);
                        }else{
                            Intent data = new Intent();
                            data.putExtra("userAddressModel", tempAddressModel);
                            // The caller receives result code 1 with the model stored under
                            // "userAddressModel" when this screen is used as a picker.
                            UserAddress.this.setResult(1, data);
                            UserAddress.this.finish();
                        }
                    }else{
                        Intent addAddressIntent = new Intent(
                                UserAddress.this,
                                ShoppingAddressManage.class);
                        addAddressIntent.putExtra("addressId",
                                tempAddressModel.getAddressId());
                        CommonApplication.startActvityResultWithAnim(UserAddress.this, addAddressIntent, 1);
                    }
                }
            });

            addressLayout.addView(view);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img:
                // 返回上级页面
                finish();
                break;
            // Opened without a request code, so changes made there are picked up by the reload in
            // onResume rather than by onActivityResult.
            case R.id.title_right_text:
                // 管理地址列表
                Intent manageIntent = new Intent(UserAddress.this,
                        ShoppingAddressManage.class);
                CommonApplication.startActvityWithAnim(this, manageIntent);
                break;
            case R.id.add_address_btn:
                // 转跳到添加地址页面
                Intent addAddressIntent = new Intent(UserAddress.this,
                        AddReceiveAddress.class);
                // Started for a result so that result code 1 from the add page triggers a reload.
                CommonApplication.startActvityResultWithAnim(this, addAddressIntent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 reloads. The request code is not checked, so any child that returns 1
        // causes a refresh.
        switch (resultCode) {
            case 1:
                // 刷新
                getUserAddress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display after onCreate and again on each return to the foreground, so
        // the list is fetched every time the screen becomes visible.
        getUserAddress();
    }
}
