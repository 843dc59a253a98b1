/*
 * Sends the SDK's user, public and payment requests to the server and turns the replies into
 * domain objects. Each request method builds or takes a JSON string and hands it to postRequest,
 * which Codec-encodes it, gzips it and POSTs it with up to two attempts. readResponse then gunzips
 * and Codec-decodes the returned stream back to text, and the matching parse method reads it. A
 * static Context, stored through getInstance, is what postRequest and the IP lookups use, so
 * getInstance must receive a Context before any request. Every call blocks the calling thread for
 * the whole exchange, including any 3-second retry waits.
 */
package com.base.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.sdk.SDKService;
import com.base.sdk.domain.ApiResponse;
import com.base.sdk.domain.NoticeInfo;
import com.base.sdk.domain.PayDetail;
import com.base.sdk.domain.PayRecordList;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务器通信
 */
public class ApiClient {
	public static String sessionToken = null;
	// 报文处理方式：2 表示编码后再 gzip 压缩
	private static final int REQUEST_FORMAT = 2;
	private static ApiClient instance;
	/**
	 * Static so that instance methods and the static helpers share one Context; it is replaced
	 * only while it is still null.
	 */
	private static Context context;
	private ApiClient(Context context) {
		ApiClient.context = context;
	}
	/**
	 * Creates the single instance lazily on the first call; later calls return that instance and
	 * ignore their Context unless the stored one is null.
	 */
	public static ApiClient getInstance(Context context) {
		if(instance == null) {
			instance = new ApiClient(context);
		}
		if(ApiClient.context == null) {
			ApiClient.context = context;
		}
		return instance;
	}
	
