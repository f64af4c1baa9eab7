/*
 * Builds a full-width popup whose items forward taps to an IShareClick listener. The constructor
 * stores isReport, inflates the layout in init, wires clicks in setListener, and then installs the
 * view with full width, wrapped height, focus and a translucent dark background. Releasing a touch
 * above the content view's top edge dismisses the popup. The second report item is shown only when
 * isReport is true. setShareListener must be called before any item is tapped, because onClick
 * calls the listener without a null check.
 */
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

/**
 * 常用页面的分享 --微信，微信朋友圈
 * 举报
 *
 */
public class CommonSharePopuwindow extends PopupWindow implements View.OnClickListener {
	private Context mContext;
	private LayoutInflater inflater;
	private LinearLayout myShareView;
	private TextView popupwindow_cancel;
	private TextView popuwindow_item_share;
	private TextView popupwindow_item_report;
	private TextView popupwindow_item_report2;
	private boolean isReport = false;
	private IShareClick ishare;

	public CommonSharePopuwindow(Activity context,boolean isReport) {
		super(context);
		this.mContext = context;
		this.inflater=LayoutInflater.from(mContext);
		// This must be assigned before init runs, because init reads it to set the second report
		// item's visibility.
		this.isReport = isReport;
		init();
		setListener();
		// myShareView exists only after init, so this call has to follow init.
		this.setContentView(myShareView);
		this.setWidth(LayoutParams.MATCH_PARENT);  
        this.setHeight(LayoutParams.WRAP_CONTENT);  
        this.setFocusable(true);  
        // The colour is ARGB: black with alpha 0xb0, that is 176 out of 255, or about 69% opaque.
        ColorDrawable dw = new ColorDrawable(0xb0000000);  
        this.setBackgroundDrawable(dw);
		myShareView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height =myShareView.getTop();
				int y  = (int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					// The touch y, read on release, is compared with the view's top edge; a
					// release above it closes the popup.
					if(y<height){
						dismiss();
					}
				}		
				// Returning true consumes every touch on the content view, including taps that do
				// not dismiss.
				return true;
			}
		});
		
	}
	
	
	
	
	public void setShareListener(IShareClick ishare) {
		this.ishare=ishare;
	}




	private void setListener() {

		popupwindow_cancel.setOnClickListener(this);
		popuwindow_item_share.setOnClickListener(this);
		popupwindow_item_report.setOnClickListener(this);
		popupwindow_item_report2.setOnClickListener(this);
	}

	public void init() {
		myShareView = (LinearLayout) inflater.inflate(R.layout.share_popupwindow_item, null);
		popupwindow_cancel = (TextView) myShareView.findViewById(R.id.popupwindow_cancel1);
		popuwindow_item_share =(TextView) myShareView.findViewById(R.id.popuwindow_item_share1);
		popupwindow_item_report =(TextView) myShareView.findViewById(R.id.popupwindow_item_report1);
		popupwindow_item_report2 =(TextView) myShareView.findViewById(R.id.popupwindow_item_report2);
		if(isReport){
			popupwindow_item_report2.setVisibility(View.VISIBLE);
		}else{
			popupwindow_item_report2.setVisibility(View.GONE);		
		}
	}

	public interface IShareClick{
		void SharWeiXin();
		void SharePengYouQuan();
		void ToReportPageActivity();
		void ShareCancel();
	}
	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so each id in the layout must match one case here; an unknown id
		// does nothing.
		switch (v.getId()) {
		case R.id.popuwindow_item_share1://微信
			ishare.SharWeiXin();//调用是调用接口由接口来实现
			break;
		case R.id.popupwindow_item_report1://朋友圈
			ishare.SharePengYouQuan();
			break;
		case R.id.popupwindow_item_report2://举报
			ishare.ToReportPageActivity();
			break;
		case R.id.popupwindow_cancel1://取消分享
			ishare.ShareCancel();
			break;
		default:
			break;
		}
	}

}
