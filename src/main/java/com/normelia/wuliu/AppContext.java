/*
 * Acts as the process-wide Android application object that holds shared state and services.
 * onCreate installs an uncaught-exception handler and publishes the singleton. It then creates the
 * in-memory bitmap cache, schedules a repeating broadcast alarm, runs first-launch setup, loads
 * the city and district JSON assets, picks a preferences file and may schedule position upload.
 * Login data lives in loginInfo and is mirrored to ConfigStore by saveLoginInfo; getLoginInfo
 * rebuilds it from ConfigStore when the field is empty. Image lookups try the soft-reference
 * memory cache, then the pictures directory, then the network, and store fetched bitmaps in both
 * caches.
 */
package com.normelia.wuliu;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.normelia.wuliu.api.HttpClient;
import com.normelia.wuliu.api.OrderApi;
import com.normelia.wuliu.common.AlarmHelper;
import com.normelia.wuliu.common.AppConstants;
import com.normelia.wuliu.common.AppInitializer;
import com.normelia.wuliu.common.AreaNames;
import com.normelia.wuliu.common.ImageFileUtils;
import com.normelia.wuliu.common.NetworkUtil;
import com.normelia.wuliu.common.StringUtils;
import com.normelia.wuliu.common.UsualRouteDbHelper;
import com.normelia.wuliu.model.Order;
import com.normelia.wuliu.model.TrackPage;
import com.normelia.wuliu.service.AlarmReceiver;
import com.normelia.wuliu.service.CoreService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Properties;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;

@SuppressLint("DefaultLocale")
public class AppContext  extends Application {

	private static final String TAG = AppContext.class.getSimpleName();
	
	/**
	 * Assigned in onCreate, so getInstance returns null until the application has been created.
	 */
	private static AppContext instance = null;

	private boolean loggedIn = false; // 登录状态
	private Order loginInfo = null; // 登录的会员信息
	private UsualRouteDbHelper helper = null;
	/**
	 * Maps an image URL to a SoftReference<Bitmap>; the garbage collector may clear a value, so a
	 * key can be present while its bitmap is gone.
	 */
	private HashMap imageCache = null;
	/**
	 * Chosen in onCreate; isUploadEnabled, setUpload and isUserConfigEmpty dereference it, so they
	 * depend on onCreate having run.
	 */
	public SharedPreferences userPrefs = null;
	public String address = ""; // 定位地址
	public long lastTime = -1;
	public String cityData = ""; // 城市数据
	public String districtData = ""; // 地区数据

