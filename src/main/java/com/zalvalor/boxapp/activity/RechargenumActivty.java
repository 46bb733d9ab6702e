/*
 * Lets the user pick a top-up amount and opens AlipayActivty with it as the "thirtyNum" extra,
 * then closes itself. Five preset tiles map in onClick to 30, 50, 100, 200 or 500. The numeric
 * field textView_choose6 sends its typed value when the keyboard's Go action fires, while
 * setRegion's watcher pulls typed values above MAX_MARK back down to 100000. The intent field is
 * shared by onClick and submit, and each call overwrites its extra. The Go handler and the action
 * bar back button build fresh intents, and the back button passes no amount at all.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvalor.boxapp.Adapter.RechargeAdapter;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.global.SimpleToast;
import com.umeng.message.PushAgent;

public class RechargenumActivty extends BaseActivity implements View.OnClickListener {
	private RelativeLayout textView_choose1,textView_choose2,textView_choose3,textView_choose4,textView_choose5;
	private EditText textView_choose6,editText;
	private GridView gridView;
	private RechargeAdapter rechargeAdapter=new RechargeAdapter(this);
	/**
	 * Reused across calls. Each tile click or submit overwrites "thirtyNum" on this same object
	 * before starting AlipayActivty.
	 */
	private Intent intent=new Intent();
	
	/**
	 * Bounds checked by both watcher callbacks in setRegion. Setting either one to -1 turns those
	 * checks off.
	 */
	private int MIN_MARK = 0;
	private int MAX_MARK = 100000;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_recharge);
		textView_choose1=(RelativeLayout) this.findViewById(R.id.textView_choose1);
		textView_choose2=(RelativeLayout) this.findViewById(R.id.textView_choose2);
		textView_choose3=(RelativeLayout) this.findViewById(R.id.textView_choose3);
		textView_choose4=(RelativeLayout) this.findViewById(R.id.textView_choose4);
		textView_choose5=(RelativeLayout) this.findViewById(R.id.textView_choose5);
		textView_choose6 = (EditText) this.findViewById(R.id.textView_choose6);
		
		// Must follow the findViewById calls above, since initView registers this activity as the
		// click listener on the tile fields.
		initView();
		textView_choose6.setInputType(InputType.TYPE_CLASS_NUMBER);
		textView_choose6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean consumed = false;
    	    	// Only the Go action is handled. Any other action returns false, so the editor
    	    	// keeps its default behaviour.
    	    	if (actionId == EditorInfo.IME_ACTION_GO) {
        		    //隐藏软键盘
        		    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        		    if(imm.isActive()){
        		    	imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        		    }
            		String editTextStr = textView_choose6.getText().toString().trim();
            		if(editTextStr.isEmpty()){
        				SimpleToast.show(RechargenumActivty.this, "请输入充值金额");
            		}
            		else{
            			Intent intent=new Intent();
            			intent.setClass(RechargenumActivty.this, AlipayActivty.class);
            			// The field accepts digits only, and the watcher has already reset
            			// anything above 100000, so the parsed value stays within that bound.
            			intent.putExtra("thirtyNum", Integer.parseInt(editTextStr));
            			startActivity(intent);
            			finish();	
            			// Reported as consumed only when navigation happens. Empty input shows the
            			// prompt toast and returns false.
            			consumed = true;
            		}
            	}
	            return consumed;
			}
		});
		setRegion(textView_choose6);
		
		ActionBar action_bar= getActionBar();
		if(action_bar!=null){
		
			// With only DISPLAY_SHOW_CUSTOM set, the action bar shows just the custom layout
			// inflated on the next line, without the default title.
			action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			action_bar.setCustomView(R.layout.action_bar1);
			LinearLayout backmesage=(LinearLayout)action_bar.getCustomView().findViewById(R.id.backmesage);
			TextView title_text=(TextView)action_bar.getCustomView().findViewById(R.id.title_text23);
			title_text.setText("选择充值金额");
			backmesage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Unlike the other paths, this intent carries no "thirtyNum" extra.
					Intent intent=new Intent();
					intent.setClass(RechargenumActivty.this, AlipayActivty.class);
					startActivity(intent);
					
					finish();
					
				}
			});
			
		}
		final PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}
	
	/**
	 * 点击充值面值
	 */
	private void initView() {
		textView_choose1.setOnClickListener(this);
		textView_choose2.setOnClickListener(this);
		textView_choose3.setOnClickListener(this);
		textView_choose4.setOnClickListener(this);
		textView_choose5.setOnClickListener(this);
	}
	
	/**
	 * 设置充值面值的范围  （包含最大值）
	 * @param et
	 */
	private void setRegion(final EditText et) {

		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Checks only edits that begin at index 2 or later. For example, typing the third
				// digit of "123" gives start=2, and a value above MAX_MARK is then rewritten to
				// "100000".
				if (start > 1) {
					if (MIN_MARK != -1 && MAX_MARK != -1) {
						double num = Double.parseDouble(s.toString());
						if (num > MAX_MARK) {
							et.setText(String.valueOf(MAX_MARK));
						} else if (num < MIN_MARK) {
							String.valueOf(MIN_MARK);
						}
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {

				// afterTextChanged runs on every change. If the text parses above MAX_MARK, it
				// shows the limit toast and resets the text. The reset fires the watcher again
				// with "100000", which is not above MAX_MARK, so the reset stops there.
				if (s != null && !s.equals("")) {
					if (MIN_MARK != -1 && MAX_MARK != -1) {
						int markVal = 0;
						try {
							markVal = Integer.parseInt(s.toString());
						} catch (NumberFormatException e) {
							// An all-digit string too long for int (e.g. "99999999999") is mapped
							// to Integer.MAX_VALUE so it is still clamped. An empty string fails
							// the digit test and leaves markVal at 0.
							if (s.toString().matches("\\d+") && Double.parseDouble(s.toString()) > MAX_MARK) {
								markVal = Integer.MAX_VALUE;
							}
						}
						if (markVal > MAX_MARK) {
							Toast.makeText(getBaseContext(), "最大充值金额为100000",
									Toast.LENGTH_SHORT).show();
							et.setText(String.valueOf(MAX_MARK));
						}
					}
				}
			}
		});
	}
	
	/**
	 * Subtracts 5 from the typed amount and sends the result as a double. For example, "100"
	 * becomes 95.0, whereas the other paths send an int.
	 */
	@SuppressLint("NewApi") public void submit(View v){
		String editTextStr = editText.getText().toString().trim();
		if(editTextStr.isEmpty()){
			SimpleToast.show(this, "请输入充值金额");
		}
		else{
			intent.setClass(RechargenumActivty.this, AlipayActivty.class);
			intent.putExtra("thirtyNum", Double.parseDouble(editTextStr)-5);
			Log.d("dawdasdasdasd", String.valueOf(Double.parseDouble(editTextStr)-5));
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// An id outside the five tiles falls to default. AlipayActivty is still started with
		// whatever extra the shared intent already carries.
		intent.setClass(RechargenumActivty.this, AlipayActivty.class);
	      switch (v.getId()) {
		case R.id.textView_choose1:
			intent.putExtra("thirtyNum", Integer.parseInt("30"));
			break;
		case R.id.textView_choose2:
			intent.putExtra("thirtyNum", Integer.parseInt("50"));
			break;
		case R.id.textView_choose3:
			intent.putExtra("thirtyNum", Integer.parseInt("100"));
			break;
		case R.id.textView_choose4:
			intent.putExtra("thirtyNum", Integer.parseInt("200"));
			break;
		case R.id.textView_choose5:
			intent.putExtra("thirtyNum", Integer.parseInt("500"));
			break;

		default:
			break;
		}
	      this.startActivity(intent);
	      this.finish();
	}
	
}
