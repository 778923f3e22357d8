/*
 * Turns server JSON replies into lists of maps that screens can display. Most methods parse the
 * root object and check a status field (`code` or `cwdm`). On failure they show the server's
 * message through Tools and return an empty list; on success they walk the `list` data, pairing
 * each key from `sort` with the label at the same index in `sortname` or `sortdesc`. Any
 * JSONException is caught and printed, so the caller gets whatever was built before the failure.
 * Several methods also build a "title：content" SpannableStringBuilder with the content coloured by
 * R.color.appstylecolor; every method is static and keeps no state.
 */
package com.alrivia.zunyi.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alrivia.zunyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于解析固定格式JSON数据格式的工具类
 */
public class JsonUtil {

	/**
	 * jsonStrToArrayList 方法描述：
	 * 将JSONarray类型的字符串转化成ArrayList类型的对象
	 * 注意：适用于JSONarray中的元素均是JSONObject类型的情况
	 * @param jsonString
	 * @return
	 */
	public static ArrayList<Map<String, Object>> jsonStrToArrayList(String jsonString){
		// The input must be a top-level array whose elements are objects; no status field is
		// checked.
		ArrayList<Map<String, Object>> resultArrayList = new ArrayList<Map<String,Object>>();
		JSONArray array;
		try {
			array = new JSONArray(jsonString);
			int size = array.length();
			for(int i = 0; i < size; i++){
				// A non-object element throws ClassCastException, which the JSONException handler
				// below does not catch, so it reaches the caller.
				JSONObject object = (JSONObject) array.get(i);
				Iterator<String> key =  object.keys();
				Map<String, Object> temMap = new HashMap<String, Object>();
				while (key.hasNext()) {
					String keysString = key.next();
					// get keeps raw values, so nested objects, arrays and numbers stay as their
					// JSON types, unlike most methods below, which store getString results.
					temMap.put(keysString, object.get(keysString));
				}
				resultArrayList.add(temMap);
			}
		} catch (JSONException e) {
			// Records added before the failing element stay in the returned list.
			e.printStackTrace();
		}
		return resultArrayList;
	}

