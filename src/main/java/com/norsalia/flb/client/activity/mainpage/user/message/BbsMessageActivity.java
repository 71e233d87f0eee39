package com.norsalia.flb.client.activity.mainpage.user.message;

/**
 * 论坛消息: the community's messages to the user, listed as the system messages are.
 */
public class BbsMessageActivity extends UserSystemMessage {

	@Override
	protected String getTitleStr() {
		return getString(com.norsalia.flb.client.main.R.string.bbs_message_title_str);
	}
}
