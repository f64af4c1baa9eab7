/*
 * Lets the user pick a city from a server-supplied list shown with letter headers and an A–Z side
 * index, and returns the chosen name to the caller. onCreate binds the views through init and,
 * when a network is available, requests GetCity. HandleResult sorts the result through sortIndex
 * and sortList into newCityInfoLs, records each letter header's position in selector, and binds
 * the list. On the first focus change the side bar is filled with letters, and touching it scrolls
 * the list to the header at selector's position. categoryCity fills cityKey and cityCalegory,
 * which the two inner adapters read.
 */
package com.solnetro.neighbourhoodproject.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.ListViewAdapter;
import com.solnetro.neighbourhoodproject.bean.CityInfo;
import com.solnetro.neighbourhoodproject.utils.NetWorkUtils;
import com.solnetro.neighbourhoodproject.utils.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class SelectCityActivity extends BaseActivity {
    private ListViewAdapter adapter;
    private ListView listView;
    private TextView city_number;
    private String cityName;
    private String newCityname;
    private List<CityInfo> cityInfoLs = null;
    /**
     * Flat list shown by listView: single-letter header entries interleaved with city entries in
     * sorted order, filled by sortList and indexed by both selector and the item click handler.
     */
    private List<CityInfo> newCityInfoLs = new ArrayList<>();
    private List<CityInfo> cityInfoList;
    private LinearLayout layoutIndex;
    private ExpandableListView index;
    private TextView tv_show;
    private ListView city_number_listview;
    /**
     * Top-to-bottom order of the side index bar; its 27 entries set each letter's slice height and
     * the mapping from touch offset to letter.
     */
    private String[] indexStr = {"#", "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * First-letter groups built by categoryCity, mapping an uppercase pinyin initial to the city
     * names under it; read by both inner adapters.
     */
    private Map<String, List<String>> cityCalegory;
    /**
     * Keys of cityCalegory in the order they were first met, giving the group and row positions
     * the inner adapters use.
     */
    private List<String> cityKey;
    private CityInfo cityInfo;
    /**
     * Pixel height of one index letter, set once in onWindowFocusChanged.
     */
    private int height;

    /**
     * Maps an index letter to the position of its header entry in newCityInfoLs; letters with no
     * cities get no key, so touching them does not scroll the list.
     */
    private HashMap<String, Integer> selector;
    private String firstChar;

    private String upperFirstChar;

    private String title;

    private String groupText;
    /**
     * Becomes true once the index bar is built, so later focus changes do not add a second set of
     * letters.
     */
    private boolean flag = false;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.LoadView(R.layout.select_city_view);
        MainApplication.getInstance().addActivity(this);
        init();
        // The request is sent only when a network is available; otherwise only a toast is shown
        // and no adapter is ever set.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            task.GetHttpData(null, "GetCity", this);
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void HandleResult(String method, Object object, HashMap<String, Object> params) {
        super.HandleResult(method, object, params);
        if ("GetCity" == method) {
            if (object != null) {
                cityInfoLs = (List<CityInfo>) object;
            } else {
                Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
            // When cityInfoLs is null here, sortIndex returns null, sortList adds nothing and the
            // adapter below is built over an empty list.
            String[] str = sortIndex(cityInfoLs);
            sortList(str);
            // Finds each letter's header, the entry whose city name is just that letter; for
            // example a header equal to C at index 3 of newCityInfoLs gives selector C→3.
            for (int j = 0; j < indexStr.length; j++) {
                for (int i = 0; i < newCityInfoLs.size(); i++) {
                    if (newCityInfoLs.get(i).getCityName().equals(indexStr[j])) {
                        selector.put(indexStr[j], i);
                    }
                }
            }
            adapter = new ListViewAdapter(this, newCityInfoLs);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Turns the sorted mix of letters and pinyin names into entries: a one-character string
     * becomes a header CityInfo holding only that letter, and a longer string adds a new CityInfo,
     * with name and pinyin, for every city in cityInfoLs whose pinyin equals it.
     */
    private void sortList(String[] str) {
        if (str != null) {
            for (int i = 0; i < str.length; i++) {
                if (i > 0 && str[i].equals(str[i - 1])) { // 同拼音的城市已一起加入
                    continue;
                }
                if (str[i].length() != 1) {
                    for (int j = 0; j < cityInfoLs.size(); j++) {
                        if (str[i].equals(cityInfoLs.get(j).getPinYinName())) {
                            CityInfo cityInfo = new CityInfo(cityInfoLs.get(j).getCityName(), cityInfoLs.get(j).getPinYinName());
                            newCityInfoLs.add(cityInfo);
                        }
                    }
                } else {
                    newCityInfoLs.add(new CityInfo(str[i]));
                }
            }
        }
    }

    // Index letters and pinyin names sorted together, so each letter heads its own group
    public String[] sortIndex(List<CityInfo> cityInfoLs) {
        // The TreeSet drops repeated first letters and keeps them in natural order.
        TreeSet set=new TreeSet();
        if (cityInfoLs!=null){
            for (CityInfo cityInfoLs1 : cityInfoLs) {
                set.add(StringHelper.getPinYinHeadChar(cityInfoLs1.getCityName()).substring(0,1));
            }
            // Room for the distinct letters first, then one pinyin per city; for example 3 cities
            // under 2 letters give 5 slots.
            String [] str=new String[cityInfoLs.size()+set.size()];
            int count=0;
            Iterator iterator=set.iterator();
            while (iterator.hasNext()){
                str[count]= (String) iterator.next();
                count++;
            }
            String [] str1=new String[cityInfoLs.size()];
            for (int i = 0; i <cityInfoLs.size() ; i++) {
                // The pinyin is also stored on each CityInfo so that sortList can match the sorted
                // strings back to their cities.
                cityInfoLs.get(i).setPinYinName(StringHelper.getPingYin(cityInfoLs.get(i).getCityName().toString()));
                str1[i]=StringHelper.getPingYin(cityInfoLs.get(i).getCityName().toString());
            }
            System.arraycopy(str1,0,str,set.size(),str1.length);
            // A lone letter sorts before every longer string that starts with the same letter,
            // because a prefix sorts first, and case is ignored; for example b with baoding and
            // beijing, and c with chengdu, gives b, baoding, beijing, c, chengdu.
            Arrays.sort(str,String.CASE_INSENSITIVE_ORDER);
            return str;
        }
        // With no list there is nothing to sort, and sortList treats null as empty.
        return null;
    }

    private void initData() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The bar's measured height is known only after layout, so the letters are built on the
        // first focus change; for example an 810 px bar gives 810 / 27 = 30 px per letter.
        if (!flag) {
            height = layoutIndex.getMeasuredHeight() / indexStr.length;
            getIndexView();
            flag = true;
        }
    }

    /**
     * Adds one TextView per index letter, each exactly one slice high. The touch handler relies on
     * that equal height to turn a y offset back into a letter.
     */
    public void getIndexView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        for (int i = 0; i < indexStr.length; i++) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setText(indexStr[i]);
            tv.setPadding(10, 0, 10, 0);
            layoutIndex.addView(tv);
            layoutIndex.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    float y = event.getY();
                    // Integer division maps the offset to a letter slot; for example y = 95 with
                    // 30 px slots gives 3, the letter C. Offsets far beyond the bar's ends fall
                    // outside 0..26 and are ignored.
                    int index = (int) (y / height);
                    if (index > -1 && index < indexStr.length) {
                        String key = indexStr[index];
                        if (selector.containsKey(key)) {
                            int pos = selector.get(key);
                            // Header views come before the adapter rows, so their count is added
                            // to the adapter position taken from selector.
                            if (listView.getHeaderViewsCount() > 0) {
                                listView.setSelectionFromTop(listView.getHeaderViewsCount() + pos, 0);
                            } else {
                                listView.setSelectionFromTop(pos, 0);
                            }
                            // The overlay shows the touched letter while the finger moves over
                            // letters that have cities.
                            tv_show.setVisibility(View.VISIBLE);
                            tv_show.setText(indexStr[index]);
                        }
                    }
                    // Down darkens the bar, and up makes it transparent again and hides the
                    // overlay; move events only trigger the scrolling above.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            layoutIndex.setBackgroundColor(Color.parseColor("#606060"));
                            break;
                        case MotionEvent.ACTION_UP:
                            layoutIndex.setBackgroundColor(Color.parseColor("#00ffffff"));
                            tv_show.setVisibility(View.GONE);
                            break;
                    }
                    // Consuming every event keeps the move and up events coming to this listener.
                    return true;
                }
            });
        }
    }

    /**
     * Groups city names by the uppercased first pinyin letter of their first character. A letter
     * seen for the first time is appended to cityKey with a new list, so groups keep encounter
     * order rather than alphabetical order. Each name must be non-empty, because its first
     * character is read.
     */
    public void categoryCity(List<CityInfo> cityInfoList) {
        for (int i = 0; i < cityInfoList.size(); i++) {
            cityInfo = cityInfoList.get(i);
            cityName = cityInfo.getCityName();
            char[] chars = cityName.toCharArray();
            char firstHanzi = chars[0];
            newCityname = toPinYin(firstHanzi);
            firstChar = newCityname.substring(0, 1);
            upperFirstChar = firstChar.toUpperCase();

            if (cityKey.contains(upperFirstChar)) {
                cityCalegory.get(upperFirstChar).add(cityName);
            } else {
                cityKey.add(upperFirstChar);
                List<String> cityNameList = new ArrayList<>();
                cityNameList.add(cityName);
                cityCalegory.put(upperFirstChar, cityNameList);
            }
        }
    }

    /**
     * Converts a character in the 0x4E00–0x9FA5 block to lowercase pinyin with tone marks, writing
     * ü as a Unicode character; when the library lists several readings, the first one is
     * returned.
     */
    public static String toPinYin(char hanzi) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        String[] hanyuPinyinStringArray = null;
        if (hanzi >= 0x4e00 && hanzi <= 0x9fa5) {
            try {
                hanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(hanzi, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        return hanyuPinyinStringArray[0];
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void init() {
        selector = new HashMap<String, Integer>();
        layoutIndex = (LinearLayout) findViewById(R.id.layout);
        layoutIndex.setBackgroundColor(Color.parseColor("#00ffffff"));
        listView = (ListView) findViewById(R.id.listView);
        tv_show = (TextView) findViewById(R.id.tv);
        tv_show.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-character names are the letter headers added by sortList, so taps on them
                // are ignored; a city tap returns its name under cityname with result code 21 and
                // closes the screen.
                if (newCityInfoLs.get(position).getCityName().length() != 1) {
                    intent = new Intent();
                    intent.putExtra("cityname", newCityInfoLs.get(position).getCityName());
                    setResult(21, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void setListner() {
    }

    /**
     * Presents cityCalegory as an expandable list, with the letters in cityKey as groups and the
     * city names under each letter as children; it inflates a new row on every call.
     */
    public class MyExpandableAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return cityKey.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            String key = cityKey.get(groupPosition);
            return cityCalegory.get(key).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return cityKey.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            String key = cityKey.get(groupPosition);
            return cityCalegory.get(key).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which is why hasStableIds reports false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String group = cityKey.get(groupPosition);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.expandablelist_one_item, null);
            TextView tv = (TextView) ll.findViewById(R.id.city_number);
            tv.setText(group);
            return ll;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            String group = cityKey.get(groupPosition);
            String child = cityCalegory.get(group).get(childPosition);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout lc = (LinearLayout) inflater.inflate(R.layout.city_name_item, null);
            TextView tv = (TextView) lc.findViewById(R.id.city_name);
            tv.setText(child);
            return lc;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Lists the group letters in cityKey, inflating one row per letter.
     */
    public class NumberAdapter extends BaseAdapter {
        private TextView city_number;

        @Override
        public int getCount() {
            return cityKey.size();
        }

        @Override
        public Object getItem(int position) {
            return cityKey.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(SelectCityActivity.this, R.layout.city_number_item, null);
            city_number = (TextView) view.findViewById(R.id.city_number);
            city_number.setText(cityKey.get(position));
            return view;
        }
    }
}