	/**
	 * accountArrayList 方法描述：解析参保信息，返回顶部信息和其余状态信息两组数据
	 * @param jsonString
	 * @param context
	 * @return
	 */
	public static ArrayList<ArrayList<Map<String, Object>>> accountArrayList(String jsonString, Context context){
		// On success the outer list holds two lists: result1 for header fields and result2 for the
		// remaining status fields.
		ArrayList<ArrayList<Map<String, Object>>> resultArrayList = new ArrayList<ArrayList<Map<String, Object>>>();
		ArrayList<Map<String, Object>> result1 = new ArrayList<Map<String,Object>>();
		ArrayList<Map<String, Object>> result2 = new ArrayList<Map<String,Object>>();
		try {
			JSONObject object =  new JSONObject(jsonString);
			// Returns an outer list with zero entries rather than two empty lists, so callers must
			// check its size before indexing it.
			if(object.getInt("code") != 1){
				Tools.showMessageByToast(context, object.getString("msg"));
				return resultArrayList;
			}
			//获取sort标识的数据
			JSONObject sortObject= (JSONObject) ((object.getJSONArray("list")).get(0));
			/**
			 * 如果获取参保人员信息列表失败，列表中list数组中不存在JSONObject对象
			 */
			int sortObjectSize = sortObject.length();
			// Only the first element of `list` is read. An empty `list` array makes get(0) throw,
			// and the catch then falls through and adds two empty lists.
			if(sortObjectSize == 0){
				Tools.showMessageByAlertView(context, "暂无相关信息");
				return resultArrayList;
			}
			//获取优先排序数组
			JSONArray sortArray = object.getJSONArray("sort");
			int sortSize = sortArray.length();
			//sortname数组
			JSONArray sortNameArray = object.getJSONArray("sortname");
			int sortNameSize = sortNameArray.length();
			//sortdesc数组
			JSONArray sortDescArray = object.getJSONArray("sortdesc");
			int sortDescSize = sortDescArray.length();
			//顶部展示的字段
			String sortStrings = "sbbm,xm,ryss,dwmc,txry";
			String state;
			// Stops at the shorter of `sort` and `sortname`, so a key without a label is ignored.
			for(int i = 0; i < sortSize && i < sortNameSize; i++){
				Map<String, Object> tmp;
				//顶部信息
				if(sortStrings.indexOf(sortArray.getString(i)) != -1){
					//参保基本信息的参保状态
					state = sortObject.getString(sortArray.getString(i));
					// This is a substring test against "0,1,2,3". A state of "2" is found at index
					// 4 and treated as a status code; a state of "5" returns -1 and takes the
					// plain-value branch.
					if(("0,1,2,3".indexOf(state)) != -1){
						//与参保状态相关的信息
						tmp = new HashMap<String, Object>();
						// Header status entries carry title and key; content and state are added
						// only if a matching option is found below.
						tmp.put("title", sortNameArray.getString(i));
						tmp.put("key", sortArray.getString(i));
						if(i < sortDescSize){
							// The sortdesc entry at the same index is split on the full-width
							// semicolon into options, and each option is then split on "、".
							String[] tmpState = sortDescArray.getString(i).split("；");
							//遍历同sortDesc数组中存在的所有状态选项
							int tmpStateSize = tmpState.length;
							for(int j = 0; j < tmpStateSize; j++){
								//只有存在与参保状态相应的选项时
								if(tmpState[j].indexOf(state) != -1){
									String[] rState = tmpState[j].split("、");
									// The last "、" piece is the display text. For state "2" and
									// option "2、X" the content becomes "X"; an option with no "、"
									// gives "未知类型".
									tmp.put("content", rState.length > 1 ? rState[rState.length -1] : "未知类型");
									tmp.put("state", sortObject.getString(sortArray.getString(i)));
									break;
								}
							}
							result1.add(tmp);
						}else{
							// When sortdesc is shorter than sort, status entries get the fixed
							// text "未知类型" and state "0".
							tmp.put("content", "未知类型");
							tmp.put("state", "0");
							result1.add(tmp);
						}
						
					}else{
						//参保状态以外信息
						tmp = new HashMap<String, Object>();
						tmp.put("title", sortNameArray.getString(i));
						tmp.put("key", sortArray.getString(i));
						// Header fields that are not status codes show the raw value from the
						// first list object.
						tmp.put("content", sortObject.getString(sortArray.getString(i)));
						result1.add(tmp);
					}
				}else{
					//参保基本信息的参保状态
					state = sortObject.getString(sortArray.getString(i));
					// Non-header fields are kept only when their value passes the same status-code
					// test; any other value is dropped, since this branch has no else.
					if(("0,1,2,3".indexOf(state)) != -1){
						//与参保状态相关的信息
						tmp = new HashMap<String, Object>();
						tmp.put("title", sortNameArray.getString(i));
						tmp.put("key", sortArray.getString(i));
						if(i < sortDescSize){
							String[] tmpState = sortDescArray.getString(i).split("；");
							//遍历同sortDesc数组中存在的所有状态选项
							int tmpStateSize = tmpState.length;
							for(int j = 0; j < tmpStateSize; j++){
								//只有存在与参保状态相应的选项时
								if(tmpState[j].indexOf(state) != -1){
									String[] rState = tmpState[j].split("、");
									tmp.put("content", rState.length > 1 ? rState[rState.length -1] : "未知类型");
									tmp.put("state", sortObject.getString(sortArray.getString(i)));
									break;
								}
							}
							// The status mapping here repeats the header branch but fills result2.
							result2.add(tmp);
						}else{
							tmp.put("content", "未知类型");
							tmp.put("state", "0");
							result2.add(tmp);
						}
					}
				}
			}
		} catch (JSONException e) {
			// A failure part way through still reaches the two adds below, so callers get
			// partially filled lists.
			e.printStackTrace();
		}
		resultArrayList.add(result1);
		resultArrayList.add(result2);
		return resultArrayList;
	}
	
