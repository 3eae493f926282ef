/*
 * Performs the app's HTTP traffic with Apache Commons HttpClient: form or multipart POSTs that
 * return the body as a string, a plain GET for the version file, and GETs decoded into bitmaps.
 * Every attempt builds a new client, sends the cached session cookie and user agent, and at most
 * two attempts are made, one second apart, on HttpException or IOException. After a successful
 * exchange the cookies in that client's state are joined into one string and, when they include
 * JSESSIONID_EXT, stored in both the static appCookie and the app config. The static fields are
 * shared by all calls, and init resets them.
 */
package com.normelia.wuliu.api;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.AppException;
import com.normelia.wuliu.model.VersionInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * 网络请求模块
 */
public class HttpClient
{   
    private static final String  TAG = HttpClient.class.getSimpleName();
	/**
	 * Counts total attempts, not extra retries: each failure increments the counter and the loop
	 * stops once it reaches 2, so a request is sent at most twice.
	 */
	private static final int RETRY_TIME = 2;
	/**
	 * In-memory session cookie; when null or empty, getCookie reloads it from the config key
	 * "cookie".
	 */
	private static String appCookie;
	/**
	 * Built once by getUserAgent and reused; init blanks it so it is rebuilt on next use.
	 */
	private static String userAgent;
	
	public static void clearCookie()
	{
		// Clears only the in-memory copy; the config entry stays, so the next getCookie call
		// reloads it, whereas init blanks both.
		appCookie = "";
	}
	
	/**
	 * 初始化http客户端
	 */
	public static void init()
	{
		appCookie = "";
		userAgent = "";
		// When no AppContext instance exists, only the static fields are reset.
		if (AppContext.getInstance() != null) {
			AppContext.getInstance().putConfig("cookie", "");
		}
	}
	
	/**
	 * 获取cookie
	 * @param appContext
	 * @return
	 */
	public static String getCookie(AppContext appContext)
	{
		// Falls back to the persisted cookie when the cached one is null or empty; with a null
		// appContext the cached value, possibly null, is returned as is.
		if(appCookie == null || appCookie == "") {
			if (appContext != null) {
				appCookie = appContext.getConfig("cookie");
			}
		}
		return appCookie;
	}
	
    /**
     * 获取ua
     * @param appContext
     * @return
     */
    public static String getUserAgent(AppContext appContext)
    {
    	// Example result: versionName 2.1, versionCode 21 on Android 9 gives
    	// LogisticsApp/2.1_21/Android/9 followed by the model and unique id. Without an appContext
    	// nothing is built and the empty or null value is returned.
    	if(userAgent == null || userAgent == "") {
			if (appContext != null) {
				userAgent = "LogisticsApp";
				userAgent += "/"+appContext.getPackageInfo().versionName+"_"+appContext.getPackageInfo().versionCode;
				userAgent += "/Android";
				userAgent += "/"+Build.VERSION.RELEASE;
				userAgent += "/"+Build.MODEL; //手机型号
				userAgent += "/"+appContext.getUniqueId();
			}
		}
		return userAgent;
    }
    
	/**
	 * 创建HttpClient
	 */
	private static org.apache.commons.httpclient.HttpClient createHttpClient()
	{
		// A fresh client per attempt means its cookie state holds only cookies from that one
		// exchange, which the cookie-capture code relies on.
		org.apache.commons.httpclient.HttpClient httpClient = new org.apache.commons.httpclient.HttpClient();

		// 兼容模式
		httpClient.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);

