/*
 * Single-method callback whose onResult takes no arguments and returns nothing.
 */
package com.midevan.market.listener;

public interface OnResultCallback {

	 public void onResult();
}