	/***************************用户模块*********************************/
	/**
	 * 用户注册
	 * @param jsonStr
	 * @return
	 */
	public ApiResponse register(String jsonStr) {
		// If the request fails, readResponse yields null and the caller still gets an empty
		// ApiResponse rather than null; a malformed body is only printed and also leaves the
		// response unparsed.
		InputStream is = postRequest("https://api.gamesdk.example/user/register/infoType/2.api", jsonStr);
		ApiResponse response = new ApiResponse();
		try {
			String str = readResponse(is);
			if(str != null) {
				JSONObject object = new JSONObject(str);
				response.parseUserInfo(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 用户登录
	 * @return
	 */
	public ApiResponse login(String jsonStr) {
		// Same flow as register, with the reply read by parseUserInfo.
		InputStream is = postRequest("https://api.gamesdk.example/user/login/infoType/2.api", jsonStr);
		ApiResponse response = new ApiResponse();
		try {
			String str = readResponse(is);
			if(str != null) {
				JSONObject object = new JSONObject(str);
				response.parseUserInfo(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 用户退出
	 * @param jsonStr
	 * @return
	 */
	public ApiResponse logout(String jsonStr) {
		DebugLog.log("loginOut = :退出");
		InputStream is = postRequest("https://api.gamesdk.example/user/logOut/infoType/2.api", jsonStr);
		ApiResponse response = new ApiResponse();
		try {
			String str = readResponse(is);
			if(str != null) {
				JSONObject object = new JSONObject(str);
				// Logout replies are read with parseResult, not parseUserInfo.
				response.parseResult(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	

	/**
	 *重置密码
	 * @param jsonStr
	 * @return
	 */	
	public ApiResponse resetPassword(String jsonStr) {
		InputStream is = postRequest("https://api.gamesdk.example/user/resetPass/infoType/2.api", jsonStr);
		ApiResponse response = new ApiResponse();
		try {
			String str = readResponse(is);
			if(str != null) {
				JSONObject object = new JSONObject(str);
				// Only this call reads its reply with parseSimpleResult.
				response.parseSimpleResult(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 邮箱重置密码
	 * @param jsonStr
	 * @return
	 */
	public ApiResponse resetPasswordByEmail(String jsonStr) {
		InputStream is = postRequest("https://api.gamesdk.example/user/resetPassEmail/infoType/2.api", jsonStr);
		ApiResponse response = new ApiResponse();
		try {
			String str = readResponse(is);
			if(str != null) {
				JSONObject object = new JSONObject(str);
				// The email reset, email check and agreement calls all read their replies with
				// parseDataResult.
				response.parseDataResult(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**邮箱验证
	 * @param jsonStr
	 * @return
	 */
	public ApiResponse resetEmail(String jsonStr) {
		InputStream is = postRequest("https://api.gamesdk.example/user/resetEmail/infoType/2.api", jsonStr);
		ApiResponse response = new ApiResponse();
		try {
			String str = readResponse(is);
			if(str != null) {
				JSONObject object = new JSONObject(str);
				response.parseDataResult(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	/****************************保存角色*********************************/
	/**
	 * 保存角色
	 * @param jsonStr
	 * @return
	 */
	public ApiResponse saveRoles(String jsonStr) {
		ApiResponse response = null;
		try {
			JSONObject obj = new JSONObject();
			// obj starts as an empty object so parseStatus still runs when no reply arrives;
			// response stays null only when a JSONException is thrown before it is created.
			InputStream is = postRequest("https://api.gamesdk.example/user/saveRoles/infoType/2.api", jsonStr);
			String str = readResponse(is);
			if(str != null) {
				obj = new JSONObject(str);
			}
			response = new ApiResponse();
			response.parseStatus(obj);
		} catch (JSONException e) {
			e.printStackTrace();		}
		return response;
	}
	/***************************公共模块*********************************/
	/**
	 * 获取相关协议
	 * @param jsonStr
	 * @return
	 */
	public ApiResponse fetchAgreement(String jsonStr) {
		InputStream is = postRequest("https://api.gamesdk.example/user/Agreement/infoType/2.api", jsonStr);
		ApiResponse response = new ApiResponse();
		try {
			String str = readResponse(is);
			if(str != null) {
				JSONObject object = new JSONObject(str);
				response.parseDataResult(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 关于我们
	 * @param jsonStr
	 * @return
	 */	
	public ApiResponse fetchAbout(String jsonStr) {
		InputStream is = postRequest("https://api.gamesdk.example/user/about/infoType/2.api", jsonStr);
		ApiResponse response = new ApiResponse();
		try {
			String str = readResponse(is);
			if(str != null) {
				JSONObject object = new JSONObject(str);
				// The about reply is read with parseContact.
				response.parseContact(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 检查更新
	 * @param jsonStr
	 * @return
	 */
	public ApiResponse checkUpdate(String jsonStr) {
		ApiResponse response = null;
		try {
			// As in saveRoles, a failed request still yields an ApiResponse parsed from an empty
			// object.
			JSONObject obj = new JSONObject();
			InputStream is = postRequest("https://api.gamesdk.example/public/update/infoType/2.api", jsonStr);
			String str = readResponse(is);
			if(str != null) {
				obj = new JSONObject(str);
			}
			response = new ApiResponse();
			response.parseAppInfo(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 获取公告
	 * @param jsonStr
	 * @return
	 */
	public NoticeInfo fetchNotice(String jsonStr) {
		NoticeInfo response = null;
		try {
			// Returns a NoticeInfo parsed from an empty object when no reply arrives.
			JSONObject obj = new JSONObject();
			InputStream is = postRequest("https://api.gamesdk.example/public/getNotice/infoType/2.api", jsonStr);
			String str = readResponse(is);
			if(str != null) {
				obj = new JSONObject(str);
			}
			response = new NoticeInfo();
			response.parse(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/***************************财富平台* ************************************/
	/**
	 * 获取用户余额
	 * @return
	 */
	public ApiResponse fetchUserCenter() {
		ApiResponse response = null;
		try {
			JSONObject obj = new JSONObject();
			// Identity fields come from SDKService's static state, so the user and game ids must
			// be set there before this call.
			obj.put("userID", SDKService.userId);
			obj.put("gid", SDKService.gameId);
			obj.put("aid", SDKService.appId);
			obj.put("imeil", SDKService.phoneInfo.imei);
			obj.put("ip", OrientationUtil.getIpAddress(ApiClient.context));
			obj.put("deviceinfo", SDKService.phoneInfo.deviceInfo); // 机器信息
			obj.put("sdkVersionName", "3.0");
			// sign is computed from the object as filled so far, so it is put last and every other
			// field must be added before it.
			obj.put("sign", OrientationUtil.sign(obj)); // 签名
			InputStream is = postRequest("https://api.gamesdk.example/wealth/uCenter/infoType/2.api", obj.toString());
			String str = readResponse(is);
			if(str != null) {
				obj = new JSONObject(str);
			}
			response = new ApiResponse();
			// On a failed request parseBalance receives the signed request object, because obj is
			// reassigned only when a reply string exists.
			response.parseBalance(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 *获取充值记录接口
	 * @param gid
	 * @return
	 */
	public PayRecordList fetchPayList(String app, String gid, String type, int page, int offset, String recordType) {
		PayRecordList payList = null;
		try {
			// Unlike the user calls, this method returns null when no reply arrives.
			JSONObject obj = new JSONObject();
			obj.put("gid", gid);
			obj.put("aid", SDKService.appId);
			obj.put("userID", SDKService.userId);
			obj.put("page", page);
			obj.put("offset", offset);
			obj.put("ip", OrientationUtil.getIpAddress(ApiClient.context));
			obj.put("imeil", SDKService.phoneInfo.imei); // 手机唯一性机器码           
			obj.put("deviceinfo",SDKService.phoneInfo.deviceInfo); // 机器信息         
			obj.put("sdkVersionName", "3.0");
			obj.put("sign", OrientationUtil.sign(obj));
			InputStream is ;
			// recordType picks the endpoint: "PTB" goes to rechargeList, "YXB" to yxb, anything
			// else to payList; it must not be null, since equals is called on it.
			if(recordType.equals("PTB")){
				is= postRequest("https://api.gamesdk.example/wealth/rechargeList/infoType/2.api", obj.toString());
			}else if(recordType.equals("YXB")){
				is= postRequest("https://api.gamesdk.example/wealth/yxb/infoType/2.api", obj.toString());
			}else{
				is= postRequest("https://api.gamesdk.example/wealth/payList/infoType/2.api", obj.toString());
			}
			String str = readResponse(is);
			if(str != null) {
				obj = new JSONObject(str);	
				payList = new PayRecordList();
				// type is handed through unchanged to PayRecordList.parse.
				payList.parse(obj, type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payList;
	}
	

	
	/**
	 * 获取获取充值详情接口
	 * @return
	 */
	public PayDetail fetchPayDetail(String orderId, int id, String recordType) {
		PayDetail detail = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("gid", SDKService.gameId); // 游戏id
			obj.put("aid", SDKService.appId); // app方的唯一标识
			obj.put("ip", OrientationUtil.getIpAddress(ApiClient.context));
			obj.put("imeil", SDKService.phoneInfo.imei); // 手机唯一性机器码
			obj.put("deviceinfo", SDKService.phoneInfo.deviceInfo); // 机器信息            
			obj.put("sdkVersionName", "3.0");
			InputStream is = null;
			// "PTB" records are keyed by orderId, all others by id; in each branch the key is put
			// before sign so that the signature covers it.
			if(recordType.equals("PTB")){
				obj.put("orderId", orderId);
				obj.put("sign", OrientationUtil.sign(obj));
				is = postRequest("https://api.gamesdk.example/wealth/rechargeDetail/infoType/2.api", obj.toString());
			}else if(recordType.equals("YXB")){
				obj.put("id", id);           
				obj.put("sign", OrientationUtil.sign(obj));
				is = postRequest("https://api.gamesdk.example/wealth/yxbDetail/infoType/2.api", obj.toString());
			}else{
				obj.put("id", id);
				obj.put("sign", OrientationUtil.sign(obj));
				is = postRequest("https://api.gamesdk.example/wealth/payDetail/infoType/2.api", obj.toString());
			}
			
			// detail stays null when no reply arrives or the body is not valid JSON.
			String str = readResponse(is);
			if(str != null) {
				JSONObject object = new JSONObject(str);
				detail = new PayDetail();
				detail.parse(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detail;
	}
	
	/**
	 * 点击立即购买接口
	 * @return
	 */
	public ApiResponse payOrder(String aid, String userID, String productName, String productDesc,int amount,int money,int yxb,String roleId,String gid,String serverName,String ip,String imei,
			String terminalModel,String notifyUrl,String note, String payType,String channelType,String isagg,String ver) {
		ApiResponse response = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("aid", aid);                               
			obj.put("userID", userID);
			obj.put("productname", productName);
			obj.put("productdesc", productDesc);
			obj.put("amount", amount);       
			obj.put("money", money);
			obj.put("yxb", yxb); //游戏币
			obj.put("roleid", roleId); 
			obj.put("gid", gid);
			obj.put("server_name", serverName); // 服务器
			obj.put("ip", ip);
			obj.put("imeil", imei); // 手机唯一性机器码
			obj.put("deviceinfo",terminalModel); // 机器信息
			obj.put("backurl", notifyUrl);
			obj.put("note", note); // 支付附加信息
			obj.put("pay_type", payType); // 支付方式
			obj.put("channel_type", channelType); // 支付渠道
			// A null or empty isagg is sent as "0".
			obj.put("isagg", TextUtils.isEmpty(isagg)?"0":isagg);
			// A null or empty ver is sent as "v1".
			obj.put("ver", TextUtils.isEmpty(ver)?"v1":ver);
			obj.put("sdkVersionName", "3.0");
			obj.put("sign", OrientationUtil.sign(obj));
			InputStream is= postRequest("https://api.gamesdk.example/Wealth/payMent/infoType/2.api", obj.toString());
			String str = readResponse(is);
			if(str != null) {
				obj = new JSONObject(str);
				response = new ApiResponse();
				// response is created only when a reply string exists, so callers get null after a
				// failed request.
				response.parseText(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	
	/**
	 * 余额充值
	 * @return
	 */
	public ApiResponse recharge(String aid, String userID, int amount, String gid, String ip, String imei,
			String terminalModel, String payType, String channelType) {
		// The description is built around gid and sent as productdesc.
		String productDesc = "\u5728gid\u4E3A"+gid+"\u7684\u6E38\u620F\u91CC\u5145\u503C";
		ApiResponse response = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("aid", aid);                               
			obj.put("userID", userID);
			obj.put("productname", "余额充值");
			obj.put("productdesc",productDesc);
			// The amount argument is sent under the "money" key; no "amount" key is sent here,
			// unlike payOrder.
			obj.put("money", amount);
			obj.put("gid", gid);
			obj.put("ip", ip);
			obj.put("imeil", imei); // 手机唯一性机器码
			obj.put("deviceinfo",terminalModel); // 机器信息
			obj.put("pay_type", payType); // 支付方式
			obj.put("channel_type", channelType); // 支付渠道
			obj.put("sdkVersionName", "3.0");
			obj.put("sign", OrientationUtil.sign(obj));
			InputStream is= postRequest("https://api.gamesdk.example/Wealth/recharge/infoType/2.api", obj.toString());
			String str = readResponse(is);
			if(str != null) {
				obj = new JSONObject(str);
				response = new ApiResponse();
				response.parseText(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	
	/**
	 * 按机器码查询，返回服务器原始报文
	 * @return
	 */
	public String fetchImei(String aid, String imei, String gid) {
		String jsonStr = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("aid", aid);                               
			obj.put("imeil", imei);
			obj.put("gid", gid);
			obj.put("ip", OrientationUtil.getIpAddress(ApiClient.context));
			// page and offset go out as the strings "1" and "5", whereas fetchPayList sends them
			// as ints.
			obj.put("page", "1");
			obj.put("offset", "5");
			obj.put("deviceinfo", SDKService.phoneInfo.deviceInfo);
			obj.put("sdkVersionName", "3.0");
			obj.put("sign", OrientationUtil.sign(obj));
			InputStream is= postRequest("https://api.gamesdk.example/user/getImeil/infoType/2.api", obj.toString());
			// The decoded reply text is returned unparsed; it is null when the request fails.
			jsonStr = readResponse(is);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonStr;
	}
	
	// POST请求到指定url
	public InputStream postRequest(String url, String jsonStr) {
		// Without a client from NetworkImpl no attempt is made and null is returned.
		HttpClient client = NetworkImpl.getHttpClient(context);
		if(client == null) {
			return null;
		}
		HttpPost post = new HttpPost(url);
		post.setHeader("Content-Type", "application/x-www-form-urlencoded");
		post.setHeader("Charset", "utf-8");
		// A null jsonStr posts no body at all.
		if(jsonStr != null) {
			ByteArrayEntity b = null;
			// The branch taken here must mirror the one readResponse takes for the same
			// REQUEST_FORMAT, because the reply is decoded in the reverse order; with the value 2
			// the text is Codec-encoded and then gzipped.
			if(REQUEST_FORMAT == 0) {
				String str = OrientationUtil.formatRequest(jsonStr);
				b = new ByteArrayEntity(str.getBytes());
			} else if(REQUEST_FORMAT == 1) {
				String str = Codec.encode(jsonStr);
				b = new ByteArrayEntity(str.getBytes());
			} else if(REQUEST_FORMAT == 2) {
				String str = Codec.encode(jsonStr);
				b = new ByteArrayEntity(gzipCompress(str.getBytes()));
			} else if(REQUEST_FORMAT == 3) {
				b = new ByteArrayEntity(jsonStr.getBytes());
			} 
			post.setEntity(b);
		}
		// Two attempts: a first failure sets n to 1 and waits 3 s, a second failure sets n to 0
		// and waits another 3 s before the loop ends, so a total failure takes about 6 s plus the
		// request times and returns null.
		int n = 2;
		while(n > 0) {
			try {
				HttpResponse response = client.execute(post);
				int code = response.getStatusLine().getStatusCode();
				// Any status other than 200 counts as a failed attempt, just like an exception.
				if(code == 200) {
					// The caller owns the returned stream; in format 2 gunzipToString closes it.
					return response.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
				DebugLog.log("网络连接异常");
				e.printStackTrace();
			} catch (IOException e) {
				DebugLog.log("网络连接异常");
				e.printStackTrace();
			}
			// 重连
			n--;
			try {
				Thread.sleep(3*1000);
			} catch (InterruptedException e) {
				DebugLog.log("网络连接异常");
				e.printStackTrace();
				// Restores the interrupt flag and stops retrying, so an interrupted thread gets
				// null at once.
				Thread.currentThread().interrupt();
				break;
			}
		}
		return null;
	}
	
	
	/**
	 * 按报文处理方式从输入流中读出响应字符串
	 */
	public String readResponse(InputStream inputstream) {
		// With a null stream, format 2 goes to gunzipToString, which returns null; that null is
		// what every caller tests for. The initial empty string is returned only when no branch
		// matches.
		String str = "";
		if (REQUEST_FORMAT == 0) {
			str = readStreamToString(inputstream);
		} else if (REQUEST_FORMAT == 1) {
			str = Codec.decode(readStreamToString(inputstream));
		} else if (REQUEST_FORMAT == 2) {
			str = gunzipToString(inputstream);
		} else if (REQUEST_FORMAT == 3) {
			str = readStreamToString(inputstream);
		}
		return str;
	}
	
	/**
	 * 从输入流读取字符串
	 */
	public String readStreamToString(InputStream is) {
		// Copies the stream in 1024-byte chunks and decodes it with the platform default charset;
		// it returns null on a read error and leaves the input stream open.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] bs = new byte[1024];
		int len = -1;
		try {
			while ((len = is.read(bs)) != -1) {
				bos.write(bs, 0, len);
			}
			return new String(bos.toByteArray());
		} catch (ClientProtocolException e) {
			DebugLog.log("网络连接异常");
			e.printStackTrace();
		} catch (IOException e) {
			DebugLog.log("网络连接异常");
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					DebugLog.log("网络连接异常");
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	
	
	
	//压缩数据
	public static byte[] gzipCompress(byte[] input) {
        // Returns null if compression throws, so output is only usable after gzipCopy has
        // completed.
        byte[] output = null;
		try {
			InputStream inputStream = new ByteArrayInputStream(input);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// gzipCopy finishes the gzip stream before toByteArray runs, so the gzip trailer is
			// already in the captured bytes.
			gzipCopy(inputStream, bos);
	        output = bos.toByteArray();
	        bos.flush();
	        bos.close();  
	        inputStream.close();
		} catch (Exception e) {
			DebugLog.log("数据压缩异常！");
			e.printStackTrace();
		}
        return output;
    }
	
	
	//解压数据   
	public static String gunzipToString(InputStream inputStream) {
		try {
			if (inputStream != null) {
				GZIPInputStream gzip = new GZIPInputStream(new BufferedInputStream(inputStream));
				Log.i("kd", "文件解压中1。。。");
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len = 0;
				// Reads until read returns 0 or less; the gunzipped text is then Codec-decoded,
				// the reverse of postRequest's encode-then-gzip order.
				while ((len = gzip.read(buf)) > 0) {
					bos.write(buf, 0, len);
				}
				gzip.close();
				bos.close();
				return Codec.decode(new String(bos.toByteArray()));
			} else {
				DebugLog.log("没有输入流========");
			}
		} catch (IOException e) {
			DebugLog.log("解压文件异常:" + e.getMessage());
			e.printStackTrace();
		} finally {
			// The input stream is closed here on every path, including a failed unzip.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * finish writes the gzip trailer; closing the gzip stream also closes outputStream, so the
	 * caller cannot write to it afterwards, although a ByteArrayOutputStream still returns its
	 * bytes.
	 */
	public static void gzipCopy(InputStream inputStream, OutputStream outputStream) throws IOException {
        final int bufferSize = 1024;
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
        byte[] array = new byte[bufferSize];
        int number;
        while ((number = inputStream.read(array, 0, array.length)) != -1) {
            gzipOutputStream.write(array, 0, number);
        }
        gzipOutputStream.finish();
        gzipOutputStream.close();
    }

}
