/*
 * Builds the String parameter maps that HttpRequest sends, with one static factory per server
 * query and each returning a new HashMap. Most maps carry fixed t, kind, type or code values plus
 * the caller's values. Paged queries either send the page number directly as startrow, or turn it
 * into a 20-row window of startrow and endrow. Two factories read sfzh from
 * UserInformation.getUserID using the given Context.
 */
package com.alrivia.zunyi.http;

import android.content.Context;

import com.alrivia.zunyi.util.UserInformation;

import java.util.HashMap;
import java.util.Map;

/**
 *	请求服务器数据
 */
public class RequestParam {
	//用户登录
	public static Map<String, String> loginParams(String sfz,String phone,String pwd){
		// Caller values are stored exactly as passed, with no trimming or checks.
		Map<String, String> params = new HashMap<String, String>();
		params.put("t","2");
		params.put("kind","APP");
		params.put("type","B");
		params.put("code","01");
		params.put("gryhm",sfz);
		params.put("grmm",pwd);
		params.put("sjhm",phone);
		
		return params;
	}
	
	//简要信息
	public static Map<String, String> generalInformation(String param,int page){
		// A page of 1 or less yields rows 1 to 20.
		int start = 1;
		int end = 20;
		if(page > 1 ){
			// Example: page 3 gives start (2*20)+1 = 41 and end 41+19 = 60.
			start = ((page -1) * 20) + 1 ;
			end = start + 19;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jybh",param);
		params.put("startrow",String.valueOf(start));
		params.put("endrow",String.valueOf(end));
		
		return params;
	}
	
	//培训机构信息
	public static Map<String, String> trainInformation(String code,int page,String name){		
		Map<String, String> params = new HashMap<String, String>();
		params.put("kind","APP");
		// Here the page number itself is sent as startrow, with no row window, unlike the two
		// 20-row builders.
		params.put("startrow",String.valueOf(page));
		params.put("code",code);
		params.put("mc",name);
		params.put("t","2");
		
		return params;
	}
	
	//培训机构查询信息
	public static Map<String, String> trainInformation(String param,String name,int page){
		int start = 1;
		int end = 20;
		if(page > 1 ){
			start = ((page -1) * 20) + 1 ;
			end = start + 19;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jybh",param);
		params.put("jgmc",name);
		params.put("startrow",String.valueOf(start));
		params.put("endrow",String.valueOf(end));
		
		return params;
	}
	
	//各类基础信息
	public static Map<String, String> baseInformation(Context context,String kind,String type,String code,String year){		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("t","2");
		params.put("kind",kind);
		params.put("type",type);
		params.put("code",code);
		// The id is read from UserInformation every time the map is built.
		params.put("sfzh",UserInformation.getUserID(context));
		
		// year must not be null; an empty year leaves qh out of the map.
		if(year.length() > 0)
			params.put("qh",year);
		
		return params;
	}
	//新闻同通知公告
	public static Map<String, String> newsInformation(String type){
		Map<String, String> params = new HashMap<String, String>();
		params.put("t","2");
		params.put("kind","APP");
		params.put("code","09");
		params.put("type",type);
		return params;
	}
	//固定机构查询
	public static Map<String, String> fixedMechanismInformation(String keyStr,int page){
		Map<String, String> params = new HashMap<String, String>();
		params.put("kind","APP");
		params.put("code","11");
		params.put("t","2");
		params.put("mc",keyStr);
		params.put("lx","1");
		// startrow is the raw page number, as in trainInformation(String, int, String).
		params.put("startrow",String.valueOf(page));
		return params;
	}
	//账户余额
	public static Map<String, String> accountYEInformation(Context context){
		Map<String, String> params = new HashMap<String, String>();
		params.put("t","2");
		params.put("kind","APP");
		params.put("type","B");
		params.put("code","03");
		params.put("sfzh",UserInformation.getUserID(context));
		return params;
	}
	//常见问题
	public static Map<String, String> commonProblem(String keyStr,int page){
		Map<String, String> params = new HashMap<String, String>();
		params.put("kind","APP");
		params.put("code","12");
		params.put("t","2");
		params.put("mc",keyStr);
		// CommonProblem passes its page counter here, or 1 for a keyword search.
		params.put("startrow",String.valueOf(page));
		return params;
	}
	//版本更新
	public static Map<String, String> appVerison() {					
		Map<String, String> verisonParamMap = new HashMap<String, String>();
		verisonParamMap.put("t","2");
		verisonParamMap.put("kind","APP");
	    verisonParamMap.put("type","ANDROID");
	    verisonParamMap.put("code","00");
	    
		return verisonParamMap;
	}
	//修改密码
	public static Map<String,String> changePWD(String idStr,String oldPWD,String newPWD){
		// The old and new passwords go under separate keys, ygrmm and xgrmm.
		Map<String, String> PWDParamMap = new HashMap<String, String>();
		PWDParamMap.put("t","2");
		PWDParamMap.put("kind","APP");
		PWDParamMap.put("code","10");
		PWDParamMap.put("gryhm",idStr);
		PWDParamMap.put("ygrmm",oldPWD);
		PWDParamMap.put("xgrmm",newPWD);

		return PWDParamMap;
	}
}
