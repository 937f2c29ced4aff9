/*
 * Click handler for the cart's select-all button. It toggles the fragment's selectAllFlag and sets
 * or clears the selected flag on entries in the shared BaseApplication.newProducts map. It keeps
 * ShoppingCartBaseAdapter.selectedIds in step and writes the total price. needRefresh stays set
 * for the whole click, so CartSelectionListener.onSelectAllChanged leaves the flag alone while the
 * adapter redraws.
 */
package com.midevan.market.fragment;

import android.view.View;

import com.midevan.market.adapter.ShoppingCartBaseAdapter;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.config.AppConfig;

import java.util.Iterator;
import java.util.Map;

class SelectAllClickListener implements View.OnClickListener {
    final ShoppingCartFragment owner;

    SelectAllClickListener(ShoppingCartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ShoppingCartFragment.needRefresh = true;
        owner.selectAllFlag = !owner.selectAllFlag;
        float sum = 0;
        if (owner.selectAllFlag) {
            owner.selectAllButton.setSelected(true);
            // Only entries whose undercart equals AppConfig.onShelf are selected and counted.
            // Any other entry keeps its previous selected value.
            for (Map.Entry<Integer, NewProductBean> shoppingCartItem : BaseApplication.newProducts.entrySet()) {
                if (shoppingCartItem.getValue().undercart == AppConfig.onShelf) {  //如果是在购物车中...全选状态选中
                    shoppingCartItem.getValue().selected = true;
                    // The total is price times quantity, with num parsed from a string. Items at
                    // 2.5 x "2" and 4.0 x "1" give 9.0 before roundPrice. A non-numeric num throws
                    // NumberFormatException.
                    sum += shoppingCartItem.getValue().current_price * Integer.parseInt(shoppingCartItem.getValue().num);
                    ShoppingCartBaseAdapter.selectedIds.add(shoppingCartItem.getValue().pid);
                }
            }
            owner.totalPriceView.setText("" + owner.roundPrice(sum));
        } else {
            owner.selectAllButton.setSelected(false);
            Iterator<Map.Entry<Integer, NewProductBean>> it = BaseApplication.newProducts.entrySet().iterator();
            // Deselecting clears every id and every entry, whatever its undercart value, unlike
            // the select branch.
            ShoppingCartBaseAdapter.selectedIds.clear();
            while (it.hasNext()) {
                it.next().getValue().selected = false;
            }
            owner.totalPriceView.setText("0.0");
        }
        owner.selectAllButton.setSelected(owner.selectAllFlag);
        owner.adapter.notifyDataSetChanged();
        // Cleared only after notifyDataSetChanged, so just the callbacks made during this click
        // are skipped.
        ShoppingCartFragment.needRefresh = false;
    }
}
