package com.midevan.market.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the title, price, quantity and image views of one product row.
 */
class ProductViewHolder {
	TextView titleView;
	TextView priceView;
	TextView numView;
	ImageView imageView;
}
