/*
 * Wraps the driver-side user endpoints of a remote REST service. Each static method builds a URL
 * from the shared prefix and packs form fields and optional file parts into maps. It sends them
 * through HttpClient.request with the caller's AppContext, then parses the JSON reply. Every
 * reply's integer resultFlag becomes the result's code. Depending on that flag, the method copies
 * either the resultErrorMsg text or payload fields into an Order, or, for position upload, into a
 * TrackPage of UserProfile rows. A JSONException is passed to AppException.ofJson; any other
 * failure is rethrown unchanged when it is already an AppException, otherwise wrapped.
 */
package com.normelia.wuliu.api;

import android.util.Log;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.AppException;
import com.normelia.wuliu.model.Order;
import com.normelia.wuliu.model.TrackPage;
import com.normelia.wuliu.model.UserProfile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关的 API实现
 */
public class UserApi {

    /**
     * Log tag shared by every method; each raw reply is logged under it at debug level before
     * parsing, so full server responses appear in debug logs.
     */
    private static String TAG = UserApi.class.getSimpleName();

    /**
     * Scheme, host and explicit port that every endpoint path below is appended to; changing it
     * redirects all calls in this class at once.
     */
    private static final String HTTP_API_PREFIX = "https://www.freight-host.example:443";

    /**
     * Sends an empty parameter map, so only what HttpClient adds from the AppContext reaches the
     * server. Both resultFlag and resultErrorMsg are read unconditionally, so a reply lacking
     * either key fails as a JSON error rather than returning a partial Order.
     */
    public static Order keepAlive(AppContext appContext) throws AppException {
        String url = HTTP_API_PREFIX + "/web/rest/driver/user/keepalived";
        Map<String, Object> params = new HashMap<String, Object>();

        try {
            // Passing null as the file map marks this as a plain form request; the upload methods
            // below pass a file map instead.
            String json_result = HttpClient.request(appContext, url, params, null);
            Order order = new Order();
            Log.d(TAG, "json_result:" + json_result);
            JSONObject jsonObject = new JSONObject(json_result);
            // getInt throws JSONException when the key is missing or not numeric, which lands in
            // the first catch block below.
            order.setCode(jsonObject.getInt("resultFlag"));
            order.setRemark(jsonObject.getString("resultErrorMsg"));
            return order;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            // JSON errors are caught before the general Exception handler; reversing the two catch
            // blocks would not compile, because the broader type would make this one unreachable.
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            // An AppException raised inside the try, for example by HttpClient, is rethrown as is
            // so its original classification survives; only foreign exceptions are wrapped.
            if (e instanceof AppException)
                throw (AppException) e;
            throw AppException.wrap(e);
        }
    }

    /**
     * Uploads one file as a multipart part with no other form fields. The error text is read only
     * when the flag is not 1, so a successful reply need not contain resultErrorMsg.
     */
    public static Order uploadAvatar(AppContext appContext, File file) throws AppException {
        String url = HTTP_API_PREFIX + "/web/rest/driver/user/upload";

        Map<String, Object> files = new HashMap<String, Object>();
        // The part name is avatar; uploadIdentification reuses this same part name for its file.
        files.put("avatar", file);

        try {
            // Null parameters with a non-null file map; the request shape depends on how
            // HttpClient treats each null.
            String json_result = HttpClient.request(appContext, url, null, files);
            Order order = new Order();
            Log.d(TAG, "json_result:" + json_result);
            JSONObject jsonObject = new JSONObject(json_result);
            order.setCode(jsonObject.getInt("resultFlag"));
            // Flag 1 is treated as success here; any other value, such as 0 or 2, makes
            // resultErrorMsg mandatory in the reply.
            if(order.getCode() != 1) {
                order.setRemark(jsonObject.getString("resultErrorMsg"));
            }
            return order;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (e instanceof AppException)
                throw (AppException) e;
            throw AppException.wrap(e);
        }
    }

