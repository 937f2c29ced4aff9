/*
 * Opens EvaluateViewPageActivity when clicked, passing the list of image URLs in a Bundle under
 * the key "mList".
 */
package com.midevan.market.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midevan.market.activity.EvaluateViewPageActivity;

import java.util.ArrayList;

public class EvaluateImagesListener implements View.OnClickListener {

	private Context context;
	private int position;
	private  ArrayList<String> imageUrls;
	
	public EvaluateImagesListener(Context context,int position,ArrayList<String> imageUrls){
		super();
		this.context = context;
		this.position = position;
		this.imageUrls = imageUrls;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(context, EvaluateViewPageActivity.class);
		Bundle bundle = new Bundle();
		// The receiving activity must read the list back with this same "mList" key.
		bundle.putStringArrayList("mList", imageUrls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

}
