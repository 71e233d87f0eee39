/*
 * Screen where a merchant enters a password to open the shop's order list and then taps orders to
 * mark them printed. onCreate reads the account and ShoplegalModel from the Intent and wires the
 * button and list. Login sends the password's MD5 with the account and shop key through
 * UserSubmitAsyncTask; on code "0" showOrders copies the reply's orders array into the orders
 * field and showLines draws it. Tapping a row sends its order code through UpdatePrintStuAsyncTask
 * and, on success, redraws.
 */
package com.norsalia.flb.client.activity.user.company;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.user.model.ShoplegalModel;
import com.norsalia.flb.client.activity.mainpage.user.net.UserSubmitAsyncTask;
import com.norsalia.flb.client.activity.user.company.model.PrintDetailModel;
import com.norsalia.flb.client.activity.user.company.model.PrintGoodsModel;
import com.norsalia.flb.client.activity.user.company.print.UpdatePrintStuAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.FileUtils;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;

/**
 * 商家登录: the merchant enters the account's password to manage the shop's orders. Once it is
 * checked, the shop's orders are listed; tapping one marks its ticket as printed.
 */
public class InputPasswordActivity extends BaseActivity implements View.OnClickListener {
	private String account;
	private ShoplegalModel shoplegalModel;
	private EditText passwordEdit;
	private ListView orderList;
	private TextView emptyText;
	/**
	 * Backs the rows by position: showLines builds one line per entry in the same order, so
	 * orders.get(position) maps a tapped row to its model. It is cleared and refilled, never
	 * replaced.
	 */
	private final ArrayList<PrintDetailModel> orders = new ArrayList<PrintDetailModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_input_password);
		// Registers this activity with BaseActivity so a tap on the title's left image reaches
		// onClick, which closes the screen.
		setClickListener(this);
		initBaseView();
		showLeftImg(R.drawable.bbs_return);
		setTitleText("商家订单管理");
		account = getIntent().getStringExtra("account");
		shoplegalModel = (ShoplegalModel) getIntent().getSerializableExtra("shoplegalModel");
		((TextView) findViewById(R.id.company_account_text)).setText("商家账号：" + (account == null ? "" : account));
		passwordEdit = (EditText) findViewById(R.id.company_password_edit);
		orderList = (ListView) findViewById(R.id.company_order_list);
		emptyText = (TextView) findViewById(R.id.company_order_empty);
		findViewById(R.id.company_login_btn).setOnClickListener(this);
		orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				markPrinted(orders.get(position));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.company_login_btn:
			String password = passwordEdit.getText().toString();
			// Only an empty password is stopped here; whitespace-only input is still hashed and
			// sent.
			if (password.equals("")) {
				Tools.showToast(this, "请输入密码");
				break;
			}
			// A missing shoplegalModel extra gives an empty shop key instead of a
			// NullPointerException.
			String shopKey = shoplegalModel == null ? "" : shoplegalModel.getShopkey();
			UserSubmitAsyncTask task = new UserSubmitAsyncTask(this, XFJYUtils.shopLoginUrl(account, FileUtils.getInstance().md5(password), shopKey));
			task.setSubmitListener(new UserSubmitAsyncTask.SubmitListener() {
				@Override
				public void submitResult(String resultCode, String resultDesc, String json) {
					// resultCode is never null here, since UserSubmitAsyncTask maps a missing code
					// to "" and a network failure to "-1".
					if (resultCode.equals("0")) {
						// On "0" json holds the full reply, so parseObject has text to read; a
						// reply without orders gives a null array, which showOrders turns into an
						// empty list.
						showOrders(JSON.parseObject(json).getJSONArray("orders"));
					} else if (resultCode.equals("-1")) {
						Tools.showToast(InputPasswordActivity.this, getString(R.string.network_error));
					} else {
						// Other codes show the server's text, or a fixed wrong-password message
						// when resultdesc is absent.
						Tools.showToast(InputPasswordActivity.this, resultDesc == null ? "密码错误" : resultDesc);
					}
				}
			});
			task.execute();
			break;
		default:
			break;
		}
	}

	private void showOrders(JSONArray rows) {
		// Cleared first so a second successful login replaces the list instead of appending to it.
		orders.clear();
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				JSONObject row = rows.getJSONObject(i);
				PrintDetailModel model = new PrintDetailModel();
				model.setOrderCode(row.getString("ordercode"));
				model.setPrintTitle(row.getString("shopname"));
				model.setBuyerName(row.getString("username"));
				model.setBuyerAddress(row.getString("address"));
				model.setBuyerTelephone(row.getString("tel"));
				model.setTotalPrice(row.getString("totalprice"));
				model.setRemark(row.getString("remark"));
				model.setPrintStatus(row.getString("printstatus"));
				JSONArray goods = row.getJSONArray("goods");
				// A row whose goods array is missing still becomes an order, just with no goods
				// lines.
				for (int j = 0; goods != null && j < goods.size(); j++) {
					JSONObject g = goods.getJSONObject(j);
					PrintGoodsModel goodsModel = new PrintGoodsModel();
					goodsModel.setGoodsName(g.getString("goodsname"));
					goodsModel.setGoodsNum(g.getString("num"));
					goodsModel.setGoodsTotal(g.getString("total"));
					model.getGoodsDetails().add(goodsModel);
				}
				orders.add(model);
			}
		}
		showLines();
	}

	private void showLines() {
		// The first visible row is saved before the adapter is replaced and restored after, so
		// marking an order keeps the list near the same scroll position.
		int first = orderList.getFirstVisiblePosition();
		ArrayList<String> lines = new ArrayList<String>();
		for (PrintDetailModel model : orders) {
			// printstatus "1" shows as printed and any other value, null included, as not printed;
			// e.g. code A1 at 12.50 with status "1" reads "A1  ￥12.50  已打印".
			lines.add(model.getOrderCode() + "  ￥" + model.getTotalPrice() + ("1".equals(model.getPrintStatus()) ? "  已打印" : "  未打印"));
		}
		orderList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
		orderList.setSelection(first);
		// The empty notice shows whenever orders is empty, including after a successful login that
		// returned no orders.
		emptyText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * model is final so the callback can update the same object held in orders, which showLines
	 * then redraws.
	 */
	private void markPrinted(final PrintDetailModel model) {
		UpdatePrintStuAsyncTask task = new UpdatePrintStuAsyncTask(this, model.getOrderCode());
		task.setUpdatePrintStatusListener(new UpdatePrintStuAsyncTask.UpdatePrintStatusListener() {
			@Override
			public void onResult(ResultModel resultModel) {
				// "0".equals keeps a null result code from throwing; it simply counts as failure
				// and leaves the print status unchanged.
				if ("0".equals(resultModel.getResultCode())) {
					model.setPrintStatus("1");
					showLines();
					Tools.showToast(InputPasswordActivity.this, "已标记为已打印");
				} else {
					Tools.showToast(InputPasswordActivity.this, "操作失败");
				}
			}
		});
		task.execute();
	}
}
