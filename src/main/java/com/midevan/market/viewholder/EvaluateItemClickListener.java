/*
 * Opens the full-size image viewer when a review thumbnail is tapped, passing the tapped grid
 * position and the holder's image url list in a Bundle under the keys "position" and "mList". The
 * activity is started from the owning EvaluateHolder's context.
 */
package com.midevan.market.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.midevan.market.activity.EvaluateViewPageActivity;

import java.util.ArrayList;

class EvaluateItemClickListener implements AdapterView.OnItemClickListener {
    final EvaluateHolder owner;
    final ArrayList images;
    EvaluateItemClickListener(EvaluateHolder owner, ArrayList images) {
        this.owner = owner;
        this.images = images;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击图片查看大图
        Intent intent = new Intent();
        intent.setClass(owner.context, EvaluateViewPageActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The list is stored as given, so a null list becomes a null extra.
        bundle.putStringArrayList("mList", images);

        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
