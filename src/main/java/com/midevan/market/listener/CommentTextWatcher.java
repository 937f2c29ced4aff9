package com.midevan.market.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.midevan.market.activity.CommentActivity;

/**
 * Records the typed comment of item position in CommentActivity.commentTexts.
 */
public class CommentTextWatcher implements TextWatcher {

	private int position;

	public CommentTextWatcher(int position) {
		super();
		this.position = position;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		CommentActivity.commentTexts.put(position, s.toString());
	}
}
