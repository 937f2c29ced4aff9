/*
 * Shows a dialog, styled with MyDialog, that asks whether to switch to the city passed to the
 * constructor; the layout is inflated and wired in onCreate. The message is that city placed
 * between two string resources. Clicks on the confirm button (city_change_again) and the cancel
 * button are sorted by view id and passed to the CityChangeListener from setListener. onClick
 * calls the listener with no null check, so setListener has to run before either button can be
 * tapped.
 */
package com.midevan.market.citylist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midevan.market.R;

public class CityChangeDialog extends Dialog{
	private Button comfirmButton,cancelButton;
	private TextView messageView;
	private CityChangeListener listener;
	private Context context;
	private String city;

	public CityChangeDialog(Context context,String city) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.city = city;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated with no parent; setContentView then places it in the dialog's own
		// window.
		View dialogView = LayoutInflater.from(context).inflate(R.layout.city_change_dailog, null);
		this.setContentView(dialogView);
		comfirmButton = (Button) dialogView.findViewById(R.id.city_change_again);
		cancelButton = (Button) dialogView.findViewById(R.id.city_change_cancel);
		messageView = (TextView) dialogView.findViewById(R.id.city_change_msg);
		messageView.setText(context.getString(R.string.locatez_as)+city+context.getString(R.string.switch_ornot));
		comfirmButton.setOnClickListener(new ButtonClickHandler());
		cancelButton.setOnClickListener(new ButtonClickHandler());
	}
	
	private class ButtonClickHandler implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.city_change_again:
				listener.onConfirm();
				break;
			case R.id.city_change_cancel:
				listener.onCancel();
				break;

			default:
				break;
			}
		}
		
	}

	public void setListener(CityChangeListener listener) {
		this.listener = listener;
		
	}
	public interface CityChangeListener{
		public void onConfirm();
		public void onCancel();
		
	}
}
