/*
 * Removes one bitmap from a shared photo list when clicked and announces the change with a
 * DescriptionHolder event on the default EventBus.
 */
package com.midevan.market.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.midevan.market.event.DescriptionHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class RemovePhotoListener implements View.OnClickListener {
	ArrayList<Bitmap> photos;
	int index;

	public RemovePhotoListener(ArrayList<Bitmap> photos, int index) {
		super();
		this.photos = photos;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// Removal only happens when the clicked view's parent is a RelativeLayout. Removing the
		// stored index shifts every later photo down by one.
		if(v.getParent() instanceof RelativeLayout){
			photos.remove(index);
			EventBus.getDefault().post(new DescriptionHolder("相片数据改变"));
		}
	}
}
