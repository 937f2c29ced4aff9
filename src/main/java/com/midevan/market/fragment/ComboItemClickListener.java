/*
 * Opens ProductDetailActivity for a tapped combo row and passes the row's combo_id as a string
 * extra named productid.
 */
package com.midevan.market.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midevan.market.activity.ProductDetailActivity;

class ComboItemClickListener implements AdapterView.OnItemClickListener {
    final ComboFragment fragment;

    ComboItemClickListener(ComboFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
        // position indexes combo.data directly, so the list rows must mirror that data;
        // concatenating with an empty string turns the id into a String.
        intent.putExtra("productid", "" + fragment.combo.data.get(position).combo_id);
        fragment.startActivity(intent);
    }
}
