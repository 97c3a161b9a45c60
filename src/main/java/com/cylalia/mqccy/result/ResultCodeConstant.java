/*
 * Holds a response code string and the name of the session key.
 */
package com.cylalia.mqccy.result;

/**
 * request响应码常量
 */
public class ResultCodeConstant
{
	public final static String sign_incorrent = "1101";
	public static String SessionKeyName = "session_id";
	
}
