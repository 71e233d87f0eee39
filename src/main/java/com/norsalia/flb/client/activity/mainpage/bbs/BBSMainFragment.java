/*
 * The community tab screen. onCreate binds the views, wires the check-in button and loads the
 * event list once. Each onResume redraws the shared title bar. If the user is logged in, it
 * reloads their points, signature and check-in state; if not, it resets those views to the
 * logged-out state. The user counts as logged in only when CommonApplication.USER_KEY is
 * non-empty. Tapping an event opens its visiturl in JumpToGoodsShopWebView. A successful check-in
 * shows a toast and queries the user data again.
 */
package com.norsalia.flb.client.activity.mainpage.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.MainTabActivity;
import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSEventModel;
import com.norsalia.flb.client.activity.mainpage.bbs.model.BBSPointsModel;
import com.norsalia.flb.client.activity.mainpage.bbs.net.GetBbsEventAsyncTask;
import com.norsalia.flb.client.activity.mainpage.bbs.net.GetIsCheckedFromNet;
import com.norsalia.flb.client.activity.mainpage.bbs.net.QueryBBSLeavel;
import com.norsalia.flb.client.activity.mainpage.bbs.net.QueryBBSSign;
import com.norsalia.flb.client.activity.mainpage.bbs.net.UserCheckAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.JumpToGoodsShopWebView;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;

/**
 * 社区 (the community tab; an Activity despite its name, as tab contents are Activities). Its
 * title bar goes into MainTabActivity.titleLayout. It shows the community events, and for a
 * logged-in user the points, the signature and the daily check-in.
 */
public class BBSMainFragment extends Activity {

