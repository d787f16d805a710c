/*
 * Turns JSON response bodies into model objects for the payment flow. Malformed JSON never throws
 * out of these methods; the object is returned with whatever was set before parsing stopped.
 */
package com.lib.master.utils;

import com.lib.master.model.MasterPayEnterInfo;
import com.lib.master.model.MasterPayRequestResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {
	private static String getStringOrEmpty( JSONObject object, String paramServerName )
	        throws JSONException {
		// isNull is true both for a missing key and for an explicit JSON null, so both become an
		// empty string instead of an exception or the text "null".
		if ( object.isNull( paramServerName ) ) {
			return "";
		}
		return object.getString( paramServerName );
	}

	/**
	 * 
	 * json数据转化成MasterPayEnterInfo对象
	 */
	public static MasterPayEnterInfo parsePayEnter( String json ) {
		MasterPayEnterInfo enter = new MasterPayEnterInfo();
		try {
			JSONObject content = new JSONObject( json );
			// An error_code key marks a failure reply and also requires error_msg. Otherwise the
			// code is set to "0" first, so a reply without trade_id still comes back with code "0"
			// and no trade id.
			if ( content.has( "error_code" ) ) {
				enter.setErrorCode( content.getString( "error_code" ) );
				enter.setErrorMsg( content.getString( "error_msg" ) );
			} else {
				enter.setErrorCode( "0" );
				enter.setTradeId( content.getString( "trade_id" ) );
			}
		} catch ( JSONException e ) {
		}
		return enter;
	}

	/**
	 * 解析支付请求返回的数据
	 */
	public static MasterPayRequestResponseInfo parsePayRequest( String result ) {
		MasterPayRequestResponseInfo info = new MasterPayRequestResponseInfo();
		try {
			JSONObject content = new JSONObject( result );
			info.setSmsConfirm( getStringOrEmpty( content, "smsconfirm" ) );
			info.setOtherParamsNeed( getStringOrEmpty( content, "otherparamsneed" ) );
			info.setTradeId( getStringOrEmpty( content, "trade_id" ) );
		} catch ( JSONException e ) {
		}
		return info;
	}
}
