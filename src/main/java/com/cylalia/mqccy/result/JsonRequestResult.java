/*
 * Holds a decoded JSON response envelope (payload, message, success flag, total and code) and
 * turns the untyped payload into typed beans. Each converter serializes data back to JSON and
 * parses it into the requested class. It can convert the whole payload, or only the value under
 * one key when the payload is read as a JSON object.
 */
package com.cylalia.mqccy.result;

import json.JsonObject;
import json.JsonUtils;

import java.util.List;

/**
 * Json请求结果封装
 */
public class JsonRequestResult {
	
	/**
	 * Untyped payload as decoded; the getResult* methods serialize it back to JSON before parsing
	 * it into the requested class.
	 */
	private Object data;
	
	private String message;
	
	private boolean isSuccess;

	private Integer total;
	
	private Integer code ;
	
	public static JsonRequestResult toJsonRequestResult(String json)
	{
		return JsonUtils.fromJson(json, JsonRequestResult.class);
	}

	
	public Integer getCode() {
		return code;
	}


	public Object getData() {
		return data;
	}

	public boolean getIsSuccess() {
		return isSuccess;
	}


	public String getMessage() {
		return message;
	}

	/**
	 * Returns null, not an empty list, when data is null.
	 */
	public <T> List<T> getResultBeanList(Class<T> clss){
		if(data != null){
			return JsonUtils.fromJsonArray(JsonUtils.toJson(data), clss);
		}else{
			return null;
		}
		
	}
	
	public <T> T getResultObjBean(Class<T> clss){
		if(data != null){
			return JsonUtils.fromJson(JsonUtils.toJson(data), clss);
		}else{
			return null;
		}
		
	}
	
	public Integer getTotal() {
		return total;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public void setData(Object data) {
		this.data = data;
	}


	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}
	
	/**
	 * Returns null both when data is null and when the key is absent, so callers cannot tell those
	 * two cases apart.
	 */
	public <T> List<T> getResultBeanList(Class<T> clss,String key){
		if(data != null){
			JsonObject jsonObject = JsonUtils.toJsonObject(JsonUtils.toJson(data));
			if(jsonObject.containsKey(key)){
				return JsonUtils.fromJsonArray(jsonObject.getArray(key), clss);
			}	
		}
		return null;
	}
	
	public <T> T getResultObjBean(Class<T> clss,String key){
		if(data != null){
			JsonObject jsonObject = JsonUtils.toJsonObject(JsonUtils.toJson(data));
			if(jsonObject.containsKey(key)){
				return JsonUtils.fromJson(jsonObject.getValue(key).toJsonString(), clss);
			}
		}
		return null;
	}
	

}