		// 重试机制
		httpClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());

		// 超时设置
		httpClient.getHttpConnectionManager().getParams().setSoTimeout(10000);
		// 连接超时
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(20000);

		// 设置编码
		httpClient.getParams().setContentCharset("UTF-8");
		
		// The connection manager gets a 10 s socket timeout and a 20 s connect timeout; the
		// request builders also set a 20 s socket timeout on each method.
		return httpClient;
	}
	
	/**
	 * get请求URL
	 * @param url
	 * @throws AppException 
	 */
	private static InputStream fetch(AppContext appContext,String url) throws AppException
	{
		// Cookie and user agent are read once before the loop, so a retry resends the same values.
		String cookie = getCookie(appContext);
		String userAgent = getUserAgent(appContext);
		GetMethod httpGet = null;
		String responseBody = "";
		int time = 0;
		do{
			try 
			{
				org.apache.commons.httpclient.HttpClient httpClient = createHttpClient();
				httpGet = createGetRequest(url, cookie, userAgent);
				// Any status other than 200 throws from inside the try.
				int statusCode = httpClient.executeMethod(httpGet);
				if(statusCode != 200){
					throw AppException.ofStatusCode(statusCode);
				}
				
				InputStream inputStream = null;  
                inputStream = httpGet.getResponseBodyAsStream();   
                // InputStreamReader uses the platform default charset and readLine drops line
                // terminators, so a body with lines a and b is joined as ab.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));   
                StringBuffer sb= new StringBuffer();   
                String line = "";   
                while ((line = reader.readLine()) != null) {   
                    sb.append(line);   
                }   
                responseBody = sb.toString();
                
				// 判断是否有更新cookie,有则更新全局的appCookie
				Cookie[] headers = httpClient.getState().getCookies();
				// Every cookie in this attempt's client state is appended as its toString plus a
				// semicolon, giving one string with a trailing semicolon.
				String tempcookies = "";
				for (Cookie header : headers) {
					tempcookies += (header.toString() + ";");
				}
				if(appContext != null && appContext != null && tempcookies != "")
				{
					// Only a set containing JSESSIONID_EXT replaces the stored session, so a
					// response setting other cookies alone leaves the existing session cookie
					// untouched.
					if(tempcookies.contains("JSESSIONID_EXT="))
					{
						appContext.putConfig("cookie", tempcookies);
						appCookie = tempcookies;
						Log.d(TAG, "Set appCookie");
					}
				}
				// Success leaves the loop; the finally block still releases the connection first.
				break;
			} 
			catch (HttpException e) 
			{
				// First failure: the counter becomes 1, the thread sleeps one second and the loop
				// runs again; a second failure makes it 2 and the exception is converted and
				// thrown.
				time++;
				if(time < RETRY_TIME)
				{
					try 
					{
						Thread.sleep(1000L);
					} 
					catch (InterruptedException ignored) 
					{
					}
					continue;
				}
				e.printStackTrace();
				throw AppException.ofHttp(e);	
			} 
			catch (IOException e) 
			{
				// IOExceptions follow the same two-attempt rule but are wrapped generically
				// instead of through ofHttp.
				time++;
				if(time < RETRY_TIME)
				{
					try 
					{
						Thread.sleep(1000L);
					} 
					catch (InterruptedException ignored) 
					{
					}
					continue;
				}
				// 发生网络错误
				e.printStackTrace();
				throw AppException.wrap(e);
			} 
			finally 
			{
				// 释放连接
				httpGet.releaseConnection();
			}
		} while (time < RETRY_TIME);
		
		// 去掉控制字符
		String ss = responseBody.replaceAll("\\p{Cntrl}", "");
		// Strips characters 0 to 31 and 127, tabs included, then re-encodes with the default
		// charset; the caller reads from memory, not the network.
		return new ByteArrayInputStream(ss.getBytes());
	}
	
	/**
	 * 创建GET的请求
	 */
	private static GetMethod createGetRequest(String url,String cookie, String userAgent)
	{
		// The Host header is fixed to one domain whatever URL is passed; cookie and user agent
		// come from the arguments.
		GetMethod  httpGet = new GetMethod(url);
		// 设置请求超时时间
		httpGet.getParams().setSoTimeout(20000);
		httpGet.setRequestHeader("Host", "www.logistics.example");
		httpGet.setRequestHeader("Connection","Keep-Alive");
		httpGet.setRequestHeader("Cookie", cookie);
		httpGet.setRequestHeader("User-Agent", userAgent);
		return httpGet;
	}
	
	/**
	 * 创建 post 的 URL 的请求
	 */
	private static PostMethod createPostRequest(String url,String cookie, String userAgent)
	{
		// Same header set as createGetRequest, so GET and POST carry identical session and client
		// identification.
		PostMethod httpPost = new PostMethod(url);
		// 设置请求超时时间
		httpPost.getParams().setSoTimeout(20000);
		httpPost.setRequestHeader("Host", "www.logistics.example");
		httpPost.setRequestHeader("Connection","Keep-Alive");
		httpPost.setRequestHeader("Cookie", cookie);
		httpPost.setRequestHeader("User-Agent", userAgent);
		return httpPost;
	}

	/**
	 * post请求URL
	 * @param url
	 * @throws AppException 
	 */
	public static String request(AppContext appContext, String url,Map params, Map files)throws AppException 
	{		
		// Public entry point for every POST; the raw Maps are passed on unchecked, so keys must be
		// Strings and file values Files, or a ClassCastException follows.
		return postWithRetry(appContext,url,params,files);
	}
	
	/**
	 * 获取最新版本
	 */
	public static VersionInfo checkVersion(AppContext appContext) throws AppException
	{
        VersionInfo versionInfo;
		try {
			// The version file comes over GET, with control characters removed before VersionInfo
			// parses it.
			InputStream result = fetch(appContext,"https://www.logistics.example:443/MobileAppVersion.xml");
			versionInfo = VersionInfo.parse(result);
		} catch (Exception e) {
                // AppExceptions from fetch keep their kind; parse errors and anything else are
                // wrapped.
                if(e instanceof AppException) throw (AppException)e;
                throw AppException.wrap(e);
		}
		
		return versionInfo;
	}
	
	/**
	 * http get请求，并获取Bitmap对象
	 * @param image_url 图片地址
	 * @return 根据url返回相应的Bitmap对象
	 * @throws AppException 
	 */
	public static Bitmap getBitmap(AppContext appContext,String image_url) throws AppException
	{
		Bitmap bitmap = null;
        int time = 0;  
        GetMethod httpGet=null;
        System.out.println("image_url==> "+image_url);
        String cookie = getCookie(appContext);
        String userAgent = getUserAgent(appContext);
        do{
        	try {  
                org.apache.commons.httpclient.HttpClient httpClient = createHttpClient();
                httpGet = createGetRequest(image_url,cookie,userAgent);
                int statusCode = httpClient.executeMethod(httpGet);
                if(statusCode != 200)
		        {
			        throw AppException.ofStatusCode(statusCode);
		        }
                InputStream inputStream = null;
                    	inputStream = httpGet.getResponseBodyAsStream();
                        // BitmapFactory.decodeStream returns null for data it cannot decode, so a
                        // 200 reply with a non-image body yields null rather than an exception.
                        Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                        bitmap = bmp;
                        inputStream.close();
                        // Exits on the first response with status 200; only HttpException and
                        // IOException lead to another attempt.
                        break;
            } catch (HttpException e) {
            	time++;
    			if(time < RETRY_TIME)
    			{
    				try 
					{
						Thread.sleep(1000L);
					} 
					catch (InterruptedException ignored) 
					{
					}
    				continue;
    			}
    			e.printStackTrace();
                throw AppException.ofHttp(e);
            } catch (IOException e) {
            	time++;
            	if(time < RETRY_TIME)
    			{
    				try 
					{
						Thread.sleep(1000L);
					} 
					catch (InterruptedException ignored) 
					{
					}
    				continue;
    			}
            	e.printStackTrace();
                throw AppException.wrap(e);
            } finally {
            	// 释放连接
				httpGet.releaseConnection();
			}
        } while(time < RETRY_TIME);
        // Null when decoding failed; otherwise the bitmap from the successful attempt.
        return bitmap;
	}
	
	/**
	 * 获取json的post返回的数据
	 * @param appContext
	 * @param params
	 * @return
	 * @throws AppException
	 */
	private static String postWithRetry(AppContext appContext,String url,Map<String,Object> params,Map<String,File> files) throws AppException
    {
		String cookie = getCookie(appContext);
		String userAgent = getUserAgent(appContext);
		PostMethod httpPost = null;
		String _result = null;
		int time = 0;
		do {
			try 
			{
				org.apache.commons.httpclient.HttpClient httpClient = createHttpClient();
				Log.d(TAG, "url=" + url);
				// Logs only whether a cookie is present, not its value.
				Log.d(TAG, "cookie set=" + (cookie != null && cookie.length() > 0));
				httpPost = createPostRequest(url,cookie, userAgent);
				
				//如果参数中没有设置 "deviceType"，默认为"mobile"
				if(params != null && !params.containsKey("deviceType")) {
					// Writes into the caller's map, so the key remains after the call and is not
					// added twice on a retry; the map must accept puts.
					params.put("deviceType", "mobile");
				}
				
				// 无文件上传
				if (files == null || files.size() == 0) {
					// 构建参数
					if (params != null) {
						// Sized after deviceType is added, so every entry fits; values pass
						// through String.valueOf, turning null into the text "null".
						NameValuePair[] namevaluepairs = new NameValuePair[params.size()];
						int i = 0;
						for (String key : params.keySet()) {
							namevaluepairs[i] = new NameValuePair(key, String
									.valueOf(params.get(key)));
							i++;
						}
						httpPost.setRequestBody(namevaluepairs);
					}
				} else {
					// 有文件
					Part[] parts = new Part[(params == null ? 0: params.size())+ (files == null ? 0: files.size())];

					// 普通参数
					int j = 0;
					if (params != null) {
						for (String str : params.keySet()) {
							parts[j++] = (new StringPart(
									str, String.valueOf(params.get(str)), "UTF-8"));
						}
					}
					// 文件参数
					if (files != null) {
						// Each file's map key becomes its part name, so the server receives the
						// file under that key.
						for (String file : files.keySet()) {
							try {
								parts[j++] = (new FilePart(file, files
										.get(file)));
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						}
					}

					httpPost.setRequestEntity(new MultipartRequestEntity(parts, httpPost.getParams()));
				}
				
				int statusCode = httpClient.executeMethod(httpPost);
				// A non-200 reply throws before cookies or body are read, so a failed status never
				// changes the stored session.
				if(statusCode != 200)
	            {
	            	throw AppException.ofStatusCode(statusCode);
	            }
				// 判断是否有更新cookie,有则更新全局的appCookie
				if(statusCode == 200)
				{
					// Cookie capture matches fetch: cookies joined with semicolons and stored only
					// when JSESSIONID_EXT is among them.
					Cookie[] headers = httpClient.getState().getCookies();
					String tempcookies = "";
					for (Cookie header : headers) {
						tempcookies += (header.toString() + ";");
					}
					if(appContext != null && appContext != null && tempcookies != "")
					{
						if(tempcookies.contains("JSESSIONID_EXT="))
						{
							appContext.putConfig("cookie", tempcookies);
							appCookie = tempcookies;
							Log.d(TAG, "Set appCookie");
						}
					}
				}
				// 获取返回数据
				InputStream inputStream = null;  
                inputStream = httpPost.getResponseBodyAsStream();   
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));   
                StringBuffer sb= new StringBuffer();   
                String line = "";   
                while ((line = reader.readLine()) != null) {   
                    sb.append(line);   
                }   
                // Lines are concatenated without separators, and this string is what callers parse
                // as JSON.
                _result = sb.toString();

            } 
			catch (HttpException e) 
			{
				// Same two-attempt schedule as fetch: one sleep of one second, then a final
				// attempt whose failure is thrown.
				time++;
				if(time < RETRY_TIME)
				{
					try 
					{
						Thread.sleep(1000L);
					} 
					catch (InterruptedException ignored) 
					{
					}
					continue;
				}
				e.printStackTrace();
				throw AppException.ofHttp(e);	
			} 
			catch (IOException e) 
			{
				time++;
				if(time < RETRY_TIME)
				{
					try 
					{
						Thread.sleep(1000L);
					} 
					catch (InterruptedException ignored) 
					{
					}
					continue;
				}
				// 发生网络错误
				e.printStackTrace();
                throw AppException.wrap(e);
			} 
			finally 
			{
				// 释放连接
				httpPost.releaseConnection();
			}
			// Reached only after a normal pass through the try, so success ends the loop; continue
			// in the catch blocks skips it to retry.
			break;
		} while (time < RETRY_TIME);
		// Non-null here, since the loop is left only through the success break or a thrown
		// exception.
		return _result;
    }
}
