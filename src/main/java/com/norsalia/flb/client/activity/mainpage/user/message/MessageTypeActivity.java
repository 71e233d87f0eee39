/*
 * Lists the message categories returned for the user and sends a tapped category to the screen
 * that handles its sendway, forwarding sendway and typeid. Each resume requests the categories; a
 * successful result replaces the adapter and then requests the consult summary, which is appended
 * as one more row with sendway "5". A network error swaps the list for a no-network view, inflated
 * on demand, whose reload button repeats the category request.
 */
package com.norsalia.flb.client.activity.mainpage.user.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;

import com.norsalia.flb.client.activity.mainpage.net.GetMessageTypeFromNet;
import com.norsalia.flb.client.activity.mainpage.shop.ConsultMessageListActivity;
import com.norsalia.flb.client.activity.mainpage.user.adapter.MessageTypeAdapter;
import com.norsalia.flb.client.activity.mainpage.user.model.ConsultModel;
import com.norsalia.flb.client.activity.mainpage.user.model.MessageTypeModel;
import com.norsalia.flb.client.activity.mainpage.user.net.GetConsultTypeFromNet;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.view.DefineListView;

import java.util.ArrayList;

/**
 * 消息
 * 
 */
public class MessageTypeActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Placeholder for the no-network view; it is inflated on the first category result of either
	 * kind but shown only after an error.
	 */
	private ViewStub no_net_stub;
	
	private DefineListView messageTypeListView;
	private MessageTypeAdapter messageTypeAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_type_main);
		setClickListener(this);
		initBaseView();
		initView();
	}

	private void initView() {
		showLeftImg(R.drawable.bbs_return);
		setTitleText("消息中心");
		no_net_stub = (ViewStub) findViewById(R.id.no_net_stub);
		no_net_stub.setVisibility(View.GONE);
		
		messageTypeListView = (DefineListView)findViewById(R.id.message_type_list);

		messageTypeListView.setOnItemClickListener(new MessageTypeOnClickListener());
	}
	
	class MessageTypeOnClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			
			MessageTypeModel messageTypeModel = (MessageTypeModel)parent.getAdapter().getItem(position);
			
			String sendway = messageTypeModel.getSendway();
			String typeid = messageTypeModel.getTypeid();
			
			// The sendway values are mutually exclusive, so at most one of these checks starts a
			// screen; "0" and "4" both open UserSystemMessage, and a value outside "0" to "5"
			// opens nothing.
			if (sendway.equals("0")) {
				Intent intent = new Intent(MessageTypeActivity.this,UserSystemMessage.class);
				intent.putExtra("sendway", sendway);
				intent.putExtra("typeid", typeid);
				startActivity(intent);
			}
			
			if (sendway.equals("1")) {//论坛消息
				Intent bbsIntent  = new Intent(MessageTypeActivity.this, BbsMessageActivity.class);
				bbsIntent.putExtra("sendway", sendway);
				bbsIntent.putExtra("typeid", typeid);
				startActivity(bbsIntent);
			}
			if (sendway.equals("2")) {// 发货提醒
				Intent deliverIntent  = new Intent(MessageTypeActivity.this, DeliveryRemindActivity.class);
				deliverIntent.putExtra("sendway", sendway);
				deliverIntent.putExtra("typeid", typeid);
				startActivity(deliverIntent);
			}
			if (sendway.equals("3")) {//商家提醒
				Intent deliverIntent  = new Intent(MessageTypeActivity.this, OrderMessageListActivity.class);
				deliverIntent.putExtra("sendway", sendway);
				deliverIntent.putExtra("typeid", typeid);
				startActivity(deliverIntent);
			}
			if (sendway.equals("4")) {
				Intent intent = new Intent(MessageTypeActivity.this,UserSystemMessage.class);
				intent.putExtra("sendway", sendway);
				intent.putExtra("typeid", typeid);
				startActivity(intent);
			}
			// Row "5" is the consult row built in getConsultMessage, and its list is opened
			// without extras.
			if (sendway.equals("5")) {//咨询消息
				Intent intent = new Intent(MessageTypeActivity.this,ConsultMessageListActivity.class);
				startActivity(intent);
			}
		}
	}
	
	private void getMessageType(){
		// The outcome arrives on one of the two listener methods below; a null list on the success
		// path leaves the screen as it was.
		GetMessageTypeFromNet getMessageTypeFromNet = new GetMessageTypeFromNet(this,CommonApplication.USER_KEY,"1");
		getMessageTypeFromNet.setMessageTypeListener(new GetMessageTypeFromNet.MessageTypeListener() {
			@Override
			public void getMessageTypeResult( ArrayList<MessageTypeModel> mainClassifyModels) {
				if(mainClassifyModels != null){
					// A ViewStub keeps a parent only until it is inflated, so this block runs once
					// and the reload button is wired once, whichever callback comes first.
					if(no_net_stub.getParent() != null){
						no_net_stub.inflate();
						initNoNetWorkView();
					}
					no_net_stub.setVisibility(View.GONE);
					messageTypeListView.setVisibility(View.VISIBLE);
					
					// A new adapter is built for every result, which is why the consult row is
					// requested only afterwards and attached to this adapter.
					messageTypeAdapter = new MessageTypeAdapter(MessageTypeActivity.this,mainClassifyModels);
					messageTypeListView.setAdapter(messageTypeAdapter);
					getConsultMessage();
				}
			}
			@Override
			public void netWorkError() {
				if(no_net_stub.getParent() != null){
					no_net_stub.inflate();
					initNoNetWorkView();
				}
				no_net_stub.setVisibility(View.VISIBLE);
				messageTypeListView.setVisibility(View.GONE);
			}
		});
		getMessageTypeFromNet.execute();
	}
	
	//获取咨询消息
	private void getConsultMessage(){
		GetConsultTypeFromNet getConsult = new GetConsultTypeFromNet(CommonApplication.USER_KEY);
		getConsult.setGetConsultTypeListener(new GetConsultTypeFromNet.GetConsultTypeListener() {
			@Override
			public void getConsultTypeResult(ConsultModel consultModel, String userKey) {
				// A count that Integer.valueOf cannot parse, including null, leaves count at 0, so
				// the row falls through to the preview text.
				int count = 0;
				try {
					count = Integer.valueOf(consultModel.getCount());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				MessageTypeModel model = new MessageTypeModel();
				// The raw count string is stored for display, not the parsed number.
				model.setCount(consultModel.getCount());//条数
				model.setSendway("5");
				model.setSendtime(consultModel.getTime());
				model.setName("咨询消息");
				String msg = null;
				// With no new replies the title previews the latest exchange: shop name "A" and
				// reply "ok" give "A：ok" with a full-width colon, and an empty reply falls back to
				// msginfo. Any nonzero count, such as "3", shows the fixed new-reply notice
				// instead.
				if(count == 0){
					if(!TextUtils.isEmpty(consultModel.getReplyinfo())){
						msg = String.format("%1$s：%2$s", consultModel.getShopname(),consultModel.getReplyinfo());
					}else{
						msg = consultModel.getMsginfo();
					}
				}else{
					msg = "你有一条新回复";
				}
				model.setTitle(msg);
				// The consult row is added only when an adapter exists to receive it.
				if (messageTypeAdapter != null) {
					messageTypeAdapter.addConsult(model);
				}
			}
		});
		getConsult.execute();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching on every resume rebuilds the categories and the consult row after the user
		// returns from any screen opened here.
		getMessageType();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Called only right after the stub is inflated, which is when reload_btn first exists in the
	 * view tree.
	 */
	private void initNoNetWorkView(){
		findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				getMessageType();
			}
		});
	}

}