    /**
     * Same upload flow as uploadAvatar, plus a phototype form field taken from type, so the server
     * can tell which identification photo the file is.
     */
    public static Order uploadIdentification(AppContext appContext, Long type, File file) throws AppException {
        String url = HTTP_API_PREFIX + "/web/rest/driver/user/identificationupload";

        Map<String, Object> params = new HashMap<String, Object>();
        // type is a Long, so a null here is stored in the map as is; what gets sent then depends
        // on HttpClient.
        params.put("phototype", type);

        Map<String, Object> files = new HashMap<String, Object>();
        files.put("avatar", file);

        try {
            // Both maps are non-null, so form fields and the file travel in one request.
            String json_result = HttpClient.request(appContext, url, params, files);
            Order order = new Order();
            Log.d(TAG, "json_result:" + json_result);
            JSONObject jsonObject = new JSONObject(json_result);
            order.setCode(jsonObject.getInt("resultFlag"));
            if(order.getCode() != 1) {
                order.setRemark(jsonObject.getString("resultErrorMsg"));
            }
            return order;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (e instanceof AppException)
                throw (AppException) e;
            throw AppException.wrap(e);
        }
    }

    /**
     * Checks a phone number with a user key. The message is always read, and memberId is read only
     * when the flag is 2. For example, reply {resultFlag:2, resultErrorMsg:"", memberId:42} yields
     * code 2 and memberId 42, while flag 1 leaves memberId unset.
     */
    public static Order verifyPhone(AppContext appContext, Long memberPhone, String userKey) throws AppException {
        String url = HTTP_API_PREFIX + "/web/rest/driver/user/verifyphone";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberPhone", memberPhone);
        params.put("userKey", userKey);

        try {
            String json_result = HttpClient.request(appContext, url, params, null);
            Order order = new Order();
            Log.d(TAG, "json_result:" + json_result);
            JSONObject jsonObject = new JSONObject(json_result);
            order.setCode(jsonObject.getInt("resultFlag"));
            order.setRemark(jsonObject.getString("resultErrorMsg"));
            // Flag 2 here carries a payload, unlike the methods that treat only 1 as meaningful; a
            // reply with flag 2 but no memberId raises a JSON error.
            if (order.getCode() == 2) {
                order.setMemberId(jsonObject.getLong("memberId"));
            }
            return order;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (e instanceof AppException)
                throw (AppException) e;
            throw AppException.wrap(e);
        }
    }

    /**
     * Registers with phone, password and rid. On flag 1 only memberId is read and no message; on
     * any other flag only the message is read, so each branch requires a different key.
     */
    public static Order register(AppContext appContext, Long memberPhone, String memberPwd, String rid) throws AppException {
        String url = HTTP_API_PREFIX + "/web/rest/driver/user/register";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberPhone", memberPhone);
        params.put("memberPwd", memberPwd);
        params.put("rid", rid);

        try {
            String json_result = HttpClient.request(appContext, url, params, null);
            Order order = new Order();
            Log.d(TAG, "json_result:" + json_result);
            JSONObject jsonObject = new JSONObject(json_result);
            order.setCode(jsonObject.getInt("resultFlag"));
            if (order.getCode() == 1) {
                order.setMemberId(jsonObject.getLong("memberId"));
            } else {
                order.setRemark(jsonObject.getString("resultErrorMsg"));
            }
            return order;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (e instanceof AppException)
                throw (AppException) e;
            throw AppException.wrap(e);
        }
    }

