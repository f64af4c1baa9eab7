/*
 * Shows the signed-in user's activities in a pull-to-refresh list with two tabs: the left tab
 * lists activities the user published (request state "1") and the right tab lists activities the
 * user joined (state "2"). Every request goes through task.GetHttpData with a type string, and
 * HandleResult branches on that same string. For "GetMyActive", publishFlag decides whether a
 * result rebuilds the active list and adapter or is merged into it. Tapping a row fetches its
 * fresh-news record and opens a detail screen. Confirm dialogs can cancel a published activity or
 * leave a joined one, and then remove that row.
 */
package com.solnetro.neighbourhoodproject.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailHavePicActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailOnlyActivity;
import com.solnetro.neighbourhoodproject.adapter.MyActivityAdapterself;
import com.solnetro.neighbourhoodproject.bean.FreshListInfo;
import com.solnetro.neighbourhoodproject.bean.MyActivityInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 我的活动
 */
public class MyViewActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView join_activity_left,join_activity_right;
    private ImageView title_back;

    /**
     * Raw string result of the last "CancelActivity" request; HandleResult parses it to an int to
     * pick a dialog.
     */
    private String code;
    /**
     * One shared request map, created in init; the load methods and onItemClick overwrite keys in
     * place, so keys they put stay in the map for later requests until requestData1 or
     * requestData2 replace the map.
     */
    HashMap<String,Object> params;
    /**
     * Published-activities list shown by the left tab; set by the first successful published
     * result, then grown by merges.
     */
    private List<MyActivityInfo> myActivityInfoList;
    /**
     * Page counter for the joined tab, read by loadOnDowmData; reset to 1 on pull-down and
     * increased on reaching the last item.
     */
    private int publishpage=1;
    /**
     * Page number read only by loadAllData.
     */
    private int commonPage = 1;
    /**
     * Page counter for the published tab, read by loadMyPublishData.
     */
    private int pageNum = 1;

    private PullToRefreshListView mListView;
    private MyActivityAdapterself myActivityAdapter;
    /**
     * True means the next "GetMyActive" result replaces the list and adapter; false means it is
     * merged into the current list.
     */
    private boolean publishFlag= true;//动态更新myactivityinfo对象的结构中是否要求重新开辟内存地址
    private MyActivityInfo myActivityInfo;

    private String activeid;
    private FreshListInfo freshListInfo;
    private String userid;
    private String districtid;
    /**
     * Which tab is active; the two tab methods always set exactly one of publishdata and joindata
     * to true.
     */
    private boolean publishdata =false;
    private boolean joindata=false;

    /**
     * Joined-activities list shown by the right tab; filled like myActivityInfoList.
     */
    private List<MyActivityInfo> joinInfoList;
    /**
     * Passed to the adapter when HandleResult builds it: true for published rows, false for joined
     * rows.
     */
    private boolean flag =true;
    /**
     * Chooses which list onItemClick reads from: true for the published list, false for the joined
     * list.
     */
    private boolean flag1 =true;
    /**
     * Passed to the adapter when a tab is shown again from its cached list.
     */
    private boolean isClickWhich = true;
    List<FreshListInfo> lstFreshListInfo; //新鲜事列表信息
    /**
     * Records which tab the last row tap came from.
     */
    private boolean flag6 =true;
    /**
     * Row indexes that showDialog2 and exitDialog2 remove after a successful cancel or exit; set
     * by showDialog1 and exitDialog1.
     */
    private int pos1,pos2;
    /**
     * True when merged results go to the top of the list (pull-down refresh), false when they go
     * to the end (last item reached).
     */
    private boolean downPull = true;
    private int size ;
    /**
     * True until the joined tab has sent its first request.
     */
    private boolean isFirt = true;
    /**
     * True until the published tab has sent its first request.
     */
    private boolean isFirst1 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before setListner, because setListner uses the views that init looks up;
        // clickLeftButtonShow comes last because it needs params and mListView and sends the first
        // published-list request.
        super.onCreate(savedInstanceState);
        super.LoadView(R.layout.my_activity);
        MainApplication.getInstance().addActivity(this);
        init();
        setListner();
        clickLeftButtonShow();
    }
    /**
     * @Title: setListner
     * @Description: 点击事件入口
     */
    @Override
    protected void setListner() {
        join_activity_left.setOnClickListener(this);
        join_activity_right.setOnClickListener(this);
        title_back.setOnClickListener(this);
    }
    /**
     *
     * @Title: loadAllData
     * @Description: 获取所有活动
     * @return void 返回类型
     */
    public void loadAllData(){
        // Requests all activities (state "0") for page commonPage, using the same "GetMyActive"
        // type as the two tab loaders.
        String page = String.valueOf(commonPage);
        String state = "0";
        userid = UserManager.getInstance().getUser().getUserId();
        params.put("state", state);
        params.put("page", page);
        params.put("userid",userid);
        // With no network only a toast is shown and no request is sent, so no result arrives and
        // publishFlag is left as it was.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            task.GetHttpData(params,"GetMyActive",this);
        }else {
            Toast.makeText(this, "请求数据失败，请检查您的网络", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 获取我发布的活动
     * @param page
     */
    public void loadMyPublishData(int page){

        // State "1" selects published activities; the page number is sent as a string.
        String page1 = String.valueOf(page);
        String state = "1";
        userid = UserManager.getInstance().getUser().getUserId();
        params.put("state", state);
        params.put("page", page1);
        params.put("userid",userid);
        if (NetWorkUtils.isNetworkAvailable(this)) {
            task.GetHttpData(params,"GetMyActive",this);
        }else {
            Toast.makeText(this, "请求数据失败，请检查您的网络", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 获取我参加的活动
     * @param page
     */
    public void loadOnDowmData(int page){
        String page1 = String.valueOf(page);
        // State "2" selects joined activities.
        String state = "2";
        userid = UserManager.getInstance().getUser().getUserId();
        params.put("state", state);
        params.put("page", page1);
        params.put("userid",userid);
        if (NetWorkUtils.isNetworkAvailable(this)) {
            task.GetHttpData(params,"GetMyActive",this);
        }else {
            Toast.makeText(this, "请求数据失败，请检查您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void init() {
        title_back = (ImageView)findViewById(R.id.title_back);
        mListView =(PullToRefreshListView) findViewById(R.id.refreshlistview);//加载下拉列表控件


        join_activity_right = (TextView)findViewById(R.id.join_activity_right);
        join_activity_left = (TextView)findViewById(R.id.join_activity_left);

        params = new HashMap<String, Object>();
        mListView.setOnItemClickListener(this);
        // Pull-down refresh resets both page counters and reloads page 1 of the active tab, with
        // downPull set so that new items are put at the top.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                downPull = true;
                pageNum =1;
                publishpage=1;
                if(publishdata){
                    loadMyPublishData(1);
                }
                if(joindata){
                    loadOnDowmData(1);
                }
            }
        });
        // Reaching the bottom raises the active tab's counter before requesting, so after page 1
        // the next request asks for page 2; the counter is raised even if no request goes out for
        // lack of network.
        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                downPull = false;
                if(publishdata){
                    pageNum++;
                    loadMyPublishData(pageNum);
                }
                if(joindata){
                    publishpage++;
                    loadOnDowmData(publishpage);
                }

            }
        });
    }
    @Override
    public void HandleResult(String types, Object result, HashMap<String, Object> params) {
        // Runs before the type checks, so it applies to every result type.
        CommonUtils.setPullListViewLabel(mListView, context);
        if("CancelActivity".equals(types)){
            if(result!=null){
                code = (String)result;
                int code1 = Integer.valueOf(code);
                // Code 0 shows the success dialog, whose OK button removes row pos1; 1 shows the
                // failure dialog; other values do nothing.
                switch (code1) {
                    case 0:
                        showDialog2("取消成功");
                        break;

                    case 1:
                        showDialog3("取消失败");
                        break;
                    default:
                        break;
                }
            }
        }
        if("JoinComplaint".equals(types)){
            // Any non-null result counts as a successful exit; null shows the failure dialog.
            if(result!=null){
                exitDialog2("退出成功");
            }else{
                exitDialog3("退出失败");
            }
        }
        if("GetMyActive".equals(types)){
            // First result for a tab: the list field is replaced and a new adapter is attached, so
            // rows from an earlier load of that tab are dropped.
            if(publishFlag){
                if(result!=null){
                    if(publishdata){
                        flag =true;
                        myActivityInfoList = (List<MyActivityInfo>)result;
                        myActivityAdapter = new MyActivityAdapterself(this,myActivityInfoList,flag);
                        mListView.setAdapter(myActivityAdapter);
                    } else if(joindata){
                        flag =false;
                        joinInfoList = (List<MyActivityInfo>)result;
                        myActivityAdapter = new MyActivityAdapterself(this,joinInfoList,flag);
                        mListView.setAdapter(myActivityAdapter);
                    }

                }else{
                    Toast.makeText(this, "返回数据失败", Toast.LENGTH_SHORT).show();
                }
                // After a successful first load publishFlag becomes false, so later pages merge; a
                // null result keeps it true, so the next result is treated as a first load again.
                publishFlag = result == null;//没取到时下次仍当第一次
            }else{
                if(publishdata){
                    List<MyActivityInfo> list = (List<MyActivityInfo>)result;
                    // 无返回数据时按没有更多数据处理
                    size = list != null ? list.size() : 0;
                    // size1 is taken before any insert, so appended items all go in at the old end
                    // index.
                    int size1 =myActivityInfoList.size();
                    if(size!=0){
                        // The loop runs backwards and skips items already in the list (by
                        // contains, that is equals). Example: page [A,B,C] with downPull true puts
                        // C, then B, then A at index 0, giving A,B,C above the old rows; with
                        // downPull false each goes in at size1, again giving old rows followed by
                        // A,B,C, so the server order is kept either way.
                        for (int i = size -1; i >= 0; i--) {
                            if(!myActivityInfoList.contains(list.get(i))){
                                if(downPull){
                                    myActivityInfoList.add(0,list.get(i));
                                }else{
                                    myActivityInfoList.add(size1,list.get(i));
                                }
                            }
                        }
                        myActivityAdapter.notifyDataSetChanged();
                        // SystemClock.sleep blocks the calling thread for 400 ms after the adapter
                        // is told the data changed.
                        SystemClock.sleep(400);
                    }else{
                        Toast.makeText(this, "目前没有更多的数据", Toast.LENGTH_SHORT).show();
                        myActivityAdapter.notifyDataSetChanged();
                        SystemClock.sleep(400);
                    }
                }
                if(joindata){
                    // Unlike the published branch, a null result here is skipped with no toast.
                    if(result!=null){
                            List<MyActivityInfo> list = (List<MyActivityInfo>)result;
                            // This local size hides the field of the same name, which keeps the
                            // published branch's last count.
                            int size = list.size();
                        int size1 =joinInfoList.size();
                        if(size!=0){
                            for (int i = size -1; i >= 0; i--) {
                                if(!joinInfoList.contains(list.get(i))){
                                    if(downPull){
                                        joinInfoList.add(0,list.get(i));
                                    }else{
                                        joinInfoList.add(size1,list.get(i));
                                    }
                                }
                            }
                            myActivityAdapter.notifyDataSetChanged();
                            SystemClock.sleep(400);
                        }else{
                            Toast.makeText(this, "目前没有更多的数据", Toast.LENGTH_SHORT).show();
                            myActivityAdapter.notifyDataSetChanged();
                            SystemClock.sleep(400);
                        }
                    }
                }
            }
        }
        if("GetFreshNews".equals(types)){
            if(result!=null){
                // For either tab, only the first fresh-news item is used: with images present,
                // cate "0" opens ActDetailHavePicActivity, cate "1" opens ActDetailOnlyActivity
                // and any other cate opens nothing; with images null, ActDetailActivity opens. An
                // empty list opens nothing.
                if(flag6){
                    lstFreshListInfo = (List<FreshListInfo>)result;
                    if(lstFreshListInfo.size()>0){
                        freshListInfo = lstFreshListInfo.get(0);
                        List<String> images = freshListInfo.getImges();
                        String cate = freshListInfo.getCate();
                        if (images != null) {
                            if ("0".equals(cate)) {
                                Intent intent = new Intent();
                                intent.setClass(this,ActDetailHavePicActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("freshListInfo", freshListInfo);//传递新鲜事listinfo对象
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if("1".equals(cate)){
                                Intent intent = new Intent();
                                intent.setClass(this,ActDetailOnlyActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("freshListInfo", freshListInfo);//传递新鲜事listinfo对象
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else {//普通
                            Intent intent = new Intent();
                            intent.setClass(this,ActDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("freshListInfo", freshListInfo);//传递新鲜事listinfo对象
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }else if(!flag6){
                    lstFreshListInfo = (List<FreshListInfo>)result;
                    if(lstFreshListInfo.size()>0){
                        freshListInfo = lstFreshListInfo.get(0);
                        List<String> images = freshListInfo.getImges();
                        String cate = freshListInfo.getCate();
                        if (images != null) {
                            if ("0".equals(cate)) {
                                Intent intent = new Intent();
                                intent.setClass(this,ActDetailHavePicActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("freshListInfo", freshListInfo);//传递新鲜事listinfo对象
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if("1".equals(cate)){
                                Intent intent = new Intent();
                                intent.setClass(this,ActDetailOnlyActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("freshListInfo", freshListInfo);//传递新鲜事listinfo对象
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else {//普通
                            Intent intent = new Intent();
                            intent.setClass(this,ActDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("freshListInfo", freshListInfo);//传递新鲜事listinfo对象
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches to the joined tab. On the first visit it sets publishFlag so that the first joined
     * result builds joinInfoList; on later visits it only reattaches a new adapter over the cached
     * joinInfoList, without a request.
     */
    public void clikRightButtonShow(){
        join_activity_right.setBackgroundResource(R.drawable.button_style_left_while);
        join_activity_right.setTextColor(Color.rgb(237, 142, 130));
        publishdata = false;
        joindata = true;
        isClickWhich = false;
        flag1 =false;
        join_activity_left.setBackgroundResource(R.drawable.button_style_left);//选中置灰
        join_activity_left.setTextColor(Color.rgb(247, 224, 221));

        if (isFirt) {
            publishFlag = true;
            loadOnDowmData(1);
            isFirt = false;
        }else{
            myActivityAdapter = new MyActivityAdapterself(this,joinInfoList,isClickWhich);
            mListView.setAdapter(myActivityAdapter);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Treats the next result as a first load only if the active tab's list is still null.
        // Example: published tab with its list loaded gives false (merge); joined tab whose first
        // request has not yet returned gives true (replace).
        publishFlag = (publishdata ? myActivityInfoList : joinInfoList) == null;//当前列表还没取到时才当第一次
    }

    /**
     * Switches to the published tab. The first call, from onCreate, loads page 1 while publishFlag
     * still has its initial value true; later calls reattach a new adapter over the cached
     * myActivityInfoList.
     */
    public void clickLeftButtonShow(){
        join_activity_right.setBackgroundResource(R.drawable.button_style_left);
        join_activity_left.setTextColor(Color.rgb(237, 142, 130));
        isClickWhich = true;
        publishdata = true;
        joindata =false;
        flag1 = true;
        join_activity_left.setBackgroundResource(R.drawable.button_style_left_while);//点击选中白
        join_activity_right.setTextColor(Color.rgb(247, 224, 221));

        if (isFirst1) {
            loadMyPublishData(1);
            isFirst1 = false;
        }else{
            myActivityAdapter = new MyActivityAdapterself(this,myActivityInfoList,isClickWhich);
            mListView.setAdapter(myActivityAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back:
                back();
                break;
            case R.id.join_activity_left:
                clickLeftButtonShow();
                break;
            case R.id.join_activity_right:
                clikRightButtonShow();
                break;
        }
    }

    /**
     * Sets MainActivity.curIndex to 3 before starting MainActivity; this activity is not finished
     * here.
     */
    private void back() {
        Intent intent=new Intent(MyViewActivity.this,MainActivity.class);
        MainActivity.curIndex=3;
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true), so back() runs in place of the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent,View view,
                            int position,long id) {
        // Subtracts one from the list position, so the row at position 1 maps to element 0 of the
        // active tab's list. The user, district and activity id are written into the shared params
        // and "GetFreshNews" is requested, with flag6 recording the tab.
        if(flag1){
            myActivityInfo = myActivityInfoList.get(position-1);
            activeid = myActivityInfo.getActiveid();
            districtid = UserManager.getInstance().getUser().getDistrictid();
            userid =  UserManager.getInstance().getUser().getUserId();
            params.put("userid", userid);
            params.put("districtid", districtid);
            params.put("freshid", activeid);
            task.GetHttpData(params, "GetFreshNews", this);
            flag6 = true;

        }else if(!flag1){
            myActivityInfo = joinInfoList.get(position-1);
            districtid = UserManager.getInstance().getUser().getDistrictid();
            userid =  UserManager.getInstance().getUser().getUserId();
            activeid = myActivityInfo.getActiveid();
            params.put("userid", userid);
            params.put("districtid", districtid);
            params.put("freshid", activeid);
            task.GetHttpData(params, "GetFreshNews", this);
            flag6 = false;
        }
    }

    /**
     * Uses position directly as the list index, with no offset. It replaces params with a new map
     * holding activeid and the int state 0, then sends "CancelActivity".
     */
    private void requestData1(int position) {
        MyActivityInfo myActivityInfo = myActivityInfoList.get(position);
        activeid = myActivityInfo.getActiveid();
        params = new HashMap<String,Object>();
        params.put("activeid", activeid);
        params.put("state", 0);
        task.GetHttpData(params, "CancelActivity", this);
    }
    /**
     * Builds a new params map with activeid, the int state 1 and the user id, then sends
     * "JoinComplaint".
     */
    private void requestData2(int position) {
        MyActivityInfo myActivityInfo = joinInfoList.get(position);
        activeid = myActivityInfo.getActiveid();

        params = new HashMap<String,Object>();
        params.put("activeid", activeid);
        params.put("state", 1);
        params.put("userid",UserManager.getInstance().getUser().getUserId());

        task.GetHttpData(params, "JoinComplaint", this);
    }


    /**
     * A dialog that cannot be cancelled, showing the cancel-failure message; OK only dismisses it.
     */
    public void showDialog3(String sc){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setMessage(sc)
                .setCancelable(false)
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).create();

        alertDialog.show();
    }
    /**
     * On OK, removes row pos1 from the published list and attaches a new published-mode adapter,
     * so the list shows the removal.
     */
    public void showDialog2(String message){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    myActivityInfoList.remove(pos1);
                        mListView.setAdapter(myActivityAdapter = new MyActivityAdapterself(MyViewActivity.this,myActivityInfoList,true));
                    }
                }).create();
        alertDialog.show();

    }
    /**
     * Stores position in pos1 before showing, so the later success dialog removes the same row;
     * confirming sends the cancel request, and the negative button does nothing.
     */
    public void showDialog1(final int position){
        pos1 = position;
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setMessage("确定要取消活动？")
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        requestData1(position);
                    }
                })
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).create();

        alertDialog.show();

    }
    /**
     * Stores position in pos2 for exitDialog2, then on confirm sends the leave request through
     * requestData2.
     */
    public void exitDialog1(final int position){
        pos2 = position;
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
        exitDialog
                .setMessage("确定要退出活动？")
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        requestData2(position);
                    }
                })
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).create();

        exitDialog.show();
    }
    /**
     * A dialog that cannot be cancelled, showing the exit-failure message; OK only dismisses it.
     */
    public void exitDialog3(String sc){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setMessage(sc)
                .setCancelable(false)
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).create();

        alertDialog.show();
    }

    /**
     * On OK, removes row pos2 from joinInfoList and attaches a new joined-mode adapter (false).
     */
    public void exitDialog2(String message){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        joinInfoList.remove(pos2);
                        mListView.setAdapter(myActivityAdapter = new MyActivityAdapterself(MyViewActivity.this,joinInfoList,false));
                    }
                }).create();
        alertDialog.show();

    }

}
