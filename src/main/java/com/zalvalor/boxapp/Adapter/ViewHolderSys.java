/*
 * Holds the avatar, user name, message text and action button that SystemAdapter keeps as a row's
 * tag and fills in loadData.
 */
package com.zalvalor.boxapp.Adapter;

import android.widget.Button;
import android.widget.TextView;

import com.zalvalor.common.ui.RoundImageView3;

//消息中心（系统）
class ViewHolderSys {
	RoundImageView3 icon_imgs;
	TextView text_username;
	TextView text_msg;
	Button button_go;
	
}
