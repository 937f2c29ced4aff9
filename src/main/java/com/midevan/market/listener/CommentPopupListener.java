/*
 * Ties one list position to a comment popup. A click writes the position into the static
 * CommentActivity.currentPosition, shows a new popup anchored to the clicked view and subscribes
 * this object to NameHolder events. A matching event closes the popup and ends the subscription.
 */
package com.midevan.market.listener;

import android.content.Context;
import android.view.View;

import com.midevan.market.activity.CommentActivity;
import com.midevan.market.event.NameHolder;
import com.midevan.market.utils.CommentPopwindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the comment popup for one item. It registers with EventBus when it shows the popup, and
 * unregisters when the screen's restart closes it.
 */
public class CommentPopupListener  implements View.OnClickListener{

	private Context context;
	private  int position;
	CommentPopwindowUtil popup ;
	
	
	public CommentPopupListener(Context context,int position) {
		super();
		this.context = context;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		CommentActivity.currentPosition = position;
		// Each click replaces any earlier popup reference with a new popup.
		popup = new CommentPopwindowUtil(context);
		popup.showPopwindow(v);
		// The guard keeps EventBus from rejecting a second registration of the same subscriber
		// when the view is clicked again before a closing event arrives.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	/**
	 * POSTING mode runs this on whichever thread posted the event.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onDisEvent(NameHolder contentEvent){
		// Only an event whose name equals the fixed marker string closes the popup. Clearing popup
		// afterwards makes later events do nothing until the next click.
		if(popup!=null){
			if(contentEvent.getName().equals("restart执行")){
				popup.dismissDilaog();
				popup =null;
				EventBus.getDefault().unregister(this);
			}
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		EventBus.getDefault().unregister(this);
	}
}
