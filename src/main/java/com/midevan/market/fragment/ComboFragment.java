/*
 * Shows a combo's items in a ListView that xUtils injects from the combo_item layout. The adapter
 * is created empty when the view is built. updateCombo later fills it and keeps the combo, so
 * ComboItemClickListener can map a tapped row to its product id.
 */
package com.midevan.market.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.midevan.market.R;
import com.midevan.market.adapter.ComboAdapter;
import com.midevan.market.bean.ComboBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.combo_item)
public class ComboFragment extends Fragment {
    @ViewInject(R.id.combo_listview)
    private ListView listView;

    ComboBean combo;
    private ComboAdapter adapter;

    private boolean viewInjected = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before injection so that onViewCreated injects only when this method did not run.
        viewInjected = true;
        View view = x.view().inject(this, inflater, container);
        setupList();
        return view;
    }

    private void setupList() {
        adapter = new ComboAdapter(getContext());
        adapter.setData(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ComboItemClickListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewInjected) {
            x.view().inject(this, getView());
        }
    }

    /**
     * Must follow onCreateView, because the adapter is created there. A null combo leaves the
     * current list and the combo field unchanged.
     */
    public void updateCombo(ComboBean combo) {
        if (combo != null) {
            adapter.setData(combo);
            adapter.notifyDataSetChanged();
            this.combo = combo;
        }
    }

}