    /**
     * Logs in and, on flag 1, copies the nested user object's fields into the Order; on any other
     * flag only resultErrorMsg is read.
     */
    public static Order login(AppContext appContext, String memberPhone, String memberPwd) throws AppException {
        String url = HTTP_API_PREFIX + "/web/rest/driver/user/login";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberPhone", memberPhone);
        params.put("memberPwd", memberPwd);
        // A fixed cmpyCode value is sent with every login regardless of the caller.
        params.put("cmpyCode", "suncreate");

        try {
            String json_result = HttpClient.request(appContext, url, params, null);
            Order order = new Order();
            Log.d(TAG, "json_result:" + json_result);
            JSONObject jsonObject = new JSONObject(json_result);
            // The flag is kept in a local so the branch below tests the parsed value directly
            // instead of reading it back from the Order.
            int result_flag = jsonObject.getInt("resultFlag");
            order.setCode(result_flag);
            if (result_flag == 1) {
                // Every listed user field is read with a throwing getter, so one missing key
                // aborts the whole login with a JSON error and no Order is returned.
                JSONObject object = jsonObject.getJSONObject("user");
                order.setMemberId(object.getLong("memberId"));
                order.setMemberPhone(object.getLong("memberPhone"));
                order.setMemberEmail(object.getString("memberEmail"));
                // The reply key is spelled dirverName, and the request key in editProfile uses the
                // same spelling; renaming either side breaks the match with the server.
                order.setDriverName(object.getString("dirverName"));
                order.setIdCard(object.getString("idCard"));
                // The server keys vanNumber and vanTypeId are stored under the Order's vehicle
                // number and vehicle type fields.
                order.setVehicleNo(object.getString("vanNumber"));
                order.setVehicleType(object.getString("vanTypeId"));
                order.setMemberState(object.getLong("memberState"));
                order.setHeadImg(object.getString("headImg"));
            } else {
                order.setRemark(jsonObject.getString("resultErrorMsg"));
            }
            return order;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (e instanceof AppException)
                throw (AppException) e;
            throw AppException.wrap(e);
        }
    }

    /**
     * Sends the editable profile fields. The reply is handled like keepAlive, with flag and
     * message always required.
     */
    public static Order editProfile(AppContext appContext, String dirverName, String idCard, String vanNumber, String vanTypeId) throws AppException {
        String url = HTTP_API_PREFIX + "/web/rest/driver/user/edit";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dirverName", dirverName);
        params.put("idCard", idCard);
        params.put("vanNumber", vanNumber);
        params.put("vanTypeId", vanTypeId);

        try {
            String json_result = HttpClient.request(appContext, url, params, null);
            Order order = new Order();
            Log.d(TAG, "json_result:" + json_result);
            JSONObject jsonObject = new JSONObject(json_result);
            order.setCode(jsonObject.getInt("resultFlag"));
            order.setRemark(jsonObject.getString("resultErrorMsg"));
            return order;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (e instanceof AppException)
                throw (AppException) e;
            throw AppException.wrap(e);
        }
    }

