package com.alrivia.zunyi.http;

//http统一回调
public interface RequestResult {
	//请求返回请求成功的结果
	void requestSuccess(String jsonString);
	//请求返回请求失败的原因
	void requestFaild(String faildString);
}
