/*
 * Shows the text content of a NotifyInfo that the base activity's currentbundle holds under the
 * "notifyInfo" key.
 */
package com.solnetro.neighbourhoodproject.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.bean.NotifyInfo;

public class DistrictOriationDetailActivity extends BaseActivity{
   
   private TextView district_oriation_detail;
   private NotifyInfo notifyInfo;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      super.LoadView(R.layout.district_oriation_detail);
      // The NotifyInfo must be present, because initData reads its content as soon as init has
      // found the text view.
      notifyInfo = (NotifyInfo) currentbundle.get("notifyInfo");
      init();
      initData();
   }
   @Override
   protected void init() {
      district_oriation_detail = (TextView) findViewById(R.id.district_oriation_detail);
   }

   @Override
   protected void setListner() {
  
   }

   @Override
   public void onClick(View v) {
      super.onClick(v);
      
   }
   
   private void initData() {
      String content = notifyInfo.getContent();
      district_oriation_detail.setText(content);
   }
   

}
