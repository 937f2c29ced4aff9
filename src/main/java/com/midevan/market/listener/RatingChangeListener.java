/*
 * Writes every rating change into the static CommentActivity.ratings map, keyed by item position,
 * whether or not the user made the change.
 */
package com.midevan.market.listener;

import android.widget.RatingBar;

import com.midevan.market.activity.CommentActivity;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	private  int position;
	public RatingChangeListener(int position) {
		super();
		this.position = position;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		CommentActivity.ratings.put(position, rating);
	}
}
