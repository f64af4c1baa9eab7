package com.solnetro.neighbourhoodproject.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.discount.PreferentialDetailActivity;

/**
 * Shows a cancel-only popup for the discount detail screen, built the same way as the common share
 * popup: inflate, wire the click, then install the view full width with a translucent dark
 * background. Releasing a touch above the content view's top dismisses it directly. The cancel
 * item instead asks the owning activity to close the popup.
 */
public class PreferentialSharePopuwindow extends PopupWindow implements View.OnClickListener {
	private PreferentialDetailActivity preferentialDetailActivity;
	private LayoutInflater inflater;
	private LinearLayout myPreferentialShare;
	private TextView preferential_popupwindow_cancel;

	public PreferentialSharePopuwindow(Activity context) {
		super(context);
		// The constructor throws unless the activity passed in is a PreferentialDetailActivity,
		// since its dismissPopuWindow is needed for cancel.
		this.preferentialDetailActivity = (PreferentialDetailActivity) context;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		init();
		setListener();
		// The content view exists only after init has inflated it.
		this.setContentView(myPreferentialShare);
		this.setWidth(LayoutParams.MATCH_PARENT);  
        this.setHeight(LayoutParams.WRAP_CONTENT);  
        this.setFocusable(true);  
        ColorDrawable dw = new ColorDrawable(0xb0000000);  
        this.setBackgroundDrawable(dw);
       
        myPreferentialShare.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height =myPreferentialShare.getTop();
				int y  = (int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					// A release above the view's top edge dismisses the popup without involving
					// the activity.
					if(y<height){
						dismiss();
					}
				}		
				return true;
			}
		});
		
	}
	private void setListener() {
		preferential_popupwindow_cancel.setOnClickListener(this);
	}

	public void init() {
		myPreferentialShare = (LinearLayout) inflater.inflate(R.layout.preferential_detail_popupwindow_item,null);
		preferential_popupwindow_cancel = (TextView) myPreferentialShare.findViewById(R.id.preferential_popupwindow_cancel);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preferential_popupwindow_cancel:
			// Closing is delegated to the activity, which is expected to hold this popup and
			// dismiss it.
			preferentialDetailActivity.dismissPopuWindow();
			break;

		default:
			break;
		}
		
	}
}
