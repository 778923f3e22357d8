/*
 * Sends asynchronous form-encoded POST and GET requests through one shared AsyncHttpClient,
 * copying a String map into RequestParams. On status 200 the body becomes a string, every JSON
 * null (the quoted text "null" or a bare null value) is rewritten as an empty string, and the
 * result goes to requestSuccess. A success callback with any other status reaches neither
 * callback, and any failure reports a fixed message through requestFaild. Both request methods
 * create the client on first use, so cancelAllRequest does nothing before the first request.
 */
package com.alrivia.zunyi.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

//这里处理发送http请求
public class HttpRequest {
	public static final String WEB_URL ="http://service.example:8091/app/RstInfServlet";	
	/**
	 * Stays null until the first request creates it, and is then reused by every later request.
	 */
	static AsyncHttpClient client = null;
	//异步POST请求
	public static void AsyncPostRequest(String url,Map<String, String> Params,
			final RequestResult callBackResult){
		if(client == null){
			client = new AsyncHttpClient();    
			// The timeout is 10000 milliseconds, applied once when the client is created.
			client.setTimeout(10000);
			// Must run after client is assigned, because applyProxy dereferences client.
			applyProxy();
		}		
		RequestParams param = new RequestParams();   
		String tmpkey = null;        
		// Params must not be null; each entry is copied into param as it is.
		Iterator<String> key = Params.keySet().iterator();    
		while(key.hasNext()){    
			tmpkey = key.next();    
			param.put(tmpkey, Params.get(tmpkey));
		}
		client.post(url, param, new AsyncHttpResponseHandler() {    
			/** 
			 * 成功返回调用 
			 */    
			@Override    
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(statusCode == HttpStatus.SC_OK){
					String jsonString = new String(responseBody);					
					// Quoted nulls are replaced first, so {"a":"null"} becomes {"a":""} before the
					// regex runs.
					if(jsonString.indexOf("\"null\"") != -1){
						jsonString = jsonString.replace("\"null\"", "\"\"");
					}
					if(jsonString.indexOf("null") != -1){
						// A bare null after a colon, bracket or comma and before a comma, brace or
						// bracket becomes "", so {"b":null} becomes {"b":""} and [1, null] becomes
						// [1, ""].
						jsonString = jsonString.replaceAll("([:\\[,]\\s*)null(?=\\s*[,}\\]])", "$1\"\"");
					}
					if(callBackResult != null)	callBackResult.requestSuccess(jsonString);										
				}

			} 

			/** 
			 * 失败返回调用 
			 */    
			@Override    
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// The message is the same whatever statusCode or error caused the failure.
				if(callBackResult != null)	callBackResult.requestFaild("网络连接超时，请稍后重试");                      
			}    
		});
	}
	//异步GET请求
	public static void AsyncGetRequest(String url,Map<String, String> Params,
			final RequestResult callBackResult){		
		if(client == null){
			client = new AsyncHttpClient();
			client.setTimeout(10000);
			applyProxy();
		}

		RequestParams param = new RequestParams();  
		String tmpkey = null;       
		Iterator<String> key = Params.keySet().iterator();    
		while(key.hasNext()){    
			tmpkey = key.next();    
			param.put(tmpkey, Params.get(tmpkey));
		}
		client.get(url, param, new AsyncHttpResponseHandler() {    
			/** 
			 * 成功返回调用 
			 */    
			@Override    
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {            
				if(statusCode == HttpStatus.SC_OK){
					String jsonString = new String(responseBody);
					if(jsonString.indexOf("\"null\"") != -1){
						jsonString = jsonString.replace("\"null\"", "\"\"");
					}
					if(jsonString.indexOf("null") != -1){
						jsonString = jsonString.replaceAll("([:\\[,]\\s*)null(?=\\s*[,}\\]])", "$1\"\"");
					}
					if(callBackResult != null)callBackResult.requestSuccess(jsonString);
				}
					
			}

			/** 
			 * 失败返回调用 
			 */    
			@Override    
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// GET failures report different text from POST failures.
				if(callBackResult != null)	callBackResult.requestFaild("请求超时，请稍后重试");                     
			}    
		});  
	}
	//使用JVM的标准代理设置(http.proxyHost/http.proxyPort)
	private static void applyProxy(){
		String host = System.getProperty("http.proxyHost");
		// The port comes from the http.proxyPort property and falls back to 80 when it is unset or
		// not an integer; an absent or empty host leaves the client without a proxy.
		if(host != null && host.length() > 0) client.setProxy(host, Integer.getInteger("http.proxyPort", 80));
	}
	//取消请求
	public static void cancelAllRequest(){
		if(client != null){
			client.cancelAllRequests(true);
		}
	}
}