	/*
	 * 取得软件版本信息（取不到时返回空的PackageInfo）
	 * */
	public PackageInfo getPackageInfo() {
		PackageInfo pi = null;
		try {
			PackageManager pm = this.getPackageManager();
			pi = pm.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// Falls back to an empty PackageInfo so callers never receive null, even when the lookup
		// fails.
		if (pi == null) {
			pi = new PackageInfo();
		}
		return pi;
	}

	/*
	 * 获取缓存头像（先取内存中，然后取文件中，然后取网络图片）
	 * */
	public Bitmap getHeadImage(Long id) throws AppException {
		// The pattern {0,number,#} prints the id without grouping separators, so 1234567 becomes
		// "1234567" rather than "1,234,567".
		String imageUrl = MessageFormat.format("https://www.cargo-app.example:443/web/rest/driver/user/headimg-{0,number,#}.png", id);

		Bitmap bmp = null;
		// If the key is present but its reference was cleared, the lookup falls through to the
		// file cache; loadCachedBitmap puts any bitmap it finds back into memory.
		if (imageCache.containsKey(imageUrl)) {
			//从内存缓存中获取图片
			SoftReference<Bitmap> wr = (SoftReference<Bitmap>) imageCache.get(imageUrl);
			bmp = wr.get();
			if (bmp != null) {
				return bmp;
			} else if (loadCachedBitmap(imageUrl) != null) {
				return loadCachedBitmap(imageUrl);
			}
		}
		else {
			//从文件缓存中获取图片
 			if (loadCachedBitmap(imageUrl) != null) {
				return loadCachedBitmap(imageUrl);
			}
		}
				
		//从网络中获取图片
		if (!NetworkUtil.isNetworkConnected(this)) {
			return bmp;
		}
		try {
			bmp = HttpClient.getBitmap(this, imageUrl);
			if (bmp != null) {
				// 保存到内存cache
				cacheBitmap(imageUrl, bmp);

				ImageFileUtils.getFileName(imageUrl);
					
				//保存到缓存文件中
				ImageFileUtils.saveBitmap(AppContext.this, imageUrl,80, bmp);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
			// An AppException is rethrown unchanged and any other exception is wrapped, so callers
			// see only AppException.
			throw (e instanceof AppException) ? (AppException) e : AppException.wrap(e);
		}
		
		return bmp;
	}

	/*
	 * 获取身份证、驾驶证等认证图片
	 * */
	public Bitmap getCertificateImage(Long orderNo, Long type) throws AppException {
		// Both the order number and the type are formatted without grouping separators, in the
		// same way as the head image id.
		String imageUrl = MessageFormat.format("https://www.cargo-app.example:443/web/rest/driver/user/identification-{0,number,#}-{1,number,#}.png", orderNo, type);
		Log.d(TAG, "certificate_image_url：" + imageUrl);

		Bitmap bmp = null;
		// Uses the same memory, then file, then network path as getHeadImage, keyed by the
		// certificate URL.
		if (imageCache.containsKey(imageUrl)) {
			//从内存缓存中获取图片
			SoftReference<Bitmap> wr = (SoftReference<Bitmap>) imageCache.get(imageUrl);
			bmp = wr.get();
			if (bmp != null) {
				return bmp;
			} else if (loadCachedBitmap(imageUrl) != null) {
				return loadCachedBitmap(imageUrl);
			}
		}
		else {
			//从文件缓存中获取图片
			if (loadCachedBitmap(imageUrl) != null) {
				return loadCachedBitmap(imageUrl);
			}
		}

		//从网络中获取图片
		if (!NetworkUtil.isNetworkConnected(this)) {
			return bmp;
		}
		try {
			bmp = HttpClient.getBitmap(this, imageUrl);
			if (bmp != null) {
				// 保存到内存cache
				cacheBitmap(imageUrl, bmp);

				ImageFileUtils.getFileName(imageUrl);

				//保存到缓存文件中
				ImageFileUtils.saveBitmap(AppContext.this, imageUrl,80, bmp);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
			throw (e instanceof AppException) ? (AppException) e : AppException.wrap(e);
		}

		return bmp;
	}
	
	/*
	 * 获取订单列表（第一页保存到缓存文件）
	 */
	public TrackPage getOrderList(int pageIndex, String fromCity, String fromDistrict, String toCity, String toDistrict, boolean isRefresh) throws AppException {
		// 第一页的缓存键
		String cacheKey = "NewOrderList_" + pageIndex + "_" + 10 ;
		// 非空的区域码补足为12位
	    String cacheStartDistrict = fromDistrict + (((TextUtils.isEmpty(fromDistrict) || fromCity.equals(fromDistrict)) ? "" : "000000"));
	    // A district is padded to 12 digits unless it is empty or equals its city, e.g. city
	    // "320100" with district "320102" gives "320102000000", while a district of "320100" stays
	    // as it is.
	    String cacheEndDistrict = toDistrict + (((TextUtils.isEmpty(toDistrict) || toCity.equals(toDistrict)) ? "" : "000000"));
	    // Non-empty city codes are padded to 12 digits, e.g. "320100" becomes "320100000000"; an
	    // empty city stays empty.
	    String cacheStartCity = fromCity + (TextUtils.isEmpty(fromCity) ? "" : "000000");
	    String cacheEndCity = toCity + (TextUtils.isEmpty(toCity) ? "" : "000000");
		TrackPage entityListResult = null;
		try {
			Log.d(TAG, "START:" + cacheStartCity + "_" + cacheStartDistrict);
			Log.d(TAG, "END:" + cacheEndCity + "_" + cacheEndDistrict);
			
			entityListResult = OrderApi.getOrderList(this, pageIndex, 10, cacheStartCity, cacheStartDistrict, cacheEndCity, cacheEndDistrict);
			if (null != entityListResult) {
				// Only the first page (or a lower index) is written to a file named by the cache
				// key, and the key is stored on the page so the cached copy can be found again.
				if (pageIndex <= 1) {
					entityListResult.setCacheKey(cacheKey);
					saveObject(entityListResult, cacheKey);
				}
	        }
			return entityListResult;
		}
		catch (AppException e) {
			throw e;
		}
		
	}
	
	/*
	 * 取文件名为关键子的内部存储中的属性
	 * */
	public String getConfig(String key) {
		return ConfigStore.getInstance(this).getValue(key);
	}
	

	/*
	 * 把区域码转换为中文
	 * */
	public String getAreaName(String areaCode, int type) {
		String areaName = "";
		// Type 1 searches the city data and type 2 the district data; any other type returns an
		// empty string.
		switch (type) {
		case 1:
			areaName = AreaNames.find(cityData, areaCode, type);
			break;
		case 2:
			areaName = AreaNames.find(districtData, areaCode, type);
			break;
		default:
		}
		
		return areaName;
	}
	
	/*
	 * 保存定位坐标
	 * */
	public void saveLocation(double userLatitude, double userLongitude) {
		Order info = getLoginInfo();
		// Values of zero or below, including 0.0 when no fix is available, leave the stored
		// coordinate unchanged.
		if (0.0 < userLongitude) {
			info.setLongitude(userLongitude);
		}
		if (0.0 < userLatitude) {
			info.setLatitude(userLatitude);
		}
		saveLoginInfo(info);
	}
	
	/*
	 * 保存登录信息
	 * */
	public void saveLoginInfo(Order info) {
		try {
			// The in-memory state is updated before persisting, so if building UserProperties
			// throws NumberFormatException the error is only logged and the app still counts as
			// logged in.
			loggedIn = true;
			loginInfo = info;
			
			putConfigs(new UserProperties(this, info));
	    } catch (NumberFormatException e) {
	    	Log.e(TAG, "Save Login Info error:" + e.getMessage());
	    }
	}
	
	/*
	 * 设置缓存图片(内存缓存)
	 * */
	public void cacheBitmap(String cacheKey, Bitmap bmp) {
		try {
			// Null bitmaps are not stored; the soft reference lets the garbage collector reclaim
			// bitmaps under memory pressure.
			if(bmp != null)
				imageCache.put(cacheKey, new SoftReference<Bitmap>(bmp));
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}
	
	/**
	 * 保存配置项
	 * 
	 * @param key
	 * @param value
	 */
	public void putConfig(String key, String value) {
		ConfigStore.getInstance(this).setValue(key, value);
	}
	
	/*
	 * 保存至内部存储
	 * */
	public void putConfigs(Properties ps) {
		ConfigStore.getInstance(this).setValues(ps);
	}
	
	/**
	 * @param isUpload true)开启位置发送
	 */
	public void setUpload(boolean isUpload) {
		Log.d(TAG, "set upload:"+isUpload);
		// commit writes synchronously, so the flag is on disk when this method returns.
		SharedPreferences.Editor editor = userPrefs.edit();
		editor.putBoolean("is_upload", isUpload);
		editor.commit();
	}
	
	/**
	 * 保存对象
	 * 
	 * @param ser
	 * @param file
	 */
	public boolean saveObject(Serializable ser, String file) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// Writes to the app's private files directory under the given name, replacing any
			// existing file; any exception makes the method return false.
			fos = openFileOutput(file, MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}
	// 根据缓存文件名加载缩略图
	public Bitmap loadCachedBitmap(String url) {
		String fileName = ImageFileUtils.getFileName(url);
		Bitmap bmp = null;
		File dst = new File(ImageFileUtils.getPicturesDir(AppContext.this, Environment.DIRECTORY_PICTURES));
		File[] files = dst.listFiles();
		int i = 0;
		if (null != files) {
			// A linear scan for an exact file-name match; i reaching files.length means no match
			// was found.
			for (; i < files.length; i++) {
				if (fileName.equals(files[i].getName())) {
					break;
				}
			}
			if (i < files.length) {
				// decodeFile may return null, which cacheBitmap skips but which is still returned
				// to the caller.
				bmp = BitmapFactory.decodeFile(ImageFileUtils.getPicturesDir(AppContext.this, Environment.DIRECTORY_PICTURES) + File.separator + fileName);
				Log.d(TAG, "thumbnail");
				//放入到内存缓存中
				cacheBitmap(url, bmp);
				return bmp;
			}
		}
		return null;
	}
	
	/**
	 * 获得app唯一标识号
	 * @return UUID
	 */
	public String getUniqueId() {
		// The ID is generated once and stored, so later calls return the same value until the
		// config entry is cleared.
		String uuid = getConfig("WLHL_APP_UNIQUEID");
		if (StringUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			putConfig("WLHL_APP_UNIQUEID", uuid);
		}
		return uuid;
	}

	/**
	 * 设置登录状态
	 */
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/**
	 * 获取登录信息
	 * 
	 * @return
	 */
	public Order getLoginInfo() {
		Order info;
		
		// When set, the cached object itself is returned, so setters applied by callers change
		// shared state; otherwise a new Order is built from the stored config.
		if(null != loginInfo){
			info = loginInfo;
		} else {
			info = new Order();
			try {
				// If the member id or phone fails to parse, the remaining setters are skipped and
				// a partly filled Order is returned.
				info.setMemberId(Long.parseLong(getConfig("user.memberId")));
				info.setMemberPhone(Long.parseLong(getConfig("user.memberPhone")));
				info.setMemberPwd(getConfig("user.memberPwd"));
				info.setDriverName(getConfig("user.driverName"));
				info.setCityCode(getConfig("user.cityCode"));
				info.setDistrictCode(getConfig("user.districtCode"));
				info.setEndCityCode(getConfig("user.endCityCode"));
				info.setEndDistrictCode(getConfig("user.endDistrictCode"));
				if (!TextUtils.isEmpty(getConfig("user.userLongitude")))
					info.setLongitude(Double.valueOf(getConfig("user.userLongitude")));
				if (!TextUtils.isEmpty(getConfig("user.userLatitude")))
					info.setLatitude(Double.valueOf(getConfig("user.userLatitude")));
		    } catch (NumberFormatException e) {
		    	Log.e(TAG, "Get Login Info error:" + e.getMessage());
		    }
		}

		
		return info;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Installed first, so failures in the rest of onCreate reach this handler.
		Thread.setDefaultUncaughtExceptionHandler(AppException.empty());
		instance = this;

		// Must be created before any image lookup, since every cache method dereferences it.
		imageCache = new HashMap();
		// 初始化定位定时任务
		this.scheduleAlarm();

		SharedPreferences settings = getSharedPreferences("first",
				Context.MODE_PRIVATE);
		// The flag defaults to true and is cleared just below, so AppInitializer.init runs only
		// while this preferences file has no stored flag.
		boolean isFirst = settings.getBoolean("isfirst", true);
		if (isFirst) {
			// 首次启动时初始化
			AppInitializer.init(this);
		}

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isfirst", false);
		editor.commit();

		/* 
		 * 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext 
		 */
		SDKInitializer.initialize(this);
		 
		 // 读取城市和地区数据
		cityData = this.readAssetFile("city.json");
		districtData = this.readAssetFile("district.json");

		// 初始化变量(第一次开启android程序需要初始化)
		if (null == userPrefs) {
			// Preferences are kept per member, e.g. member 42 uses "user_config_42"; without a
			// stored member id the shared "user_config" file is used.
			if(null != getLoginInfo().getMemberId()){
        		userPrefs = getSharedPreferences("user_config_" + getLoginInfo().getMemberId(), MODE_PRIVATE);
        	} else {
        		userPrefs = getSharedPreferences("user_config", MODE_PRIVATE);
        	}
		}
		
		// isUploadEnabled defaults to true when the key is absent, so a fresh install schedules
		// upload.
		boolean hasUpload = this.isUploadEnabled();
		if (hasUpload == true) {
			this.scheduleUpload();
		}
	}
	
	/**
	 * 判断用户当前是否登录
	 * 
	 * @return
	 */
	public boolean isLoggedIn() {
		return loggedIn;
	}
	
	/*
	 * 判断是否启动发送位置信息
	 * 
	 * @return
	 */
	public boolean isUploadEnabled() {
		return userPrefs.getBoolean("is_upload", true);
	}
	
	/*
	 * 发送位置信息
	 * */
	public void scheduleUpload() {
		// Delegates to AlarmHelper with the upload action and a one-minute interval.
		AlarmHelper.scheduleUpdateAlarm(this, "com.normelia.wuliu.UploadPostion", AppConstants.ONE_MINUTE_MILLIS);
	}

	/*
	 * 调度定位时间
	 * */
	public void scheduleAlarm() {
		Intent alarm = new Intent(this, AlarmReceiver.class);
		alarm.setAction(CoreService.class.getName());
		// Request code 0 with no flags gives the same PendingIntent on every call, and
		// AlarmManager cancels an alarm with an equal PendingIntent before setting the new one, so
		// repeated calls replace rather than stack.
		PendingIntent pending = PendingIntent.getBroadcast(this, 0, alarm, 0);
		// The first alarm fires at once and then every 300000 ms, which is five minutes, waking
		// the device on elapsed realtime.
		long firstTime = SystemClock.elapsedRealtime();
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// 每隔5分钟查询一次定位接口
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 300000L, pending);
	}
	
	/*
	 * 设置出发地区码（区县码同时保存所属城市码）
	 * */
	public void setCityCode(String areaCode) {
		Order info = getLoginInfo();
		
		// A 6-digit code not ending in "00" is a district: "320102" stores city "320100" and
		// district "320102", while "320100" stores only the city and any other input clears both.
		if (!TextUtils.isEmpty(areaCode) && 6 == areaCode.length()) {
			if (!"00".equals(areaCode.substring(4, 6))) {
				info.setCityCode(areaCode.substring(0, 4) + "00");
				info.setDistrictCode(areaCode);
			} else {
				info.setCityCode(areaCode);
				info.setDistrictCode("");
			}
		} else {
			info.setCityCode("");
			info.setDistrictCode("");
		}
		
		saveLoginInfo(info);
	}

	/*
	 * 设置目的地区码（区县码同时保存所属城市码）
	 * */
	public void setEndCityCode(String areaCode) {
		Order info = getLoginInfo();
		
		// Follows the same rules as setCityCode but fills the destination fields.
		if (!TextUtils.isEmpty(areaCode) && 6 == areaCode.length()) {
			if (!"00".equals(areaCode.substring(4, 6))) {
				info.setEndCityCode(areaCode.substring(0, 4) + "00");
				info.setEndDistrictCode(areaCode);
			} else {
				info.setEndCityCode(areaCode);
				info.setEndDistrictCode("");
			}
		} else {
			info.setEndCityCode("");
			info.setEndDistrictCode("");
		}
		
		saveLoginInfo(info);
	}

	/*
	 * 获取地区名称
	 * */
	public String getLocationText(String cityCode) {
		String location = "";

		try {
			// District codes are looked up in the district data with type 2 and city codes in the
			// city data with type 1; an invalid code or a lookup exception gives the location
			// placeholder string.
			if (!TextUtils.isEmpty(cityCode) && 6 == cityCode.length()) {
				if (!"00".equals(cityCode.substring(4, 6))) {
					location = AreaNames.getName(this.districtData, cityCode, 2);
				} else {
					location = AreaNames.getName(cityData, cityCode, 1);
				}
			} else {
				location = getString(R.string.str_topbar_location);
			}
		} catch (Exception e) {
			location = getString(R.string.str_topbar_location);
		}
		
		return location;
	}
	
	/*
	 * 读取文件中的数据
	 * */
	public String readAssetFile(String fileName){

		String JsonStr = "";
		AssetManager assetManager = getAssets();
		try (InputStream inputStream = assetManager.open(fileName)) {
		    // Allocates a buffer of available() bytes, fills it with one read and decodes it as
		    // GBK; any exception leaves the empty-string result.
		    int length = inputStream.available();
		    byte[] buffer = new byte[length];
		    inputStream.read(buffer);
		    JsonStr = EncodingUtils.getString(buffer, "GBK");
		} catch (Exception e) { }
		
		return JsonStr;
	}

	public static AppContext getInstance() {
		return instance;
	}

	/*
	 * 用户配置是否为空（首次登录）
	 * */
	public boolean isUserConfigEmpty() {
		// True when the chosen preferences file holds no keys yet; initUserConfig writes one.
		return userPrefs.getAll().isEmpty();
	}

	/*
	 * 初始化用户配置
	 * */
	public void initUserConfig() {
		// Writing is_upload as true makes the preferences non-empty, so isUserConfigEmpty returns
		// false afterwards.
		setUpload(true);
	}

}
