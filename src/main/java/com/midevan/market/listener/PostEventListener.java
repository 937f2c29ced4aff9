/*
 * On each click, posts a NamedValue event to the default EventBus carrying the given content and
 * the fixed number 20000.
 */
package com.midevan.market.listener;

import android.view.View;

import com.midevan.market.event.NamedValue;

import org.greenrobot.eventbus.EventBus;

public class PostEventListener implements View.OnClickListener {
 private String content = null;

 public PostEventListener(String content){
	 super();
	 this.content  =content;
 }
	@Override
	public void onClick(View v) {
		EventBus.getDefault().post(new NamedValue(content,20000));
	}
}
