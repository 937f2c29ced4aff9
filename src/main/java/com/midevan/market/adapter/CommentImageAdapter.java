/*
 * Shows a list of bitmaps as item_comment_img cells, each bound by a CommentPhotoHolder. setData
 * keeps the list both in the base class and in bitmaps, which getCount and getItem read.
 */
package com.midevan.market.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.base.ViewHolderAdapter;
import com.midevan.market.viewholder.CommentPhotoHolder;

import java.util.ArrayList;

public class CommentImageAdapter extends ViewHolderAdapter {
	ArrayList<Bitmap> bitmaps;
	CommentPhotoHolder holder;

	public CommentImageAdapter(Context context) {
		super(context);
	}

	@Override
	protected ListItemHolder createViewHolder(Context context) {
		return new CommentPhotoHolder(this.context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_comment_img;
	}

	@Override
	public int getCount() {
		// Null and empty lists both report zero.
		return bitmaps == null ? 0 : bitmaps.size() > 0 ? bitmaps.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the bitmap at the position; setData must have supplied a list first.
		return bitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void setData(Object data) {
		super.setData(data);
		bitmaps = (ArrayList<Bitmap>) data;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
