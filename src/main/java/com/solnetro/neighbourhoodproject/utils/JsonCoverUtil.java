/*
 * Turns the server's JSON replies into app beans, lists or plain status codes, with one static
 * method per request. Every method takes the raw reply text and reads an envelope whose "code"
 * must be a JSON string; where a method checks it, only "0" counts as success, and the payload
 * sits under "data" as an object, an array or a string. On success a method returns a bean or a
 * List, built mostly by copying fields by hand and in some cases through Gson. Parse and cast
 * failures are caught inside each method, so callers get null (or, for a few, the Integer -1)
 * instead of an exception, and must cast the Object result to the type that method builds.
 */
package com.solnetro.neighbourhoodproject.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.solnetro.neighbourhoodproject.bean.AereaInfo;
import com.solnetro.neighbourhoodproject.bean.AnswersInfo;
import com.solnetro.neighbourhoodproject.bean.CityInfo;
import com.solnetro.neighbourhoodproject.bean.CommunityNoticeInfo;
import com.solnetro.neighbourhoodproject.bean.Complaint;
import com.solnetro.neighbourhoodproject.bean.CouponDetailInfo;
import com.solnetro.neighbourhoodproject.bean.CouponInfo;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;
import com.solnetro.neighbourhoodproject.bean.DeleteNoticeInfo;
import com.solnetro.neighbourhoodproject.bean.DistrictInfo;
import com.solnetro.neighbourhoodproject.bean.EngagingInfo;
import com.solnetro.neighbourhoodproject.bean.EvaluationListInfo;
import com.solnetro.neighbourhoodproject.bean.Exchange;
import com.solnetro.neighbourhoodproject.bean.FloorInfo;
import com.solnetro.neighbourhoodproject.bean.FreshInfo;
import com.solnetro.neighbourhoodproject.bean.FreshListInfo;
import com.solnetro.neighbourhoodproject.bean.FreshMessageInfo;
import com.solnetro.neighbourhoodproject.bean.JoinActivityInfo;
import com.solnetro.neighbourhoodproject.bean.LeadPicInfo;
import com.solnetro.neighbourhoodproject.bean.LifeCateInfo;
import com.solnetro.neighbourhoodproject.bean.LifeListDetailInfo;
import com.solnetro.neighbourhoodproject.bean.LifeListInfo;
import com.solnetro.neighbourhoodproject.bean.LifeStoreInfo;
import com.solnetro.neighbourhoodproject.bean.MsgCountInfo;
import com.solnetro.neighbourhoodproject.bean.MyActivityInfo;
import com.solnetro.neighbourhoodproject.bean.NotifyInfo;
import com.solnetro.neighbourhoodproject.bean.OrderDetailInfo;
import com.solnetro.neighbourhoodproject.bean.OrderSuccessInfo;
import com.solnetro.neighbourhoodproject.bean.PropertyCate;
import com.solnetro.neighbourhoodproject.bean.PropertyInfo;
import com.solnetro.neighbourhoodproject.bean.PropertyNoticeInfo;
import com.solnetro.neighbourhoodproject.bean.RoomNumInfo;
import com.solnetro.neighbourhoodproject.bean.RuleInfo;
import com.solnetro.neighbourhoodproject.bean.UnitInfo;
import com.solnetro.neighbourhoodproject.bean.UserCouponList;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.bean.VersionInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON转换成对象工具类
 * */
public class JsonCoverUtil {
	
	
	