	/**
	 * generalData 方法描述：按sort和sortname解析list中每条数据
	 * @param jsonString
	 * @param context
	 * @return
	 */
	public static ArrayList<ArrayList<Map<String, String>>> generalData(String jsonString, Context context){
		// Each element of `list` becomes one row: an ordered list of {title, content, key, app}
		// maps in `sort` order.
		ArrayList<ArrayList<Map<String, String>>> resultArrayList = new ArrayList<ArrayList<Map<String,String>>>();
		try {
			JSONObject object =  new JSONObject(jsonString);
			if(object.getInt("code") != 1){
				// On a non-1 code the toast shows `msg` and the result stays empty.
				Tools.showMessageByToast(context, object.getString("msg"));
			}else{
				//sort数组
				JSONArray sortArray = object.getJSONArray("sort");
				//sortname数组
				JSONArray sortNameArray = object.getJSONArray("sortname");
				//list数组
				JSONArray sourceArray = object.getJSONArray("list");
				for(int i = 0; i < sourceArray.length(); i++){
					ArrayList<Map<String, String>> tmp = new ArrayList<Map<String,String>>();
					// The number of columns is the shorter of `sort` and `sortname`.
					for(int j = 0; j < sortArray.length() && j < sortNameArray.length(); j++){
						Map<String, String> tmpMap = new HashMap<String, String>();
						String title = sortNameArray.getString(j);
						String key = sortArray.getString(j);
						// A record missing one of the sort keys throws, which ends parsing; rows
						// built for earlier records are kept.
						String content = ((JSONObject)sourceArray.get(i)).getString(key);
						tmpMap.put("title", title);
						tmpMap.put("content", content);
						tmpMap.put("key", key);
						// "app" joins title and content with a full-width colon, so title "A" and
						// content "B" give "A：B".
						tmpMap.put("app", new StringBuilder(title).append("：").append(content).toString());
						tmp.add(tmpMap);
					}
					resultArrayList.add(tmp);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultArrayList;
	}
	
	/**
	 * insuranceArrayList 方法描述：
	 * @param jsongString
	 * @return List<Map<String, Object>>	list数组
	 * 						-String	title	标题
	 * 						-String content 内容
	 * 						-List<Map<String, Object>>	参保情况
	 * 						-String	title	标题
	 * 						-String	content	内容
	 */
	public static ArrayList<Map<String, Object>> insuranceArrayList(String jsongString, Context context){
		// Parses two levels: each outer item becomes a map of its string fields, and its nested
		// `list` array is replaced by a list of maps.
		ArrayList<Map<String, Object>> resultArrayList = new ArrayList<Map<String, Object>>();
		try {
			JSONObject object =  new JSONObject(jsongString);
			if(object.getInt("code") != 1){
				Tools.showMessageByToast(context, object.getString("msg"));
			}else{
				//list标识
				JSONArray jsonArray = object.getJSONArray("list");
				//遍历jsonArray
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject iTmpObject = (JSONObject) jsonArray.get(i);
					Iterator<String> iKeyIterator = iTmpObject.keys();
					Map<String, Object> tmpMap = new HashMap<String, Object>();
					while (iKeyIterator.hasNext()) {
						String keyString = iKeyIterator.next();
						// getString also turns the nested `list` array into text; that entry is
						// overwritten at the "list" put below.
						tmpMap.put(keyString, iTmpObject.getString(keyString));
					}
					// Every outer item must contain a `list` array, otherwise the JSONException
					// stops all further parsing.
					JSONArray tmpArray = iTmpObject.getJSONArray("list");
					ArrayList<Map<String, Object>> insideArrayList = new ArrayList<Map<String,Object>>();
					for(int j = 0; j < tmpArray.length(); j++){
						JSONObject jTmpObject = (JSONObject) tmpArray.get(j);
						Iterator<String> jKeyIterator = jTmpObject.keys();
						Map<String, Object> jTmpMap = new HashMap<String, Object>();
						while (jKeyIterator.hasNext()) {
							String keyString = jKeyIterator.next();
							// Inner values are stored as strings, whatever their JSON type.
							jTmpMap.put(keyString, jTmpObject.getString(keyString));
						}
						insideArrayList.add(jTmpMap);
					}
					// Replaces the string form of `list` with the parsed inner maps.
					tmpMap.put("list", insideArrayList);
					resultArrayList.add(tmpMap);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultArrayList;
	}
	
	/**
	 * insuranceSpecialArrayList 方法描述：
	 * @param jsongString
	 * @return List<Map<String, Object>>	list数组
	 * 						-String	title	标题
	 * 						-String content 内容
	 * 						-List<Map<String, Object>>	参保情况
	 * 						-String	title	标题
	 * 						-String	content	内容
	 * 						-List<Map<String, Object>>	二级分类list
	 * 						-String	title	标题
	 * 						-String	money	金额
	 */
	public static ArrayList<Map<String, Object>> insuranceSpecialArrayList(String jsongString, Context context){
		// Same as insuranceArrayList but one level deeper: outer items, second-level items and
		// third-level items, each with its `list` replaced by parsed maps.
		ArrayList<Map<String, Object>> resultArrayList = new ArrayList<Map<String, Object>>();
		try {
			JSONObject object =  new JSONObject(jsongString);
			if(object.getInt("code") != 1){
				Tools.showMessageByToast(context, object.getString("msg"));
			}else{
				//list标识
				JSONArray jsonArray = object.getJSONArray("list");
				//遍历jsonArray
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject iTmpObject = (JSONObject) jsonArray.get(i);
					Iterator<String> iKeyIterator = iTmpObject.keys();
					Map<String, Object> tmpMap = new HashMap<String, Object>();
					while (iKeyIterator.hasNext()) {
						String keyString = iKeyIterator.next();
						// The outer `list` value is first stored as text and later replaced.
						tmpMap.put(keyString, iTmpObject.getString(keyString));
					}
					JSONArray tmpArray = iTmpObject.getJSONArray("list");
					/**
					 * insideArrayList 内部List数组
					 * 	-list
					 * 		-list
					 */
					ArrayList<Map<String, Object>> insideArrayList = new ArrayList<Map<String,Object>>();
					for(int j = 0; j < tmpArray.length(); j++){
						JSONObject jTmpObject = (JSONObject) tmpArray.get(j);
						Iterator<String> jKeyIterator = jTmpObject.keys();
						Map<String, Object> jTmpMap = new HashMap<String, Object>();
						while (jKeyIterator.hasNext()) {
							String keyString = jKeyIterator.next();
							// Second-level values, including their own `list`, are stringified
							// first.
							jTmpMap.put(keyString, jTmpObject.getString(keyString));
						}
						
						//解析二级列表list嵌套数组
						JSONArray insideTmpArray = jTmpObject.getJSONArray("list");
						// Every second-level item must itself contain a `list` array, or parsing
						// stops at that point.
						ArrayList<Map<String, Object>> kInsideArrayList = new ArrayList<Map<String, Object>>();
						for(int k = 0; k < insideTmpArray.length(); k++){
							JSONObject kTmpObject = (JSONObject) insideTmpArray.get(k);
							Iterator<String> kKeyIterator = kTmpObject.keys();
							Map<String, Object> kTmpMap = new HashMap<String, Object>();
							while (kKeyIterator.hasNext()) {
								String keyString = kKeyIterator.next();
								kTmpMap.put(keyString, kTmpObject.getString(keyString));
							}
							kInsideArrayList.add(kTmpMap);
						}
						// Replaces the stringified third-level array with its parsed maps.
						jTmpMap.put("list", kInsideArrayList);
						
						insideArrayList.add(jTmpMap);
					}
					// Attached only after all second-level items parse, so a failure deep inside
					// drops the whole outer item.
					tmpMap.put("list", insideArrayList);
					resultArrayList.add(tmpMap);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultArrayList;
	}
	
	/**
	 * generalArrayList 方法描述：将返回值中list数组的每个JSONObject转化为Map
	 * @param context
	 * @param jsonString
	 * @return
	 */
	public static ArrayList<Map<String, Object>> generalArrayList(Context context, String jsonString){
		// Unlike the other methods, the Context comes first, and the error text is read from `err`
		// instead of `msg`.
		ArrayList<Map<String, Object>> resultArrayList = new ArrayList<Map<String,Object>>();
		try {
			JSONObject tmpObject = new JSONObject(jsonString);
			if(tmpObject.getInt("code") != 1){
				// If `err` is absent, getString throws and the toast is not shown.
				Tools.showMessageByToast(context, tmpObject.getString("err"));
			}else{
				JSONArray array =  tmpObject.getJSONArray("list");
				for(int i = 0; i < array.length(); i++){
					JSONObject object = (JSONObject) array.get(i);
					Iterator<String> key =  object.keys();
					Map<String, Object> temMap = new HashMap<String, Object>();
					while (key.hasNext()) {
						String keysString = key.next();
						// Values keep their raw JSON types, as in jsonStrToArrayList.
						temMap.put(keysString, object.get(keysString));
					}
					resultArrayList.add(temMap);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultArrayList;
	}
	
	/**
	 * analyticalTrainData 方法描述：按sort和sortname解析list中每条数据
	 * @param context
	 * @param jsonString
	 * @return
	 */
	public static ArrayList<ArrayList<Map<String, Object>>> analyticalTrainData(Context context, String jsonString){
		// Produces the same row shape as generalData but with Object-typed maps and the same
		// truncation to the shorter of `sort` and `sortname`.
		ArrayList<ArrayList<Map<String, Object>>> trainData = new ArrayList<ArrayList<Map<String,Object>>>();
		try {
			JSONObject object = new JSONObject(jsonString);
			if(object.getInt("code") != 1){
				Tools.showMessageByToast(context, object.getString("msg"));
			}else{
				JSONArray sort = object.getJSONArray("sort");
				JSONArray sortNameArray = object.getJSONArray("sortname");
				JSONArray sourceArray = object.getJSONArray("list");
				int sortSize = sort.length();
				int sortNameSize = sortNameArray.length();
				int sourceSize = sourceArray.length();
				for(int i = 0; i < sourceSize; i++){
					ArrayList<Map<String, Object>> insideArrayList = new ArrayList<Map<String,Object>>();
					// getJSONObject reports a non-object element as a JSONException, which is
					// caught here, rather than the ClassCastException a cast would raise.
					JSONObject tmpObject = sourceArray.getJSONObject(i);
					for(int j = 0; j < sortSize && j < sortNameSize; j++){
						Map<String, Object> tmpMap = new HashMap<String, Object>();
						String key = sort.getString(j);
						String title = sortNameArray.getString(j);
						// A missing key throws and ends parsing; rows already added remain.
						String content = tmpObject.getString(key);
						String app = new StringBuilder(title).append("：").append(content).toString();
						tmpMap.put("title", title);
						tmpMap.put("key", key);
						tmpMap.put("content", content);
						tmpMap.put("app", app);
						insideArrayList.add(tmpMap);
					}
					trainData.add(insideArrayList);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return trainData;
	}
	
	//----------------------------------安居卡---------------------------------------------
	
	/**
	 * arrayList 方法描述：
	 * 	用于截取访问获取安居卡详情返回值数据全部字段的数组列表
	 * @param jsonStr
	 * @param keyStr
	 * @return
	 */
	public static ArrayList<String> arrayList(String jsonStr, String keyStr){
		// Reads the array named by keyStr from the root object without checking any status field.
		ArrayList<String> resultArrayList = new ArrayList<String>();
		try {
			JSONObject object = new JSONObject(jsonStr);
			JSONArray array = object.getJSONArray(keyStr);
			for(int i = 0; i < array.length(); i++){
				// getString coerces numbers and booleans to their text form.
				resultArrayList.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultArrayList;
	}
	
	/**
	 * accountResult 方法描述：将数据分为header数据和带样式的列表数据两组
	 * @param context
	 * @param jsonStr
	 * @param keys
	 * @return
	 */
	public static ArrayList<Object> accountResult(Context context, String jsonStr, String keys){
		// On success the result holds two entries: a Map<String, String> of header values and a
		// list of styled row maps.
		ArrayList<Object> result = new ArrayList<Object>();
		try {
			JSONObject object = new JSONObject(jsonStr);
			// Any code other than 0 is treated as success here; code 0 shows the `err` text in an
			// alert.
			if(object.getInt("code") != 0){
				//需要标记more的字段
				String insurance = "yl,yb,sy";
				// In this reply `sort` and `sortdesc` are single comma-separated strings rather
				// than JSON arrays.
				String[] sort = object.getString("sort").split(",");
				String[] sortName = object.getString("sortdesc").split(",");
				// `list` is a single object here, not an array, so a reply that holds an array
				// throws ClassCastException, which this handler does not catch.
				JSONObject targetJsonObject = (JSONObject) object.get("list");
				int sortSize = sort.length;
				int sortNameSize = sortName.length;
				//list 数组第一组数据，数据为上述标识号标识的数据
				Map<String, String> sectionZeroMap = new HashMap<String, String>();
				//second 数组第二组数据，数据为除上述标识号之外标识的数据
				ArrayList<Map<String, Object>> sectionOneArrayList = new ArrayList<Map<String, Object>>();
				for(int i = 0; i < sortSize && i < sortNameSize; i++){
					//sort 当前标识
					String sortKey = sort[i];
					//目标值
					String targetStr = targetJsonObject.getString(sortKey);
					//目标值长度为零时不处理
					if(targetStr.length() == 0){
						// Empty values are left out of both the header map and the rows.
						continue;
					}
					//表明为需要header标识的数据
					if(keys.indexOf(sortKey) != -1){
						// keys is tested by substring, so a sort key matches if it appears
						// anywhere in the caller's string.
						sectionZeroMap.put(sortKey, targetStr);
					}else{
						//中文名称
						String title = sortName[i];
						Map<String, Object> tmp = new HashMap<String, Object>();
						tmp.put("title", title);
						tmp.put("content", targetStr);
						tmp.put("key", sortKey);
						// "more" is true when the key occurs as a substring of "yl,yb,sy", for
						// example "yb".
						if(insurance.indexOf(sortKey) != -1){
							tmp.put("more", true);
						}else{
							tmp.put("more", false);
						}
						//单独设置属性
						SpannableStringBuilder attrBuilder = new SpannableStringBuilder(new StringBuilder(title).append("：").append(targetStr).toString());
						ForegroundColorSpan apColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.appstylecolor));
						// SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end take the colour
						// as well.
						attrBuilder.setSpan(apColorSpan, attrBuilder.length() - targetStr.length(), 
								attrBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						tmp.put("attr", attrBuilder);
						sectionOneArrayList.add(tmp);
					}
				}
				// Reached only if every field read succeeds; otherwise the result stays empty.
				result.add(sectionZeroMap);
				result.add(sectionOneArrayList);
			}else{
				Tools.showMessageByAlertView(context, object.getString("err"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//--------------------------基层动态-------------------------------------------
	/**
	 *  baseResult 方法描述：
	 *		1.需要header的标识和中文名称
	 *		2.需要展开信息的标识和数据
	 *		3.数据需要单独设置样式
	 *	@param context 上下文
	 *	@param jsonStr 数据源字符串
	 *	@param headerStr  需要header的标识使用,隔开
	 *	@param sortStr 标识
	 *  @param sortNameStr  标识所对应的中文名称
	 */
	public static ArrayList<Object> baseResult(Context context, String jsonStr, String headerStr, String sortStr, String sortNameStr){
		// The fields sit directly on the root object, and the keys and labels come from the caller
		// as comma-separated strings instead of from the reply.
		ArrayList<Object> result = new ArrayList<Object>();
		try {
			JSONObject object = new JSONObject(jsonStr);
			// Success here means the `cwdm` field equals "Y", ignoring case.
			if(object.getString("cwdm").equalsIgnoreCase("Y")){
				String[] sort = sortStr.split(",");
				String[] sortName = sortNameStr.split(",");
				int sortSize = sort.length;
				int sortNameSize = sortName.length;
				//list 数组第一组数据，数据为上述标识号标识的数据
				Map<String, String> sectionZeroMap = new HashMap<String, String>();
				//second 数组第二组数据，数据为除上述标识号之外标识的数据
				ArrayList<Map<String, Object>> sectionOneArrayList = new ArrayList<Map<String, Object>>();
				for(int i = 0; i < sortSize && i < sortNameSize; i++){
					//sort 当前标识
					String sortKey = sort[i];
					//目标值
					String targetStr = object.getString(sortKey);
					//目标值长度为零时不处理
					if(targetStr.length() == 0){
						continue;
					}
					//表明为需要header标识的数据
					if(headerStr.indexOf(sortKey) != -1){
						sectionZeroMap.put(sortKey, targetStr);
					}else{
						//中文名称
						String title = sortName[i];
						Map<String, Object> tmp = new HashMap<String, Object>();
						tmp.put("title", title);
						tmp.put("content", targetStr);
						tmp.put("key", sortKey);
						//单独设置属性
						SpannableStringBuilder attrBuilder = new SpannableStringBuilder(new StringBuilder(title).append("：").append(targetStr).toString());
						ForegroundColorSpan apColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.appstylecolor));
						attrBuilder.setSpan(apColorSpan, attrBuilder.length() - targetStr.length(), 
								attrBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						tmp.put("attr", attrBuilder);
						sectionOneArrayList.add(tmp);
					}
				}
				// Same two-entry layout as accountResult, but the rows have no "more" flag.
				result.add(sectionZeroMap);
				result.add(sectionOneArrayList);
			}else{
				// Every non-Y reply shows the same fixed message, whatever the server sent.
				Tools.showMessageByAlertView(context, "暂无相关信息");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//---------------------------泽殿惠民---------------------------------------------
	
	/**
	 * newsInformation 方法描述：将返回值中list数组的每个JSONObject转化为Map
	 * @param context
	 * @param jsonStr
	 * @return
	 */
	public static ArrayList<Map<String, Object>> newsInformation(Context context, String jsonStr){
		// A code other than 1 returns an empty list without any message to the user.
		ArrayList<Map<String, Object>> news = new ArrayList<Map<String,Object>>();
		try {
			JSONObject object = new JSONObject(jsonStr);
			if(object.getInt("code") == 1){
				JSONArray tmpArray = object.getJSONArray("list");
				//list数组长度
				int arrSize = tmpArray.length();
				for(int i = 0; i < arrSize; i++){
					JSONObject tmpObject = (JSONObject)tmpArray.get(i);
					Iterator<String> keyIterator = tmpObject.keys();
					Map<String, Object> tmpMap = new HashMap<String, Object>();
					while(keyIterator.hasNext()){
						String keyStr = keyIterator.next();
						// Every value is stored in its string form.
						String contentStr = tmpObject.getString(keyStr);
						tmpMap.put(keyStr, contentStr);
					}
					news.add(tmpMap);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return news;
	}
	
	//---------------------------居民账户查询---------------------------------------------
	
	/**
	 * accountInformation 方法描述：获取账户余额相关字段
	 * @param context
	 * @param jsonStr
	 * @return
	 */
	public static ArrayList<Map<String, String>> accountInformation(Context context, String jsonStr){
		// Returns rows only for the account keys listed below, in the reply's `sort` order.
		ArrayList<Map<String, String>> account = new ArrayList<Map<String,String>>();
		try {
			JSONObject object = new JSONObject(jsonStr);
			if(object.getInt("code") == 1){
				//目标标识
				String keys = "zhyeyb zhzeyl";
				String[] sort = object.getString("sort").split(",");
				String[] sortName = object.getString("sortdesc").split(",");
				// `list` must be a single object for this cast to succeed.
				JSONObject targetObject = (JSONObject) object.get("list");
				int sortSize = sort.length;
				int sortNameSize = sortName.length;
				for(int i = 0; i < sortSize && i < sortNameSize; i++){
					String key = sort[i];
					if(keys.indexOf(key) != -1){
						Map<String, String> tmp = new HashMap<String, String>();
						tmp.put("title", sortName[i]);
						// A selected key missing from `list` throws and ends parsing, keeping
						// earlier rows.
						tmp.put("content", targetObject.getString(key));
						tmp.put("key", key);
						account.add(tmp);
					}
				}
			}else{
				// Failure shows the `err` text in an alert rather than a toast.
				Tools.showMessageByAlertView(context, object.getString("err"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return account;
	}
	
	/**
	 * baseDetailInformation 方法描述：解析明细列表，期号或日期置于首项，并去除姓名
	 * @param context
	 * @param jsonStr
	 * @return
	 */
	public static ArrayList<ArrayList<Map<String, Object>>> baseDetailInformation(Context context, String jsonStr){
		// Each element of `list` becomes a row of styled maps, with the period or date column
		// moved first and the name column removed.
		ArrayList<ArrayList<Map<String, Object>>> result = new ArrayList<ArrayList<Map<String,Object>>>();
		try {
			JSONObject object = new JSONObject(jsonStr);
			int code = object.getInt("code");
			if(code == 1){
				String[] tmpSort = object.getString("sort").split(",");
				String[] tmpSortName = object.getString("sortdesc").split(",");
				ArrayList<String> sort = new ArrayList<String>();
				ArrayList<String> sortName = new ArrayList<String>();
				int tmpSortSize = tmpSort.length;
				int tmpSortNameSize = tmpSortName.length;
				// The two lists are cut to the shorter length so that index i stays aligned
				// between key and label.
				for(int i = 0; i < tmpSortSize && i < tmpSortNameSize; i++){
					sort.add(tmpSort[i]);
					sortName.add(tmpSortName[i]);
				}
				
				/*
				 * 当sort里面存在期号(qh)或日期(rq)，将其置为第一项，其中名字为对应sortName的key位置
				 */
				boolean isQH = sort.contains("qh");
				boolean isRQ = sort.contains("rq");
				String keyStr = "";
				String nameStr = "";
				// Stays -1 when neither key exists, which skips the reordering below.
				int index = -1;
				if(isQH){
					index = sort.indexOf("qh");
					keyStr = "qh";
					if(index < sortName.size()){
						nameStr = sortName.get(index);
					}else {
						nameStr = "期号";
					}
				}else if(isRQ){
					index = sort.indexOf("rq");
					keyStr = "rq";
					if(index < sortName.size()){
						nameStr = sortName.get(index);
					}else {
						nameStr = "日期";
					}
				}
				// For sort [a, rq, b] this gives [rq, a, b], and the labels move the same way.
				if(index < sort.size() && index >= 0){
					sort.remove(index);
					sortName.remove(index);
					sort.add(0, keyStr);
					sortName.add(0, nameStr);
				}
				
				//去除姓名
				int xmIndex = sort.indexOf("xm");
				if(xmIndex < sort.size() && xmIndex >= 0){
					sort.remove(xmIndex);
					sortName.remove(xmIndex);
				}
				
				
				JSONArray listArray = object.getJSONArray("list");
				int listArrSize = listArray.length();
				// Both sizes are equal after the trimming above.
				int sortSize = sort.size();
				int sortNameSize = sortName.size();
				for(int i = 0; i < listArrSize; i++){
					JSONObject targetJsonObject = (JSONObject) listArray.get(i);
					ArrayList<Map<String, Object>> tmpArrayList = new ArrayList<Map<String,Object>>();
					for(int j = 0; j < sortSize && j < sortNameSize; j++){
						//sort 当前标识
						String sortKey = sort.get(j);
						//目标值
						String targetStr = targetJsonObject.getString(sortKey);
						//目标值长度为零时不处理
						if(targetStr.length() == 0){
							continue;
						}
						//中文名称
						String title = sortName.get(j);
						Map<String, Object> tmp = new HashMap<String, Object>();
						tmp.put("title", title);
						tmp.put("content", targetStr);
						tmp.put("key", sortKey);
						//单独设置属性
						SpannableStringBuilder attrBuilder = new SpannableStringBuilder(new StringBuilder(title).append("：").append(targetStr).toString());
						// The colour is looked up again for every field of every record.
						ForegroundColorSpan apColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.appstylecolor));
						attrBuilder.setSpan(apColorSpan, attrBuilder.length() - targetStr.length(), 
								attrBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						tmp.put("attr", attrBuilder);
						tmpArrayList.add(tmp);
					}
					result.add(tmpArrayList);
				}
			}else{
				// A non-1 code shows the `err` text in an alert and returns an empty list.
				Tools.showMessageByAlertView(context, object.getString("err"));
			}
		} catch (Exception e) {
			// Catching Exception also covers the cast above, so a non-object element only ends
			// parsing.
			e.printStackTrace();
		}
		return result;
	}
	
	
	//----------------------------------- 网上办事大厅 --------------------------------------
	//基本信息获取
	
	/**
	 * getUserName 方法描述：根据基本信息获取接口返回值，获取用户姓名
	 * @param jsonStr
	 * @return
	 */
	public static String getUserName(String jsonStr){
		// Returns "" when the code is not 1, when `list` is empty, or when parsing fails.
		String nameString = "";
		try {
			JSONObject object = new JSONObject(jsonStr);
			if(object.getInt("code") == 1){
				JSONArray arr = object.getJSONArray("list");
				if(arr.length() > 0){
					// The name comes from the first element of `list` only.
					nameString = arr.getJSONObject(0).getString("xm");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nameString;
	}
	
	/**
	 * userInformation 方法描述：获取用户联系方式相关字段
	 * @param context
	 * @param jsonStr
	 * @return
	 */
	public static ArrayList<Map<String, Object>> userInformation(Context context, String jsonStr){
		// Builds styled rows for a fixed set of four contact fields read from the root object.
		ArrayList<Map<String, Object>> account = new ArrayList<Map<String,Object>>();
		try {
			JSONObject object = new JSONObject(jsonStr);
			if(object.getString("cwdm").equalsIgnoreCase("Y")){
				ArrayList<String> keys = new ArrayList<String>();
				ArrayList<String> names = new ArrayList<String>();
				// keys and names are parallel lists, so every key must be added together with its
				// label at the same index.
				keys.add("lxdh");
				names.add("联系电话");
				
				keys.add("yddh");
				names.add("移动电话");
				
				keys.add("lxdz");
				names.add("联系地址");
				
				keys.add("yzbm");
				names.add("邮政编码");
				
				int keysSize = keys.size();
				for(int i = 0; i < keysSize; i++){
					String key = keys.get(i);
					// A missing field is skipped rather than treated as an error, so the list can
					// hold fewer than four rows.
					if(object.has(key)){
						String name = names.get(i);
						String content = object.getString(key);
						Map<String, Object> tmp = new HashMap<String, Object>();
						tmp.put("title", name);
						tmp.put("content", content);
						tmp.put("key", key);
						//单独设置属性
						SpannableStringBuilder attrBuilder = new SpannableStringBuilder(new StringBuilder(name).append("：").append(content).toString());
						ForegroundColorSpan apColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.appstylecolor));
						// As in accountResult, the colour covers only the content after "：".
						attrBuilder.setSpan(apColorSpan, attrBuilder.length() - content.length(), 
								attrBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						tmp.put("attr", attrBuilder);
						account.add(tmp);
					}
				}
			}else{
				// On a non-Y `cwdm` the alert shows `err`; if `err` is absent, getString throws
				// and nothing is shown.
				Tools.showMessageByAlertView(context, object.getString("err"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return account;
	}
}
