/*
 * Empty abstract base for View.OnClickListener implementations in this package.
 */
package com.midevan.market.adapter;

import android.view.View;

abstract class BaseClickListener implements View.OnClickListener {
}