	/*
	 * 获得城市列表
	 * */
	public static Object GetCity(String strJson, final AsyncTaskUtil task){
		// Builds a List of CityInfo from the "data" array, copying "cityid" and "cityname" from
		// each element. A missing key or a non-object element throws, and the catch turns the
		// whole call into null rather than a partial list.
		try {
			// Malformed reply text makes the JSONObject constructor throw JSONException, which the
			// catch below absorbs.
			JSONObject allObject = new JSONObject(strJson);
			// The cast needs "code" to be a JSON string. A numeric code such as 0 raises
			// ClassCastException, and here and in every method below that ends in the null (or -1)
			// fallback.
			String code = (String) allObject.get("code");// 获取状态码
			if(code.equals("0")){
				List<CityInfo> list = new ArrayList<CityInfo>();
				// An empty array yields an empty list, not null, so callers can tell "no cities"
				// apart from a failed reply.
				JSONArray datas = (JSONArray) allObject.get("data");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject object = (JSONObject) datas.get(i);
					CityInfo info = new CityInfo();
					info.setCityId(object.getString("cityid"));
					info.setCityName(object.getString("cityname"));
					list.add(info);
				}
				return list;
				
			}else{
				//解析失败
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		// Reached after the message is shown for a non-zero code, and after any exception, which
		// is dropped without logging.
		return null;
	}
	
	/**
	 * 通过城市获取区域列表
	 * */
	public static Object GetDistrictByCity(Context context, String strJson, AsyncTaskUtil task){
		// Uses the same envelope handling as GetCity, but each element also carries
		// "postiondetail" and "currentdistance", both copied as strings next to the id and name.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");// 获取状态码
			if(code.equals("0")){
				List<DistrictInfo> lst = new ArrayList<DistrictInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject object = (JSONObject) datas.get(i);
					DistrictInfo info = new DistrictInfo();
					info.setDistrictId(object.getString("id"));
					info.setDistrictName(object.getString("districtname"));
					info.setPostionDetail(object.getString("postiondetail"));
					info.setCurrentDistance(object.getString("currentdistance"));
					lst.add(info);
				}
				return lst;
			}else{
				//解析失败
				task.ShowMessage("返回值失败");
			}
		} catch (Exception e) {
			// Logs the exception's message under a fixed tag, then falls through to return null.
			Log.e("fsdfsdf", e.getMessage());
		}
		return null;
	}
	
	/**
	 * 注册用户获取详细信息
	 */
	public static Object UpDateUserInformation(String strJson, AsyncTaskUtil task){
		// "msg" is read before the code is checked, so a reply without "msg" fails even when code
		// is "0". On success this returns a UserInfo holding id, nickname, telephone, district id
		// and activation state.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code =(String) allObject.get("code");
			String msg = allObject.getString("msg");
			System.out.println("msg - "+msg);
			if(code.equals("0")){

				UserInfo user = new UserInfo();
				JSONObject data = (JSONObject)allObject.get("data");
				
				// The user id comes from "userid" here, whereas ActiveUser reads it from "id".
				user.setUserId(data.getString("userid"));
				user.setNickName(data.getString("nickname"));
				user.setTelephone(data.getString("telephone"));
				user.setDistrictid(data.getString("districtid"));
				user.setActivestate(data.getString("activestate"));
				return user;
			}else{
				// On failure the server's own msg text is shown, not a fixed message.
				task.ShowMessage(msg);
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 用户提交激活申请
	 * */
	public static Object ActiveUser(String strJson, AsyncTaskUtil task){
		// Returns a fuller UserInfo than UpDateUserInformation, adding district name, real and
		// owner names, area, unit, floor, room, score and property phone. Every one of these keys
		// must be present, or the catch returns null.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code =(String) allObject.get("code");
			if(code.equals("0")){
				UserInfo user = new UserInfo();
				JSONObject data = (JSONObject) allObject.get("data");
				user.setUserId(data.getString("id"));
				user.setNickName(data.getString("nickname"));
				user.setTelephone(data.getString("telephone"));
				user.setDistrictid(data.getString("districtid"));
				user.setDistrictname(data.getString("districtname"));
				user.setRealname(data.getString("realname"));
				user.setOwnername(data.getString("ownername"));
				user.setAreanumber(data.getString("areanumber"));
				user.setUnits(data.getString("unitsnumber"));
				user.setFloor(data.getString("floornumber"));
				user.setRoomnumber(data.getString("roomnumber"));
				user.setScore(data.getString("score"));
				user.setPropertyphone(data.getString("propertyphone"));
				user.setActivestate(data.getString("activestate"));
				return user;
			}else{
				task.ShowMessage("返回值失败");
			}		
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * 根据楼层名获取单元号列表
	 * */
	public static Object GetUnitsByFloor(String strJson, AsyncTaskUtil task){
		// Collects one UnitInfo per "data" element with only "unitsnumber" set.
		// GetAreaByDistrictid, GetFloorByDistrict and GetRoomByUnits follow the same single-field
		// pattern for the other parts of an address.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");// 获取状态码
			if(code.equals("0")){
				List<UnitInfo> list = new ArrayList<UnitInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject object = (JSONObject) datas.get(i);
					UnitInfo info = new UnitInfo();
					info.setUnitsnumber(object.getString("unitsnumber"));
					list.add(info);
				}
				return list;
				
			}else{
				//解析失败
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 根据区域名获取awerea
	 * */
	public static Object GetAreaByDistrictid(String strJson, AsyncTaskUtil task){
		// Builds the list the same way as GetUnitsByFloor, reading "areanumber" into AereaInfo. An
		// empty array gives an empty list.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");// 获取状态码
			if(code.equals("0")){
				List<AereaInfo> list = new ArrayList<AereaInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject object = (JSONObject) datas.get(i);
					AereaInfo info = new AereaInfo();
					info.setAreanumber(object.getString("areanumber"));
					list.add(info);
				}
				return list;
				
			}else{
				//解析失败
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 根据区域名获取楼层号列表
	 * */
	public static Object GetFloorByDistrict(String strJson,
			AsyncTaskUtil task) {
		// Reads "floornumber" into FloorInfo's floor name. One element that lacks the key aborts
		// the whole list.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");// 获取状态码
			if(code.equals("0")){
				List<FloorInfo> list = new ArrayList<FloorInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject object = (JSONObject) datas.get(i);
					FloorInfo floorInfo = new FloorInfo();
					floorInfo.setFloorName(object.getString("floornumber"));
					list.add(floorInfo);
				}
				return list;
				
			}else{
				//解析失败
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 根据单元号获取房号列表
	 * */
	public static Object GetRoomByUnits(String strJson,
			AsyncTaskUtil task) {
		// Reads "roomnumber" into RoomNumInfo, keeping the order of the reply's array.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");// 获取状态码
			if(code.equals("0")){
				List<RoomNumInfo> list = new ArrayList<RoomNumInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject object = (JSONObject) datas.get(i);
					RoomNumInfo roomNumInfo = new RoomNumInfo();
					roomNumInfo.setRoomNumName(object.getString("roomnumber"));
					list.add(roomNumInfo);
				}
				return list;
				
			}else{
				//解析失败
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 获取优惠券详情
	 * */
	public static Object GetCouponDetail(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Unlike most methods here, a non-zero code shows no message and simply leads to null.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				// Only the first element of the "data" array is used as the coupon. Later elements
				// are ignored, and an empty array throws, which gives null.
				JSONObject datas = ((JSONArray) allObject.get("data")).getJSONObject(0);
				CouponDetailInfo info = new CouponDetailInfo();
				if(datas != null){
					info.setCouponid(datas.getString("id"));
					info.setCouponname(datas.getString("title"));
					info.setIntegral(datas.getString("integral"));
					info.setPrice(datas.getString("price"));
					info.setAppointmentinformation(datas.getString("orderinfo"));
					info.setRuleinformation(datas.getString("rule"));
					info.setAddress(datas.getString("address"));
					info.setStore(datas.getString("store"));
					info.setStarttime(datas.getString("starttime"));
					info.setEndtime(datas.getString("endtime"));
					info.setRemainnum(datas.getString("remainnum"));
					// The "imgeurl" array is copied in order into a List of URL strings. An empty
					// array stores null instead of an empty list, so callers must null-check the
					// image list.
					JSONArray imgArray = datas.getJSONArray("imgeurl");
					if(imgArray != null && imgArray.length() > 0){
						List<String> lsimg = new ArrayList<String>();
						for(int i = 0; i < imgArray.length(); i++){
							lsimg.add(imgArray.getString(i));
						}
						info.setImgeurls(lsimg);
					}else {
						info.setImgeurls(null);
					}
				}
				return info;
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 获取新闻列表
	 * */
	public static Object GetFreshNews(String strJson, AsyncTaskUtil task){
		// Builds FreshListInfo items, each with three nested arrays: "images", "engagings" and
		// "message". A nested array that is empty is stored as null, while a missing nested key
		// throws and voids the whole result.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");//获取状态码
			if(code.equals("0")){
				List<FreshListInfo> lst = new ArrayList<FreshListInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject object = (JSONObject)datas.get(i);
					
					FreshListInfo info = new FreshListInfo();
					info.setFreshid(object.getString("freshid"));
					info.setTitle(object.getString("title"));
					info.setContent(object.getString("content"));
					info.setTelephone(object.getString("telephone"));
					info.setStarttime(object.getString("starttime"));
					info.setEndtime(object.getString("endtime"));
					info.setEngagingstate(object.getString("engagingstate"));
					info.setAddress(object.getString("address"));
					JSONArray imgArray = object.getJSONArray("images");
					if(imgArray != null && imgArray.length() > 0){
					List<String> lsimg = new ArrayList<String>();
						for(int j = 0; j < imgArray.length(); j++){
							lsimg.add(imgArray.getString(j));
						}
						info.setImges(lsimg);
					}else {
						info.setImges(null);
					}
					// Each engaging entry supplies userid, username and userimg. getJSONObject(t)
					// is called for each field, so an entry that is not an object throws.
					JSONArray engagingsArray = object.getJSONArray("engagings");
					if(engagingsArray != null && engagingsArray.length() > 0){
						List<EngagingInfo> engagings = new ArrayList<EngagingInfo>();
						for(int t = 0; t < engagingsArray.length(); t++){
							EngagingInfo engagingInfo = new EngagingInfo();
							engagingInfo.setUserid(engagingsArray.getJSONObject(t).getString("userid"));
							engagingInfo.setUsername(engagingsArray.getJSONObject(t).getString("username"));
							engagingInfo.setUserimg(engagingsArray.getJSONObject(t).getString("userimg"));
							engagings.add(engagingInfo);
						}
						info.setEngagings(engagings);
					}else {
						info.setEngagings(null);
					}
					// The count strings are copied as sent and are not compared with the sizes of
					// the nested lists built above.
					info.setEngagingcount(object.getString("engagingcount"));
					JSONArray messageArray = object.getJSONArray("message");
					if(messageArray != null && messageArray.length() > 0){
						List<FreshMessageInfo> lsMessage = new ArrayList<FreshMessageInfo>();
						for(int m = 0; m < messageArray.length(); m++){
							FreshMessageInfo freshMessageInfo = new FreshMessageInfo();
							freshMessageInfo.setUsername(messageArray.getJSONObject(m).getString("username"));
							freshMessageInfo.setContent(messageArray.getJSONObject(m).getString("content"));
							// The message time comes from "createtime" here, while AddMessage
							// fills the same bean field from "inserttime".
							freshMessageInfo.setTime(messageArray.getJSONObject(m).getString("createtime"));
							freshMessageInfo.setImgeurl(messageArray.getJSONObject(m).getString("imgeurl"));
							
							lsMessage.add(freshMessageInfo);
						}
						info.setMessage(lsMessage);
					}else {
						info.setMessage(null);
					}
					info.setMessagecount(object.getString("messagecount"));
					info.setCate(object.getString("cate"));
					info.setPublishuserid(object.getString("publishuserid"));
					info.setIcon(object.getString("icon"));
					info.setStore(object.getString("store"));
					lst.add(info);
				}
				return lst;
			}else {
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 新消息留言
	 * */
	public static Object AddMessage(String strJson, AsyncTaskUtil asyncTaskUtil, Activity activity){
		// Parses the comment list returned after posting a message. On success it returns
		// FreshMessageInfo items whose user name is taken from "nickname".
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				
				List<FreshMessageInfo> list = new ArrayList<FreshMessageInfo>();
				JSONArray datas = (JSONArray)allObject.get("data");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject object = (JSONObject)datas.get(i);
					
					FreshMessageInfo info = new FreshMessageInfo();
					info.setUsername(object.getString("nickname"));
					info.setContent(object.getString("content"));
					info.setTime(object.getString("inserttime"));
					info.setImgeurl(object.getString("imgeurl"));
					
					list.add(info);
				}
				return list;
			}else{
				// Codes "3", "2" and "1" each open a dialog on the given Activity through
				// CommonUtils.stopMessageDilog. Any other non-zero code shows nothing, and every
				// non-zero code returns null.
				if("3".equals(code)){
					CommonUtils.stopMessageDilog(activity, "您已经被禁言，不能发表任何评论");
				}else if("2".equals(code)){
					CommonUtils.stopMessageDilog(activity, "对不起，您的留言含有违禁词，不能发表");
				}else if("1".equals(code)){
					CommonUtils.stopMessageDilog(activity, "您的留言发布失败，请检查网络连接");
				}
					return  null;
				
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	
	/**
	 * 处理激活信息
	 * */
	public static Object HandleActive(String strJson, AsyncTaskUtil asyncTaskUtil){
		return null;
	}
	
	/**
	 * 添加爆料
	 * */
	public static Object AddActive(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Returns the raw "code" string so the caller decides what counts as success. Null means
		// the reply could not be parsed or had no string code.
		String strcode = null;
		try {
			JSONObject allObject = new JSONObject(strJson);
			strcode = (String) allObject.get("code");
			
		} catch (Exception e) {
			
		}
		return strcode;
	}
	
	/**
	 * 删除爆料
	 * */
	public static Object DeleteActive(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Works like AddActive: it hands back only the status code string, or null on any parse
		// failure.
		String strcode = null;
		try {
			JSONObject allObject = new JSONObject(strJson);
			strcode = (String) allObject.get("code");
			
		} catch (Exception e) {
			
		}
		return strcode;
	}
	
	/**
	 * 投诉内容列表
	 * */
	public static Object GetComplaint(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Lists complaint ids and contents from "data". "msg" is also cast to String first, so a
		// reply whose msg is missing or not a string fails even with code "0".
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			String msg  = (String) allObject.get("msg");
			if(code.equals("0")){
				List<Complaint> list = new ArrayList<Complaint>();
				JSONArray datas = (JSONArray)allObject.get("data");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject object = (JSONObject)datas.get(i);
					
					Complaint info = new Complaint();
					info.setComplaintid(object.getString("complaintid"));
					info.setComplaintcontent(object.getString("complaintcontent"));
					
					list.add(info);
				}
				return list;
			}else{
				asyncTaskUtil.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 行政爆料
	 * */
	public static Object AddComplaintReport(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Returns the "msg" text, not the code, so callers get the server's message whatever the
		// status. Both "code" and "msg" must be strings, or the result is null.
		String strcode = null;
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			String msg  = (String) allObject.get("msg");
			strcode = msg;
		} catch (Exception e) {
			
		}
		return strcode;
	}
	
	/**
	 * 更改密码后发送验证码
	 * */
	public static Object GetVerficationCode(String strJson ,AsyncTaskUtil asyncTaskUtil){
		// On code "0", the "data" field must itself be a string, and it is returned as the
		// verification result. Otherwise the server msg is shown and null is returned.
		String strcode = null;
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				code = (String) allObject.get("data");
				strcode = code;
			}else {
				String msg = allObject.getString("msg");
				asyncTaskUtil.ShowMessage(msg);
			}
		} catch (Exception e) {
			
		}
		return strcode;
	}
	
	/**
	 * 登录
	 * */
	public static Object GetLogin(String strJson ,AsyncTaskUtil asyncTaskUtil){
		// Builds the logged-in UserInfo, including the avatar from "userurl". "msg" is read first
		// and shown on a non-zero code. A single missing key among the fourteen copied fields
		// makes the login result null.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			String msg = allObject.getString("msg");
			if(code.equals("0")){
				JSONObject datas = (JSONObject)allObject.get("data");
				UserInfo user = new UserInfo();
				user.setUserId(datas.getString("userid"));
				user.setNickName(datas.getString("nickname"));
				user.setUserurl(datas.getString("userurl"));
				user.setTelephone(datas.getString("telephone"));
				user.setDistrictid(datas.getString("districtid"));
				user.setDistrictname(datas.getString("districtname"));
				user.setRealname(datas.getString("realname"));
				user.setOwnername(datas.getString("ownername"));
				user.setFloor(datas.getString("floornumber"));
				user.setUnits(datas.getString("unitsnumber"));
				user.setRoomnumber(datas.getString("roomnumber"));
				user.setScore(datas.getString("score"));
				user.setActivestate(datas.getString("activestate"));
				user.setPropertyphone(datas.getString("propertyphone"));
				
				return user;
			}else {
				asyncTaskUtil.ShowMessage(msg);
			}
		} catch (Exception e) {
			
		}
		return null;
	}

	/**
	 * Returns a mixed List<Object> whose element type depends on each item's "cate": "0" gives
	 * LifeStoreInfo, "1" gives CouponInfo, "2" gives FreshInfo, and anything else is parsed by
	 * Gson into CouponInfo_new. Callers must check each element's class with instanceof before
	 * using it.
	 */
	public static Object GetStore(String strJson, AsyncTaskUtil asyncTaskUtil){
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				// Elements keep the order of the reply's array, whatever their types.
				List<Object> myStoreCategory = new ArrayList<Object>();
				JSONArray datas = (JSONArray)allObject.get("data");
				for (int i = 0; i < datas.length(); i++) {
					
					JSONObject object = (JSONObject) datas.get(i);
					// optString returns "" for a missing cate, so such items fall through to the
					// Gson branch at the end.
					if("0".equals(object.optString("cate"))){
						/*生活超市*/
						//获取生活超市的信息
						LifeStoreInfo lifeInfo = new LifeStoreInfo();
						lifeInfo.setLifeid(object.getString("lifeid"));
						lifeInfo.setMerchantid(object.getString("merchantid"));
						lifeInfo.setName(object.getString("name"));
						lifeInfo.setLevel(object.getString("level"));
						lifeInfo.setEvaluationcount(object.getString("evaluationcount"));
						lifeInfo.setAddress(object.getString("address"));
						lifeInfo.setDialcount(object.getString("dialcount"));
						lifeInfo.setEvaluationcontent(object.getString("evaluationcontent"));
						// This first setImgeurl stores the string form of "imgeurl". The lines
						// below then replace it with the array's first entry, or with "" when the
						// array is empty.
						lifeInfo.setImgeurl(object.getString("imgeurl"));
						JSONArray smallImageArray = object.getJSONArray("imgeurl");
						if(smallImageArray != null && smallImageArray.length() > 0){
							// The cast needs the first image entry to be a JSON string; anything
							// else throws and the whole list is lost.
							String imgeurl = (String)smallImageArray.get(0);
							lifeInfo.setImgeurl(imgeurl);
						}
						else {
							lifeInfo.setImgeurl("");
						}
						myStoreCategory.add(lifeInfo);
					}else if("1".equals(object.optString("cate"))){
						/*优惠券*/
						//获取优惠券-信息
						CouponInfo couponInfo = new CouponInfo();
						couponInfo.setCouponid(object.getString("couponid"));
						couponInfo.setCouponname(object.getString("couponname"));
						couponInfo.setIntegral(object.getString("integral"));
						couponInfo.setPrice(object.getString("price"));
						couponInfo.setRemainnum(object.getString("remainnum"));
						couponInfo.setState(object.getString("state"));
						
						// Coupons keep only the first image URL, with "" when there are none.
						JSONArray smallImageArray = object.getJSONArray("imgeurl");
						if(smallImageArray != null && smallImageArray.length() > 0){
							String imgeurl = (String)smallImageArray.get(0);
							couponInfo.setImgeurl(imgeurl);
						}
						else {
							couponInfo.setImgeurl("");
						}
						myStoreCategory.add(couponInfo);
					}else if("2".equals(object.optString("cate"))){
						/*邻居爆*/
						//获取邻居爆的信息
						FreshInfo info = new FreshInfo();
						
						info.setActiveid(object.getString("activeid"));
						info.setTitle(object.getString("title"));
						info.setContent(object.getString("content"));
						info.setTelephone(object.getString("telephone"));
						info.setStarttime(object.getString("starttime"));
						info.setEndtime(object.getString("endtime"));
						info.setEngagingstate(object.getString("engagingstate"));
						info.setAddress(object.getString("address"));
						
						JSONArray imgeurlLst = object.getJSONArray("images");
						// Unlike GetFreshNews, empty image, engaging and message arrays leave
						// those fields unset instead of setting them to null.
						if(imgeurlLst != null && imgeurlLst.length() > 0){
							List<String> lsImg = new ArrayList<String>();
							for(int j = 0; j < imgeurlLst.length(); j++){
								//循环获取到每个分类的imgeurl
								lsImg.add(imgeurlLst.getString(j));
							}
							info.setImges(lsImg);
						}
						JSONArray engagingsLst = object.getJSONArray("engagings");
						if(engagingsLst != null && engagingsLst.length() > 0){
							List<EngagingInfo> engags = new ArrayList<EngagingInfo>();
							for(int z = 0; z < engagingsLst.length(); z++){
								JSONObject engagingObject = (JSONObject)engagingsLst.get(z);
								EngagingInfo engagingInfo = new EngagingInfo();
								engagingInfo.setUserid(engagingObject.getString("userid"));
								engagingInfo.setUsername(engagingObject.getString("username"));
								engagingInfo.setUserimg(engagingObject.getString("userimg"));
								engags.add(engagingInfo);
							}
							info.setEngagings(engags);
						}
						info.setEngagingcount(object.getString("engagingcount"));
						
						JSONArray messageLst = object.getJSONArray("message");
						if(messageLst != null && messageLst.length() > 0){
							List<FreshMessageInfo> lsmes = new ArrayList<FreshMessageInfo>();
							for(int y = 0; y < messageLst.length(); y++){
								JSONObject messageObject = (JSONObject)messageLst.get(y);
								FreshMessageInfo fmInfo = new FreshMessageInfo();
								// Message entries here also carry "userid", and the author name
								// goes to setNickname rather than setUsername.
								fmInfo.setNickname(messageObject.getString("username"));
								fmInfo.setContent(messageObject.getString("content"));
								fmInfo.setTime(messageObject.getString("createtime"));
								fmInfo.setImgeurl(messageObject.getString("imgeurl"));
								fmInfo.setUserid(messageObject.getString("userid"));
								lsmes.add(fmInfo);
							}
							info.setMessages(lsmes);
						}
						info.setMessagecount(object.getString("messagecount"));
						
						info.setType(object.getString("type"));
						info.setPublishuserid(object.getString("publishuserid"));
						info.setIcon(object.getString("icon"));
						myStoreCategory.add(info);
					}else {
						/*积分商品*/
						Gson gson = new Gson();
						// Gson fills CouponInfo_new by matching field names. JSON keys with no
						// matching field are skipped, and fields with no key keep their defaults.
						CouponInfo_new cInfo = gson.fromJson(object.toString(),CouponInfo_new.class);
						myStoreCategory.add(cInfo);
					}
				}
				return myStoreCategory;
			}else {
				asyncTaskUtil.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 获取优惠券列表
	 * */
	public static Object GetCouponList(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Lists CouponInfo items with only the first image URL. "remainnum" and "store" are read
		// with optString, so they become "" when absent instead of failing the call.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				List<CouponInfo> lst = new ArrayList<CouponInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject object = (JSONObject) datas.get(i);
					CouponInfo info = new CouponInfo();
					
					info.setCouponid(object.getString("couponid"));
					info.setCouponname(object.getString("couponname"));
					JSONArray imageLst = object.getJSONArray("imgeurl");
					// With an empty image array, the image URL is simply left unset.
					if(imageLst != null && imageLst.length() > 0){
						String imgeurl = imageLst.getString(0);
						info.setImgeurl(imgeurl);
					}
					info.setIntegral(object.getString("integral"));
					info.setPrice(object.getString("price"));
					info.setRemainnum(object.optString("remainnum"));
					info.setStore(object.optString("store"));
					lst.add(info);
				}
				return lst;
			}else {
				asyncTaskUtil.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	/**
	 * 获取积分商品列表
	 * */
	public static Object getPlist(final Context context, String strJson, AsyncTaskUtil asyncTaskUtil){
		// The list starts non-null but is set to null on a non-zero code or an exception, so the
		// result is either a full list or null.
		List<CouponInfo_new> lst = new ArrayList<CouponInfo_new>();
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				JSONObject datas = (JSONObject) allObject.get("data");
				// Here "data" is an object, not an array. It wraps page-level values and the item
				// array under "list".
				String hasMore = datas.optString("hasMore");
				// Defaults apply when keys are absent: subLimit becomes "100", subAmount "0", and
				// getGoodsTime a single space. These strings are what get stored.
				String sublimit = datas.optString("subLimit", "100");
				String subamount = datas.optString("subAmount", "0");
				String getgoodstime = datas.optString("getGoodsTime", " ");
				JSONArray jsonArray = datas.getJSONArray("list");
				// These are saved to shared preferences before the items are parsed, so they
				// persist even if a later item fails and the call returns null.
				CommonUtils.saveSharePre(context, "subLimit", sublimit);
				CommonUtils.saveSharePre(context, "subAmount", subamount);
				CommonUtils.saveSharePre(context, "getGoodsTime", getgoodstime);
				Gson gson = new Gson();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = (JSONObject) jsonArray.get(i);
					CouponInfo_new info = gson.fromJson(object.toString(), 
							CouponInfo_new.class);
					// Every item gets the same page-level hasMore string, so any item of the page
					// can be used to decide whether to load more.
					info.hasMore = hasMore;
					lst.add(info);
				}
				return lst;
			}else {
				asyncTaskUtil.ShowMessage("返回的值失败");
				lst = null;
			}
		} catch (Exception e) {
			lst = null;
		}
		return lst;
	}
	/**
	 * 获取积分商品详情
	 * */
	public static Object getPinfo(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Maps the "data" object straight to one CouponInfo_new with Gson. A "data" value that is
		// not an object throws ClassCastException and yields null.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				JSONObject datas = (JSONObject) allObject.get("data");
		        Gson gson = new Gson();
		        CouponInfo_new info = gson.fromJson(datas.toString(),CouponInfo_new.class);
		        return info;
			}else {
				asyncTaskUtil.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	
	/**
	 * 生活超市购买优惠券
	 * */
	public static Object IntegralExchange(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Returns the Exchange created at the top even when parsing fails, so callers must look at
		// its code rather than test for null.
		Exchange exChange = null;
		try {
			exChange = new Exchange();
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			String message = (String) allObject.get("msg");
			
			// Code and msg are stored before branching, so the caller sees the status even when no
			// exchange code follows.
			exChange.setCode(code);
			exChange.setMsg(message);
			
			//状态码：code = 1：优惠券不足
			//code = 2:兑换失败
			//code = 3:积分不足
			if(code.equals("0")){
				// On success the server msg is shown and the usage code under data.code is saved.
				// Codes 1, 2 and 3 show fixed messages and leave the exchange code unset; other
				// codes show nothing.
				asyncTaskUtil.ShowMessage(message);
				JSONObject datas = allObject.getJSONObject("data");
				String resultcode = datas.getString("code"); //使用码
				exChange.setExchangeCode(resultcode);
				
			}else if(code.equals("1")){
				//返回有逻辑错误
				asyncTaskUtil.ShowMessage("优惠劵个数不足！");
			}else if(code.equals("2")){
				asyncTaskUtil.ShowMessage("兑换失败");
			}else if(code.equals("3")){
				asyncTaskUtil.ShowMessage("积分不足");
			}
		} catch (Exception e) {
			
		}
		return exChange;
	}
	
	/**
	 * 获取生活超市 的分类列表
	 * */
	public static Object GetLifeList(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Lists life categories; each "data" element must hold "lifecatename", "lifecateimge" and
		// "lifecateid", or the whole result is null.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				List<LifeCateInfo> lst = new ArrayList<LifeCateInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject object = (JSONObject) datas.get(i);
					LifeCateInfo info = new LifeCateInfo();
					
					info.setName(object.getString("lifecatename"));
					info.setImgurl(object.getString("lifecateimge"));
					info.setLifecateid(object.getString("lifecateid"));
					
					lst.add(info);
				}
				return lst;
			}else {
				asyncTaskUtil.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 获取物业  的分类列表
	 * */
	public static Object GetPropertyCate(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Lists property categories with name, image and id. It follows the same all-or-nothing
		// rule as GetLifeList.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				List<PropertyCate> lst = new ArrayList<PropertyCate>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject object = (JSONObject) datas.get(i);
					PropertyCate info = new PropertyCate();
					
					info.setPropertycatename(object.getString("propertycatename"));
					info.setPropertycateimg(object.getString("propertycateimg"));
					info.setPropertycateid(object.getString("propertycateid"));
					
					lst.add(info);
				}
				return lst;
			}else {
				asyncTaskUtil.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 物业爆料 的分类列表
	 * */
	public static Object GetPropertyList(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Builds PropertyInfo entries with eight string fields. Here "image" is read as a single
		// string, not as an array.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				List<PropertyInfo> lst = new ArrayList<PropertyInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject object = (JSONObject) datas.get(i);
					PropertyInfo info = new PropertyInfo();
					
					info.setId(object.getString("id"));
					info.setAddress(object.getString("address"));
					info.setCreatetime(object.getString("createtime"));
					info.setDistrictid(object.getString("districtid"));
					info.setImage(object.getString("image"));
					info.setListname(object.getString("listname"));
					info.setPropertyid(object.getString("propertyid"));
					info.setTelephone(object.getString("telephone"));
					
					lst.add(info);
				}
				return lst;
			}else {
				asyncTaskUtil.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 获取生活超市  的商家列表
	 * */
	public static Object GetMerchantByLife(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Merchant list items take their name from "merchantname" and use the first "imageurl"
		// entry as the picture.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				List<LifeListInfo> lst = new ArrayList<LifeListInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for(int i = 0; i < datas.length(); i++){
					JSONObject object = (JSONObject) datas.get(i);
					LifeListInfo info = new LifeListInfo();
					
					info.setMerchantid(object.getString("merchantid"));
					info.setName(object.getString("merchantname"));
					info.setLevel(object.getString("level"));
					info.setEvaluationcount(object.getString("evaluationcount"));
					
					// A missing or non-array "imageurl" throws and the whole result becomes null.
					// An empty array stores "".
					if(object.getJSONArray("imageurl") != null && object.getJSONArray("imageurl").length()!=0){
						info.setImgeurl(object.getJSONArray("imageurl").getString(0));
					}else {
						info.setImgeurl("");
					}
					info.setDialcount(object.getString("dialcount"));
					info.setAddress(object.getString("address"));
					info.setStore(object.getString("store"));
					info.setEvaluationconten(object.getString("evaluationcontent"));
					
					lst.add(info);
				}
				return lst;
			}else {
				asyncTaskUtil.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	
	/**
	 * 报修请求
	 * */
	public static Object AddRepair(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Returns the status code string and first shows a message for each known code: success,
		// submit failure, banned words, or a repeat report within 12 hours. Any exception resets
		// the result to null.
		String code = null;
		try {
			JSONObject allObject = new JSONObject(strJson);
			code = (String) allObject.get("code");
			if(code.equals("0")){
				asyncTaskUtil.ShowMessage("报修成功");
			}else if(code.equals("1")){
				asyncTaskUtil.ShowMessage("提交报修失败");
			}else if(code.equals("2")){
				// For code "2", the data field holds the offending words, and no message appears
				// when it is null or empty. A non-string data makes the cast fail, so the catch
				// returns null even though a code was read.
				String str = (String) allObject.get("data");
				if(!StringUtils.isEmpty(str)){
					asyncTaskUtil.ShowMessage("内容中含有违禁词”"+str+"“");
				}
			}else if(code.equals("3")){
				asyncTaskUtil.ShowMessage("已报修，12小时内不能重复报修");
			}
			
		} catch (Exception e) {
			code = null;
		}		
		return code;
	}
	
	/**
	 * 意见反馈请求
	 * */
	public static Object AddFeedback(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Only extracts the status code string; the result is null if the reply cannot be parsed.
		String code = null;
		try {
			JSONObject allObject = new JSONObject(strJson);
			code = (String) allObject.get("code");
			
		} catch (Exception e) {
			
		}		
		return code;
	}
	
	/**
	 * 获取我参与的爆料
	 * */
	public static Object GetMyActive(String strJson, AsyncTaskUtil task){
		// Lists the user's joined reports, using the first "imgurl" entry as the picture, or null
		// when that array is empty.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				
				List<MyActivityInfo> lst = new ArrayList<MyActivityInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for(int i = 0; i < datas.length(); i++){
					JSONObject object = (JSONObject) datas.get(i);
					MyActivityInfo info = new MyActivityInfo();
					
					info.setActiveid(object.getString("activeid"));
					info.setTitle(object.getString("title"));
					info.setContent(object.getString("content"));
					info.setPeplecount(object.getString("peplecount"));
					
					JSONArray data = object.getJSONArray("imgurl");
					// A missing "imgurl" throws inside getJSONArray above, before this length
					// check is reached.
					if(data.length() != 0){
						info.setImgurl(data.getString(0));
					}else {
						info.setImgurl(null);
					}
					
					lst.add(info);
				}
				
				return lst;
			}else{
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			// Here an exception is shown to the user as its toString text plus a fixed suffix,
			// then null is returned.
			task.ShowMessage(e.toString()+"啥错误呀");
		}
		return null;
	}
	
	
	/**
	 * 获取商家详情
	 * */
	public static Object GetMerchantInfo(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Returns a list of LifeListDetailInfo, each holding every image URL and a list of
		// answers. "answers" must be present even when it is empty.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				List<LifeListDetailInfo> lst = new ArrayList<LifeListDetailInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for(int i = 0; i < datas.length(); i++){
					// A fresh image list is made for each merchant, so no entries leak from one
					// item to the next.
					List<String> list = new ArrayList<String>();
					JSONObject object = (JSONObject) datas.get(i);
					LifeListDetailInfo info = new LifeListDetailInfo();
					info.setLifeid(object.getString("lifeid"));
					info.setMerchantid(object.getString("merchantid"));
					info.setName(object.getString("merchantname"));
					info.setLevel(object.getString("level"));
					info.setEvaluationcount(object.getString("evaluationcount"));
					
					JSONArray imageurlLst = object.getJSONArray("imageurl");
					if(imageurlLst != null && imageurlLst.length() > 0){
						for(int j = 0; j < imageurlLst.length(); j++){
							list.add(imageurlLst.getString(j));
						}
					}
					else {
						// An empty image array becomes a one-element list holding "", so the image
						// list is never empty.
						list.add("");
					}
					info.setImgeurl(list);
					
					
					info.setDialcount(object.getString("dialcount"));
					info.setAddress(object.getString("address"));
					info.setStore(object.getString("store"));
					info.setLinktelephone(object.getString("linktelephone"));
					info.setEvaluationcontent(object.getString("evaluationcontent"));
					info.setMark(object.getString("mark"));
					
					JSONArray answersLst = object.getJSONArray("answers");
					// An empty answers array gives an empty list, not null.
					List<AnswersInfo> lstAnswers = new ArrayList<AnswersInfo>();
					
					for(int z = 0; z < answersLst.length(); z++){
						JSONObject objectjson = answersLst.getJSONObject(z);
						AnswersInfo answer = new AnswersInfo();
						
						answer.setNickname(objectjson.getString("nickname"));
						answer.setContent(objectjson.getString("content"));
						answer.setImgeurl(objectjson.getString("imgeurl"));
						answer.setCreatetime(objectjson.getString("createtime"));
						
						lstAnswers.add(answer);
					}
					info.setAnswers(lstAnswers);
					
					lst.add(info);
				}
				return lst;
			}else {
				asyncTaskUtil.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	
	/**
	 * 获取用户优惠券
	 * */
	public static Object GetCouponByUser(String strJson, AsyncTaskUtil task){
		// Lists the user's coupons with first image, end time, remaining days and count, state,
		// usage code and use time. When the image array is empty, the URL stays unset.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				List<UserCouponList> lst = new ArrayList<UserCouponList>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for(int i = 0; i < datas.length(); i++){
					JSONObject object = (JSONObject) datas.get(i);
					UserCouponList info = new UserCouponList();
					
					info.setCouponid(object.getString("couponid"));
					info.setCouponname(object.getString("couponname"));
					info.setIntegral(object.getString("integral"));
					// The price is kept as the string sent by the server, with no numeric parsing.
					info.setPrice(object.getString("price"));//优惠券金额
					
					if(object.getJSONArray("imgeurl").length() > 0){
						info.setImgeurl(object.getJSONArray("imgeurl").getString(0));
					}
					
					info.setEndtime(object.getString("endtime"));
					if(object.getString("remainday") != null){
						info.setRemainday(object.getString("remainday"));
					}else {
						info.setRemainday("");
					}
					info.setRemainnum(object.getString("remainnum"));
					
					info.setState(object.getString("state"));
					// This "code" is the coupon's own code inside each element, not the reply's
					// status code.
					info.setCode(object.getString("code"));
					info.setUsetime(object.getString("usetime"));
					
					lst.add(info);
				}
				
				return lst;
			}else{
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			// Exceptions are shown to the user as their toString text with a fixed suffix.
			task.ShowMessage(e.toString()+"什么异常");
		}
		return null;
	}
	
	/*
	 * 忘记密码
	 */
	public static Object RetrievePassword(String strJson,AsyncTaskUtil task ){
		// Returns the status code for every reply that parses, and first shows the server msg when
		// the code is non-zero. If "msg" is missing on a failure, the catch returns null instead.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(!code.equals("0")){
				//逻辑错误应该Toast
				String msg = allObject.getString("msg");
				task.ShowMessage(msg);
			}
			return code;
		} catch (Exception e) {
		}
		return null;
	}
	
	/*
	 * 获得所有的评价标签
	 */
	public static Object GetAllEvaluation(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Builds evaluation tags from "evaluationname" and "id", keeping the reply's order.
		try {
			JSONObject allObjsect = new JSONObject(strJson);
			String code = (String) allObjsect.get("code");
			if(code.equals("0")){
				List<EvaluationListInfo> list = new ArrayList<EvaluationListInfo>();
				JSONArray datas = (JSONArray)allObjsect.get("data");
				for (int i = 0; i < datas.length(); i++) {
					EvaluationListInfo info =new EvaluationListInfo();
					JSONObject jsonObject = datas.getJSONObject(i);
					info.setEvaluationname(jsonObject.getString("evaluationname"));
					info.setEvaluationid(jsonObject.getString("id"));					
					list.add(info);
					
				}
				return list;
				
			}else{
				//解析失败
				asyncTaskUtil.ShowMessage("返回的值失败");
			}
			
		} catch (Exception e) {
		}
		return null;
	}
	/*
	 * 修改密码
	 */
	public static Object ModifyUserPassword(String strJson, AsyncTaskUtil task){
		// Returns just the code string, or null when parsing fails. The caller interprets the
		// code.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			return code;
		} catch (Exception e) {
		}
		return null;
	}
	/*
	 * 验证旧密码
	 */
	public static Object VerifyOldPassword(String strJson, AsyncTaskUtil task){
		// Same contract as ModifyUserPassword: the code string, or null on a parse failure.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			return code;
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * 注册用户返回信息修改
	 * */
	public static Object ModifyUserInformation(String strJson, AsyncTaskUtil task){
		// Returns the code string. Unlike the two methods above, a parse failure also shows a
		// fixed message before returning null.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			return code;
		} catch (Exception e) {
			task.ShowMessage("返回的值失败");
		}
		return null;
	}
	
	/**
	 * 获取消息(推送)个数
	 * */
	public static Object GetInformCount(String strJson, AsyncTaskUtil task){
		// On code "0", returns a MsgCountInfo combining the unread count with profile fields and
		// notice flags. Other codes return null with no message, and exceptions are shown as their
		// toString text.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				JSONObject datas = (JSONObject) allObject.get("data");
				MsgCountInfo count = new MsgCountInfo();
				if(datas != null){
				count.setCount(datas.getString("count"));
				count.setUserid(datas.getString("userid"));
				count.setScore(datas.getString("score"));
				count.setNickname(datas.getString("nickname"));
				count.setUserurl(datas.getString("userurl"));
				count.setTelephone(datas.getString("telephone"));
				count.setRealname(datas.getString("realname"));
				
				count.setOwnername(datas.getString("ownername"));
				count.setAreanumber(datas.getString("areanumber"));
				count.setFloornumber(datas.getString("floornumber"));
				count.setUnitsnumber(datas.getString("unitsnumber"));
				count.setRoomnumber(datas.getString("roomnumber"));
				count.setActivestate(datas.getString("activestate"));
				count.setSendconfig(datas.getString("sendconfig"));
				
				count.setPropertyphone(datas.getString("propertyphone"));
				count.setNewnotice(datas.getString("newnotice"));
				count.setNewfee(datas.getString("newfee"));
				}
				return count;
			}
		} catch (Exception e) {
			task.ShowMessage(e.toString());
		}
		return null;
	}
	
	/*
	 * 获取折让协议
	 */
	public static Object GetAgreement(String strJson, AsyncTaskUtil asyncTaskUtil){
        // Returns a RuleInfo with title and content on code "0". Every other outcome returns null
        // without a message.
        try {
        	JSONObject allObject = new JSONObject(strJson);
			String code =(String)allObject.get("code");
			if(code.equals("0")){
				JSONObject datas = (JSONObject)allObject.get("data");
				RuleInfo agreement = new RuleInfo();
				agreement.setTitle(datas.getString("title"));
				agreement.setContent(datas.getString("content"));
				
				return agreement;
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	/*
	 * 版本信息
	 */
	public static Object GetVersion(String strJson, AsyncTaskUtil asyncTaskUtil){
        // Returns a VersionInfo holding version, download url and isForced, all as strings. Any
        // failure returns null silently.
        try {
        	JSONObject allObject = new JSONObject(strJson);
			String code =(String)allObject.get("code");
			if(code.equals("0")){
				JSONObject datas = (JSONObject)allObject.get("data");
				VersionInfo version = new VersionInfo();
				version.setVersion(datas.getString("version"));
				version.setUrl(datas.getString("url"));
				version.setIsForced(datas.getString("isForced"));
				
				return version;
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	/*
	 * 添加超市评价
	 */
	public static Object AddLifeEvaluation(String strJson, AsyncTaskUtil asyncTaskUtil){
        // Returns the code as a String when parsing succeeds but the Integer -1 on failure, so
        // callers must handle both types, for example by comparing with "0".equals(result).
        try {
        	JSONObject allObject = new JSONObject(strJson);
			String code =(String)allObject.get("code");
			return code;
		} catch (Exception e) {
		}
		return -1;
	}
	
	/**
	 * 获取社区通知
	 * */
	public static Object GetNotice(String strJson, AsyncTaskUtil task){
		// Copies five notice fields from each "data" element. getJSONObject(i) is called again for
		// each field, so every element must be an object.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				List<CommunityNoticeInfo> info = new ArrayList<CommunityNoticeInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for(int i =0; i < datas.length(); i++){
					CommunityNoticeInfo notice = new CommunityNoticeInfo();
					notice.setNoticeid(datas.getJSONObject(i).getString("noticeid"));
					notice.setPic(datas.getJSONObject(i).getString("pic"));
					notice.setNoticetitle(datas.getJSONObject(i).getString("noticetitle"));
					notice.setNoticecontent(datas.getJSONObject(i).getString("noticecontent"));
					notice.setNoticetime(datas.getJSONObject(i).getString("noticetime"));
					
					info.add(notice);
				}
				return info;
			}else {
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 获取通知列表信息
	 * */
	public static Object GetNotification(String strJson, AsyncTaskUtil task){
		// Builds a NotifyInfo for each element. "activestate" is read only when cate is "3", so
		// other notices leave it unset and may omit the key.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				List<NotifyInfo> info = new ArrayList<NotifyInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				for(int i =0; i < datas.length(); i++){
					NotifyInfo notify = new NotifyInfo();
					notify.setNotificateid(datas.getJSONObject(i).getString("notificateid"));
					notify.setContent(datas.getJSONObject(i).getString("content"));
					notify.setCate(datas.getJSONObject(i).getString("cate"));
					notify.setSendfrom(datas.getJSONObject(i).getString("sendfrom"));
					notify.setIcon(datas.getJSONObject(i).getString("icon"));
					notify.setType(datas.getJSONObject(i).getString("type"));
					notify.setDataid(datas.getJSONObject(i).getString("dataid"));
					if("3".equals(datas.getJSONObject(i).getString("cate")))
						notify.setActivestate(datas.getJSONObject(i).getString("activestate"));
					info.add(notify);
				}
				return info;
			}else {
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			// Shows the exception text with a fixed suffix, then returns null.
			task.ShowMessage(e.toString()+"000000000000000000000");
		}
		return null;
	}
	
	/**
	 * 根据cate获取物业通知列表信息
	 * */
	public static Object GetNotify(String strJson, AsyncTaskUtil task){
		// Maps each element to PropertyNoticeInfo with Gson, so JSON keys must match that class's
		// field names to be filled.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				List<PropertyNoticeInfo> info = new ArrayList<PropertyNoticeInfo>();
				JSONArray datas = (JSONArray) allObject.get("data");
				Gson gson = new Gson();
				for(int i =0; i < datas.length(); i++){
					PropertyNoticeInfo notify = gson.fromJson(datas.getJSONObject(i).toString(), 
							PropertyNoticeInfo.class);
					info.add(notify);
				}
				return info;
			}else {
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			task.ShowMessage(e.toString()+"000000000000000000000");
		}
		return null;
	}
	/**
	 * 修改通知状态和删除通知
	 * */
	public static Object ModifyNotificationState(String strJson, AsyncTaskUtil task){
		// On code "0", returns a DeleteNoticeInfo holding data.count. Other codes and failures
		// return null silently.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				JSONObject datas = (JSONObject) allObject.get("data");
				DeleteNoticeInfo info = new DeleteNoticeInfo();
				info.setCount(datas.getString("count"));
				return info;
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	/**
	 * 屏蔽推送
	 * */
	public static Object SendConfig(String strJson, AsyncTaskUtil task){
		// Returns the code string on success and the Integer -1 when parsing fails, as
		// AddLifeEvaluation does.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			return code;
		} catch (Exception e) {
			
		}
		return -1;
	}
	
	/*
	 * 获得我的账单详情
	 */
	public static Object getorderdetail(String strJson, AsyncTaskUtil task){
		// Gson maps every "data" element to OrderDetailInfo. getmyorder parses its reply the same
		// way.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			
			if(code.equals("0")){
				JSONArray datas = (JSONArray)allObject.get("data");
				Gson gson = new Gson();
				ArrayList<OrderDetailInfo> list =new ArrayList<OrderDetailInfo>();
			
				for (int i = 0; i < datas.length(); i++) {
					 OrderDetailInfo orderInfo = gson.fromJson(datas.getJSONObject(i).toString(), OrderDetailInfo.class);					
					list.add(orderInfo);
				}
				return list;
			}else {
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			task.ShowMessage(e.toString()+"000000000000000000000");
		}
		return null;
	}
	
	/*
	 * 获取问卷调查
	 */
	public static Object GetQuestionAnswer(String strJson, AsyncTaskUtil task){
		// Questionnaire items are parsed with Gson into CommunityNoticeInfo, the same bean that
		// GetNotice fills by hand.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			
			if(code.equals("0")){
				JSONArray datas = (JSONArray)allObject.get("data");
				Gson gson = new Gson();
				ArrayList<CommunityNoticeInfo> list =new ArrayList<CommunityNoticeInfo>();
			
				for (int i = 0; i < datas.length(); i++) {
					 CommunityNoticeInfo notice = gson.fromJson(datas.getJSONObject(i).toString(), 
							 CommunityNoticeInfo.class);					
					list.add(notice);
				}
				return list;
			}else {
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			task.ShowMessage(e.toString()+"000000000000000000000");
		}
		return null;
	}
	
	/**
	 * 取消免费参加活动
	 * */
	public static Object CancelActivity(String strJson, AsyncTaskUtil task){
		// Returns the code string, or the Integer -1 when the reply cannot be parsed.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			return code;
		} catch (Exception e) {
			
		}
		return -1;
	}
	
	/**
	 * 参加投诉
	 * */
	public static Object JoinComplaint(String strJson,AsyncTaskUtil asyncTaskUtil){
		// On code "0", returns a JoinActivityInfo with data.peoplecount. Otherwise it returns null
		// with no message.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				JSONObject jsonObject = (JSONObject)allObject.get("data");
				JoinActivityInfo info = new JoinActivityInfo();
				info.setPeoplecount(jsonObject.getString("peoplecount"));
				return info;
			}
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/*
	 * 提交改进意见 
	 */
	public static Object ImproveAdvice(String strJson ,AsyncTaskUtil asyncTaskUtil){
		// Returns the code string, or the Integer -1 on a parse failure.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			return code;
		} catch (Exception e) {
		}
		return -1;
	}
	
	/**
	 * 购买商品后返回信息
	 * */
	public static Object ordercommit(String strJson, AsyncTaskUtil task){
		// Gson maps the "data" object to a single OrderSuccessInfo. A non-zero code shows a fixed
		// message and returns null.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				JSONObject datas = (JSONObject)allObject.get("data");
				Gson gson = new Gson();
				
				return gson.fromJson(datas.toString(), 
						OrderSuccessInfo.class);
			}else {
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			task.ShowMessage(e.toString()+"000000000000000000000");
		}
		return null;
	}
	
	/**
	 * 获取我的账单
	 * */
	public static Object getmyorder(String strJson, AsyncTaskUtil task){
		// Turns each element of "data" into OrderDetailInfo through its JSON text and Gson,
		// keeping the reply's order.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				JSONArray datas = (JSONArray)allObject.get("data");
				Gson gson = new Gson();
				ArrayList<OrderDetailInfo> list = new ArrayList<OrderDetailInfo>();
				for(int i = 0; i < datas.length(); i++){
					String temps = datas.getJSONObject(i).toString();
					OrderDetailInfo oInfo = gson.fromJson(temps ,OrderDetailInfo.class);
					list.add(oInfo);
				}
				return list;
			}else {
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			task.ShowMessage(e.toString()+"000000000000000000000");
		}
		return null;	
	}
	
	/**
	 * 获取引导图
	 * */
	public static Object GetLeadpic(String strJson, AsyncTaskUtil task){
		// Builds the guide-picture list with Gson, one LeadPicInfo per "data" element.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			if(code.equals("0")){
				JSONArray datas = (JSONArray)allObject.get("data");
				Gson gson = new Gson();
				ArrayList<LeadPicInfo> list = new ArrayList<LeadPicInfo>();
				for(int i = 0; i < datas.length(); i++){
					String temps = datas.getJSONObject(i).toString();
					LeadPicInfo oInfo = gson.fromJson(temps ,LeadPicInfo.class);
					list.add(oInfo);
				}
				return list;
			}else {
				task.ShowMessage("返回的值失败");
			}
		} catch (Exception e) {
			task.ShowMessage(e.toString()+"000000000000000000000");
		}
		return null;
	}
	
	/**
	 * 拨打电话 次数统计
	 * */
	public static Object DialCount(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Returns the code string, or the Integer -1 on a parse failure.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			return code;
		} catch (Exception e) {
			
		}
		return -1;
	}
	
	/**
	 * 收藏商家
	 * */
	public static Object StoreProduct(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Returns the code string, or the Integer -1 when the reply cannot be parsed.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			return code;
		} catch (Exception e) {
			
		}
		return -1;
	}
	
	/**
	 * 取消收藏商家
	 * */
	public static Object UnstoreProduct(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Same contract as StoreProduct: the code string, or the Integer -1 on failure.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			return code;
		} catch (Exception e) {
			
		}
		return -1;
	}
	
	/**
	 * 预约商家
	 * */
	public static Object OrderMerchant(String strJson, AsyncTaskUtil asyncTaskUtil){
		// Returns the code string, or the Integer -1 when parsing fails.
		try {
			JSONObject allObject = new JSONObject(strJson);
			String code = (String) allObject.get("code");
			return code;
		} catch (Exception e) {
			
		}
		return -1;
	}
}