	/**
	 * These views are bound once in onCreate and then updated by onResume and the network
	 * callbacks.
	 */
	private TextView pointsText;
	private TextView signText;
	private Button checkBtn;
	private ListView eventList;
	private TextView eventEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_main_fragment);
		pointsText = (TextView) findViewById(R.id.bbs_points_text);
		signText = (TextView) findViewById(R.id.bbs_sign_text);
		checkBtn = (Button) findViewById(R.id.bbs_check_btn);
		eventList = (ListView) findViewById(R.id.bbs_event_list);
		eventEmpty = (TextView) findViewById(R.id.bbs_event_empty);
		checkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out user is sent to the login screen instead. Returning from it runs
				// onResume, which refreshes the user views.
				if (isLogin()) {
					userCheck();
				} else {
					CommonApplication.startActvityWithAnim(BBSMainFragment.this, new Intent(BBSMainFragment.this, LoginNewActivity.class));
				}
			}
		});
		// Events are fetched only here, so returning to the tab does not reload them.
		getEvents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title layout is shared by the tabs, so each resume rebuilds it with this tab's
		// title.
		showTitleBar();
		if (isLogin()) {
			getUserInfo();
		} else {
			// Resetting here covers a logout that happened while the tab was away: the button gets
			// its check-in text back and is enabled again.
			pointsText.setText(getString(R.string.bbs_not_login_str));
			signText.setText("");
			checkBtn.setText(getString(R.string.bbs_check_str));
			checkBtn.setEnabled(true);
		}
	}

	private void showTitleBar() {
		if (MainTabActivity.titleLayout != null) {
			// Removes the previous tab's title first; without this, each resume would stack
			// another title bar.
			MainTabActivity.titleLayout.removeAllViews();
			// Inflated with attachToRoot false so it gets the parent's layout params; it is then
			// added explicitly below.
			View titleBar = LayoutInflater.from(this).inflate(R.layout.title_bar, MainTabActivity.titleLayout, false);
			((TextView) titleBar.findViewById(R.id.title_text)).setText(getString(R.string.bottom_tab_bbs_str));
			MainTabActivity.titleLayout.addView(titleBar);
		}
	}

	private boolean isLogin() {
		// Both null and "" count as logged out.
		return CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("");
	}

	private void getEvents() {
		GetBbsEventAsyncTask getBbsEventAsyncTask = new GetBbsEventAsyncTask(this);
		getBbsEventAsyncTask.setGetBBSEventListener(new GetBbsEventAsyncTask.GetBBSEventListener() {
			@Override
			public void getBBSEventResult(final ArrayList<BBSEventModel> eventModels) {
				ArrayList<String> titles = new ArrayList<String>();
				for (BBSEventModel eventModel : eventModels) {
					titles.add(eventModel.getTitle());
				}
				eventList.setAdapter(new ArrayAdapter<String>(BBSMainFragment.this, R.layout.bbs_event_item, R.id.bbs_event_title, titles));
				// The empty label is visible only when the event list has no entries.
				eventEmpty.setVisibility(eventModels.isEmpty() ? View.VISIBLE : View.GONE);
				eventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The position indexes eventModels directly because the adapter rows were
						// built from it in the same order.
						BBSEventModel eventModel = eventModels.get(position);
						Intent intent = new Intent(BBSMainFragment.this, JumpToGoodsShopWebView.class);
						intent.putExtra("url", eventModel.getVisiturl());
						intent.putExtra("title", eventModel.getTitle());
						CommonApplication.startActvityWithAnim(BBSMainFragment.this, intent);
					}
				});
			}
		});
		getBbsEventAsyncTask.execute();
	}

	private void getUserInfo() {
		// Three separate queries are started one after another. Each callback updates only its own
		// view, so the order in which they finish does not matter.
		QueryBBSLeavel queryBBSLeavel = new QueryBBSLeavel();
		queryBBSLeavel.setQueryLeavelListener(new QueryBBSLeavel.QueryLeavelListener() {
			@Override
			public void queryResult(BBSPointsModel pointsModel) {
				if (pointsModel.getPoints() != null) {
					// A missing name becomes "" so the format still gets two arguments. For
					// example, points "120" with a null name formats as "120" and "".
					String name = pointsModel.getPointsname() != null ? pointsModel.getPointsname() : "";
					pointsText.setText(getString(R.string.bbs_points_str, pointsModel.getPoints(), name));
				}
			}
		});
		queryBBSLeavel.execute();

		QueryBBSSign queryBBSSign = new QueryBBSSign();
		queryBBSSign.setQuerySignListener(new QueryBBSSign.QuerySignListener() {
			@Override
			public void querySignResult(String sign) {
				// A null signature clears the text instead of showing "null".
				signText.setText(sign != null ? sign : "");
			}
		});
		queryBBSSign.execute();

		GetIsCheckedFromNet getIsCheckedFromNet = new GetIsCheckedFromNet();
		getIsCheckedFromNet.setQueryIsCheckedListener(new GetIsCheckedFromNet.QueryIsCheckedListener() {
			@Override
			public void isCheckResult(String resultCode) {
				// "0": checked in today already.
				showChecked("0".equals(resultCode));
			}
		});
		getIsCheckedFromNet.execute();
	}

	/**
	 * When checked, the button shows the checked text and is disabled so it cannot be pressed
	 * again. When not checked, it is re-enabled.
	 */
	private void showChecked(boolean checked) {
		checkBtn.setText(getString(checked ? R.string.bbs_checked_str : R.string.bbs_check_str));
		checkBtn.setEnabled(!checked);
	}

	private void userCheck() {
		UserCheckAsyncTask userCheckAsyncTask = new UserCheckAsyncTask(this);
		userCheckAsyncTask.setAddCheckListener(new UserCheckAsyncTask.AddCheckListener() {
			@Override
			public void addCheckResult(String resultcode, String points) {
				// On "0" the button is disabled at once, and getUserInfo then refreshes the points
				// and check-in state. Any other code only shows the already-checked text as a
				// toast.
				if ("0".equals(resultcode)) {
					Tools.showToast(BBSMainFragment.this, getString(R.string.bbs_check_success_str, points));
					showChecked(true);
					getUserInfo();
				} else {
					Tools.showToast(BBSMainFragment.this, getString(R.string.bbs_checked_str));
				}
			}
		});
		userCheckAsyncTask.execute();
	}
}
