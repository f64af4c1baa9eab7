/*
 * Lets the user pick a residential district, listing the districts of a city taken from the device
 * location, from a city chosen in SelectCityActivity, or from a search box. All three routes send
 * a "GetDistrictByCity" request, and HandleResult fills the list from the reply. Location runs
 * through the AMap map: the map calls activate with its listener, each good fix stores the
 * coordinates and queries districts, and onPause calls deactivate to stop updates. Tapping a
 * district continues phone registration or enters the main screen as a guest, depending on the
 * "where" extra.
 */
package com.solnetro.neighbourhoodproject.activity.login;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.bean.DistrictInfo;
import com.solnetro.neighbourhoodproject.bean.FixPositionBean;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.Gloable;
import com.solnetro.neighbourhoodproject.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 选择小区
 *
 */
public class CityRegistActivity extends BaseActivity implements LocationSource,AMapLocationListener{
    
   private MapView mapView;
   private AMap aMap;
   private EditText seach_content;
   private ImageView seach_pic;
   private Intent intent;
   private ListView list_view;
   private HashMap<String,Object> params;
   private DistrictInfo districtInfo;
   private List<DistrictInfo> districtInfoList;
   private TextView title_content;
   private LinearLayout fixed_position;
   private List<FixPositionBean> posiitionBean;
   private HashMap<String,Object> nameCityMap;
   /**
    * The last fix is kept as strings; these stay null until the first good fix, and they are also
    * sent along with a city picked in SelectCityActivity.
    */
   private String currentlat;
   private String currentlon;
   private LocationManagerProxy mAMapLocationManager;
   private String where;
   
