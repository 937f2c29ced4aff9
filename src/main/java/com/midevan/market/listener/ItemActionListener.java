/*
 * Callback pair for a click and a long click on a view at a given position.
 */
package com.midevan.market.listener;

import android.view.View;

public interface ItemActionListener {
    void onItemClick(View v, int position);
    void onItemLongClick(View v, int position);
}