    /**
     * Reports the device position as strings and receives a page of UserProfile rows, each
     * describing an order entry. Items are appended to the TrackPage's existing list, and
     * totalCount is read only after the loop finishes.
     */
    public static TrackPage uploadPosition(AppContext appContext, String longitude, String latitude, String areaCode) throws AppException {
        String url = HTTP_API_PREFIX + "/web/rest/driver/user/uploadposition";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("areaCode", areaCode);

        // Coordinates are logged before the request, so the log still shows them when the network
        // call fails.
        Log.d(TAG, "Report Longitude:" + longitude + ",Latitude：" + latitude + ",AreaCode:" + areaCode);

        try {
            String json_result = HttpClient.request(appContext, url, params, null);
            TrackPage page = new TrackPage();
            Log.d(TAG, "json_result:" + json_result);
            JSONObject jsonObject = new JSONObject(json_result);
            int result_flag = jsonObject.getInt("resultFlag");
            page.setCode(result_flag);
            // An empty list array still succeeds, leaving the page with no items but with
            // totalCount read from the reply.
            if (result_flag == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // opt returns the raw element; a non-object entry makes the cast fail with
                    // ClassCastException, which the general catch wraps rather than treating as a
                    // JSON error.
                    JSONObject object = (JSONObject) jsonArray.opt(i);
                    UserProfile userProfile = new UserProfile();
                    // 子订单ID
                    userProfile.setSubOrderId(object.getLong("subOrderId"));
                    // 订单ID
                    userProfile.setOrderId(object.getLong("orderId"));
                    // 发货地址
                    userProfile.setSendAddress(object.getString("sendaddress"));
                    // 收货地址
                    userProfile.setConsigneeAddress(object.getString("consigneeaddresss"));
                    // 计划发货时间
                    userProfile.setPlanSendTime(object.getLong("planSendTime"));
                    // 开始时间
                    userProfile.setCreateTime(object.getLong("beginTime"));
                    // 车型
                    userProfile.setVanTypeId(object.getString("vanTypeId"));
                    // Read as a long with a throwing getter, like its neighbours, so a missing key
                    // fails the whole page.
                    userProfile.setBidingClass(object.getLong("bidingClass"));
                    // 货物描述
                    userProfile.setGoodsDesc(object.getString("goodsDesc"));
                    // getItems is expected to return a non-null list created by TrackPage; the
                    // loop only appends to it.
                    page.getItems().add(userProfile);
                }
                // Taken from the reply, not from the number of items added, so it can exceed the
                // items on this page.
                page.setTotalCount(jsonObject.getInt("totalCount"));
            } else {
                page.setRemark(jsonObject.getString("resultErrorMsg"));
            }
            return page;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (e instanceof AppException)
                throw (AppException) e;
            throw AppException.wrap(e);
        }
    }

    /**
     * Reads the same nested user fields as login, plus three balances, with an empty parameter
     * map.
     */
    public static Order getUserInfo(AppContext appContext) throws AppException {
        String url = HTTP_API_PREFIX + "/web/rest/driver/user/show";

        Map<String, Object> params = new HashMap<String, Object>();

        try {
            String json_result = HttpClient.request(appContext, url, params, null);
            Order order = new Order();
            Log.d(TAG, "json_result:" + json_result);
            JSONObject jsonObject = new JSONObject(json_result);
            int result_flag = jsonObject.getInt("resultFlag");
            order.setCode(result_flag);
            if (result_flag == 1) {
                JSONObject object = jsonObject.getJSONObject("user");
                order.setMemberId(object.getLong("memberId"));
                order.setMemberPhone(object.getLong("memberPhone"));
                order.setMemberEmail(object.getString("memberEmail"));
                order.setDriverName(object.getString("dirverName"));
                order.setIdCard(object.getString("idCard"));
                order.setVehicleNo(object.getString("vanNumber"));
                order.setVehicleType(object.getString("vanTypeId"));
                order.setMemberState(object.getLong("memberState"));
                order.setHeadImg(object.getString("headImg"));
                order.setAccountBalance(object.getDouble("accountBalance"));
                order.setWithdrawBalance(object.getDouble("withdrawBalance"));
                // The server key enableWithdrawBalance fills the Order's available balance, while
                // withdrawBalance fills a separate field; the three balances are parsed as
                // doubles.
                order.setAvailableBalance(object.getDouble("enableWithdrawBalance"));
            } else {
                order.setRemark(jsonObject.getString("resultErrorMsg"));
            }
            return order;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (e instanceof AppException)
                throw (AppException) e;
            throw AppException.wrap(e);
        }
    }

    /**
     * Sends the phone, both password fields and rid. Flag and message are always required, as in
     * editProfile.
     */
    public static Order editPassword(AppContext appContext, String memberPhone, String userPwd1, String userPwd2, String rid) throws AppException {
        String url = HTTP_API_PREFIX + "/web/rest/driver/user/editPwd";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberPhone", memberPhone);
        params.put("userPwd1", userPwd1);
        params.put("userPwd2", userPwd2);
        params.put("rid", rid);

        try {
            String json_result = HttpClient.request(appContext, url, params, null);
            Order order = new Order();
            Log.d(TAG, "json_result:" + json_result);
            JSONObject jsonObject = new JSONObject(json_result);
            order.setCode(jsonObject.getInt("resultFlag"));
            // Whatever the flag value, the message is copied, so callers decide success only from
            // the code.
            order.setRemark(jsonObject.getString("resultErrorMsg"));
            return order;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (e instanceof AppException)
                throw (AppException) e;
            throw AppException.wrap(e);
        }
    }

}
