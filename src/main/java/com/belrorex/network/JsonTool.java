/*
 * Static helpers that wrap fastjson to turn beans into JSON and to parse typed objects and lists.
 * Two further checks use org.json: parseString turns a JSON array into a list of strings, and
 * parseError tests an object for an error key.
 */
package com.belrorex.network;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTool {

	public static String javaBeanToJson(Object clazz){
		return JSON.toJSONString(clazz);
	}
	
	public static Object toJSON_OBJECT(Object javaObject)
	{
		return JSON.toJSON(javaObject);
	}
	@SuppressWarnings({ "rawtypes" })
	public static final  List parseArray(String text, Class clazz){
		return JSON.parseArray(text, clazz);
	}
	
	public static final Object parseObject(String text, Class clazz){
		return JSON.parseObject(text, clazz);
	}
	/**
	 * Returns null, not an empty list, when text is not a valid JSON array; an empty array gives
	 * an empty list.
	 */
	public static final List<String> parseString(String text){
		List<String> postionLists = new ArrayList<String>();
		try {
			JSONArray jsonArray = new JSONArray(text);
			for (int i = 0; i < jsonArray.length(); i++) {
				postionLists.add(jsonArray.getString(i));
			}
		} catch (JSONException e) {
			postionLists=null;
		}		
		return postionLists;
	}
	/**
	 * Returns false both when text is not a JSON object and when it has no "error" key; for
	 * example {"error":1} gives true and [] gives false.
	 */
	public static boolean parseError(String text){
		boolean isE = false;
		try {
			JSONObject jsonObject = new JSONObject(text);
			isE = jsonObject.has("error")?true:false;
		} catch (JSONException e) {
			return isE;
		}
		
		return isE;
	}
}