   /**
    * Set by activate and cleared by deactivate; onLocationChanged acts only while it is non-null,
    * so fixes that arrive after a pause are ignored.
    */
   private OnLocationChangedListener mListener;
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);  
      MainApplication.getInstance().addActivity(this);
      super.LoadView(R.layout.city_regist_view);
      mapView = (MapView) this.findViewById(R.id.map);  
      // The map view must receive each lifecycle call; onResume, onPause and onDestroy below
      // forward the rest.
      mapView.onCreate(savedInstanceState);// 此方法必须调用 
      init();
      setListner();
   }

   /**
    * 固定地址数据伪造
    * */
   public void prepareData () {
    FixPositionBean bean = new FixPositionBean();
    bean.setAddressTitle("三里屯北");
    bean.setAdressContent("朝阳区三里屯工体北路朝阳医院北");
    bean.setDistance("70米");
    posiitionBean.add(bean);
   }
   @Override
   protected void init() {
       
	   where = getIntent().getStringExtra("where");
	   
       nameCityMap = new HashMap<String,Object>();
        
       // Giving the map this activity as its location source and turning on the location layer is
       // what leads the map to call activate and start updates.
       if (aMap == null) {
           aMap = mapView.getMap();
           setUpMap();
       }
       
       params = new HashMap<String,Object>();
       list_view = (ListView) findViewById(R.id.list_view);
       title_content= (TextView) findViewById(R.id.title_content);
       fixed_position = (LinearLayout) findViewById(R.id.fixed_position);
       seach_content = (EditText) findViewById(R.id.seach_content);
       seach_pic = (ImageView) findViewById(R.id.seach_pic);
        
       posiitionBean = new ArrayList<FixPositionBean>();
        
       FixPositionBean fixPositionBean = new FixPositionBean();
       prepareData();
       
       /*点击小区：注册时进入手机注册，否则以游客模式进入主页*/
       list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
               // The position indexes districtInfoList, the same list the adapter shows, so a
               // click always matches the row drawn from the latest reply.
               districtInfo = districtInfoList.get(position);
               String districtid = districtInfo.getDistrictId();
               
               // The "where" extra decides the path. "regist" passes the district id on to phone
               // registration. Any other value, including a missing extra, creates a user that
               // holds only that district id, sets the guest flag and opens the main screen.
               if("regist".equals(where)){
            	   Intent intent = new Intent();
                   intent.setClass(CityRegistActivity.this, PhoneRegistActivity.class);
                   intent.putExtra("districtid",districtid);//小区id
                   startActivity(intent);
               }else{
            	   UserInfo userInfo = new UserInfo();
            	   userInfo.setDistrictid(districtid);
            	   
            	   UserManager.getInstance().setUser(userInfo);
            	   
            	   Intent mainViewIntent = new Intent(CityRegistActivity.this,MainActivity.class);
            	   Gloable.isStroll=true;// 标识游客模式
            	   startActivity(mainViewIntent);
               }
            }
       });
   }
   
   /** 
    * 设置一些amap的属性 在这里写定位相关的
    */
   private void setUpMap() {
       aMap.setLocationSource(this);// 设置定位监听  
       aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示  
       aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false  
       aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
   }
   
   @Override
   public void HandleResult(String method,Object object, HashMap<String, Object> params) {
      super.HandleResult(method, object, params);
      // The reply for this method is taken as a list of DistrictInfo, and a fresh adapter is set
      // each time, so the list shows only the latest reply.
      if("GetDistrictByCity"==method){
         districtInfoList = (List<DistrictInfo>) object;
         list_view.setAdapter(new MyAdapter());
      }
   }

   @Override
   protected void setListner() {
      // Both views use the activity as their click handler, which routes their taps to onClick
      // below.
      fixed_position.setOnClickListener(this);
      seach_pic.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      super.onClick(v);
        String serchcontent = null;
        switch (v.getId()) {
        case R.id.fixed_position:
            intent = new Intent(this, SelectCityActivity.class);
            // Opens the city picker; the chosen city comes back in onActivityResult.
            startActivityForResult(intent, 21);
            break;
        case R.id.seach_pic:
            serchcontent = seach_content.getText().toString();
            String cityname = title_content.getText().toString();
            // With both a search text and a city name, the search is scoped by them. Otherwise
            // null params are sent to list the current city's districts. The shared params map is
            // overwritten key by key on each search.
            if(!StringUtils.isEmpty(serchcontent) && !StringUtils.isEmpty(cityname)) {
               
                params.put("cityname", cityname);
                params.put("serchcontent", serchcontent);
                if(NetWorkUtils.isNetworkAvailable(this)){
                     task.GetHttpData(params, "GetDistrictByCity", this);
                } else {
                   Toast.makeText(this, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
                }
            } else {
                // 查询当前城市的小区信息
                if(NetWorkUtils.isNetworkAvailable(this)){
                     task.GetHttpData(null, "GetDistrictByCity", this);
                } else {
                    Toast.makeText(this, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        default:
            break;
        }
      
   }
   
   /**
    * 这个方法是获取到选择的城市名称的
    * 
    * */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // The switch is on the result code. Code 21 carries the "cityname" extra, which is shown in
      // the title and sent with the last known coordinates; these can still be null if no fix has
      // arrived.
      switch (resultCode) {
      case 21:
         String cityName = data.getExtras().getString("cityname");
         title_content.setText(cityName);
         nameCityMap.put("cityname", cityName);
         nameCityMap.put("currentlat", currentlat);
         nameCityMap.put("currentlon", currentlon);
         
         if(NetWorkUtils.isNetworkAvailable(this)){
        	 task.GetHttpData(nameCityMap, "GetDistrictByCity", this);
         } else {
        	 Toast.makeText(this, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
         }
         
         break;
      }
   }
   
   class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
           // Returns 0 until the first reply arrives, so the list starts empty.
           return districtInfoList != null ? districtInfoList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
           return null;
        }

        @Override
        public long getItemId(int position) {
           return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           // Each row view is inflated once, and its text views are cached in its tag so recycled
           // rows skip the lookups.
           ViewHodler hodler = null;
           if(convertView == null){
              convertView = View.inflate(CityRegistActivity.this, R.layout.list_item, null);
              hodler = new ViewHodler();
              hodler.tvTitle = (TextView) convertView.findViewById(R.id.title_text);
              hodler.tvContent = (TextView) convertView.findViewById(R.id.content_text);
              hodler.tvDistance = (TextView) convertView.findViewById(R.id.distance_text);
              convertView.setTag(hodler);
           } else {
              hodler = (ViewHodler) convertView.getTag();
           }
           // This writes the shared districtInfo field; the item click handler reassigns it from
           // the list before using it.
           districtInfo = districtInfoList.get(position);
           hodler.tvTitle.setText(districtInfo.getDistrictName());
           hodler.tvContent.setText(districtInfo.getPostionDetail());
           // The distance from the reply is shown with a kilometre unit added.
           hodler.tvDistance.setText(districtInfo.getCurrentDistance()+"千米");
           return convertView;
        }
        class ViewHodler{
           private TextView tvTitle;
           private TextView tvContent;
           private TextView tvDistance;
        }
   }

   @Override
   protected void onResume() {
       super.onResume();
       mapView.onResume();
   }

   @Override
   protected void onPause() {
       super.onPause();
       mapView.onPause();
       // Stopping location here means no fix is handled while the screen is hidden.
       deactivate();
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
   }

   @Override
   protected void onDestroy() {
       super.onDestroy();
       mapView.onDestroy();
   }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        
    }

    @Override
    public void onProviderEnabled(String provider) {
        
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * 在定位完成后回调此方法
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix is handled only while activated and only when its error code is 0. It updates the
        // stored coordinates and the title, asks for that city's districts, then passes the fix to
        // the map so the map can draw the position marker.
        if (mListener != null && amapLocation != null) {  
            if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) { 
                currentlat = String.valueOf(amapLocation.getLatitude());
                currentlon = String.valueOf(amapLocation.getLongitude());
                Toast.makeText(this, amapLocation.getCity(), Toast.LENGTH_SHORT).show();
                String cityName = amapLocation.getCity();
                title_content.setText(cityName);
                Map<String,Object> params = new HashMap<String,Object>();
                params.put("currentlat",currentlat);
                params.put("currentlon",currentlon);
                params.put("cityname",cityName);
                if(NetWorkUtils.isNetworkAvailable(this)){
               	task.GetHttpData((HashMap<String, Object>) params, "GetDistrictByCity", this);
                } else {
               	Toast.makeText(this, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
                }
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点  
            }
        }
    }

    /** 
     * 激活定位 
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            // Starts network location updates only when no manager exists yet, with a 60 * 1000 ms
            // interval and a distance setting of 10; calling activate again while a manager exists
            // only replaces the listener.
            mAMapLocationManager.requestLocationData("lbs",60 * 1000,10, this);
        }
    }

    /** 
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);  
            mAMapLocationManager.destroy();  
        }
        // Clearing the manager lets the next activate create a new one and request updates again.
        mAMapLocationManager = null;
    }
}
