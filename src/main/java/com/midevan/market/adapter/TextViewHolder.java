/*
 * Holds two TextView references for a list row.
 */
package com.midevan.market.adapter;

import android.widget.TextView;

class TextViewHolder {
    TextView first, second;
}
