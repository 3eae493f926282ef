/*
 * Wraps the order and bidding endpoints of a freight service as static calls that each post a
 * parameter map through HttpClient.request and turn the JSON reply into a UserProfile or a
 * TrackPage. Every method follows the same path: it builds the map, sends the request, logs the
 * raw reply, stores resultFlag as the code, and fills in data fields only when that flag is 1.
 * Otherwise it copies resultErrorMsg into remark. JSON failures come out as AppException.ofJson,
 * an AppException passes through unchanged, and any other exception is wrapped. No state is shared
 * between calls apart from the log tag.
 */
package com.normelia.wuliu.api;

import android.util.Log;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.AppException;
import com.normelia.wuliu.model.TrackPage;
import com.normelia.wuliu.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交API
 *
 */
public class OrderApi {

	/**
	 * Log tag used for the raw-reply debug lines and the error lines in every method below.
	 */
	private static final String TAG = OrderApi.class.getSimpleName();

	/**
	 * 竞价单-竞价
	 * @throws AppException 
	 */
	public static UserProfile bidOrder(AppContext ac, UserProfile orderUser,
			Double longitude, Double latitude
			) throws AppException {
		// Keys are the server's form field names; the fields come from the bid the caller filled
		// into orderUser, plus the current position.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("subOrderId", orderUser.getSubOrderId()); // 子单id
		params.put("orderAmount", orderUser.getOrderAmount()); //竞标金额
		params.put("needHour", orderUser.getNeedHour()); //送货周期
		params.put("longitude", longitude); // 经度
		params.put("latitude", latitude); // 纬度
		params.put("invoice", orderUser.getInvoice()); // 是否需要发票
		params.put("helphanding", orderUser.getHelpHanding()); // 是否要帮卸
		try {
			String url = "https://www.service.example:443/web/rest/esobidingorder/biding";
			// A null header argument is passed here and in every other call in this class.
			String _result = HttpClient.request(ac, url, params, null);
			UserProfile user = new UserProfile();
			Log.d(TAG, "json_result:" + _result);
			JSONObject jsonObject = new JSONObject(_result);
            // getInt throws JSONException if resultFlag is missing, so a reply without it never
            // reaches the branch below.
            int code = jsonObject.getInt("resultFlag");
            user.setCode(code);
			// A flag of 1 means the bid was accepted. The reply then carries the id of the new bid
			// order, which is stored even though the local variable is named expireTime.
			if (code == 1) {
                long expireTime = jsonObject.getLong("jjOrderId");
                user.setJjOrderId(expireTime);
            } else {
				// On any flag other than 1 the reply must still contain resultErrorMsg. If it does
				// not, getString throws and the caller gets an AppException instead of a profile
				// with a remark.
				user.setRemark(jsonObject.getString("resultErrorMsg"));//错误信息
			}
			return user;
		} catch (JSONException e) {
			Log.e(TAG, "", e);
			throw AppException.ofJson(e);
		} catch (Exception e) {
			Log.e(TAG, "", e);
			// An AppException thrown inside the try would otherwise be caught here and wrapped a
			// second time. Rethrowing it keeps its original form.
			if (e instanceof AppException) {
			    throw (AppException)e;
            }
			throw AppException.wrap(e);
		}
	}

    /**
     * 返回单个子订单信息
     * @throws AppException
     */
    public static UserProfile getSubOrderInfo(AppContext ac, Long subOrderId) throws AppException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("subOrderId", subOrderId); // 子单id
        try {
            String url = "https://www.service.example:443/web/rest/esosuborder/showinfo";
            String _result = HttpClient.request(ac, url, params, null);
            UserProfile user = new UserProfile();
            Log.d(TAG, "json_result:" + _result);
            JSONObject jsonObject = new JSONObject(_result);
            int code = jsonObject.getInt("resultFlag");
            user.setCode(code);
            if (code == 1) {
                // The order fields sit in a nested "esosuborder" object. The variable is
                // reassigned to it, so the top-level object is no longer reachable after this
                // line.
                jsonObject = jsonObject.getJSONObject("esosuborder");
                user.setSubOrderId(jsonObject.getLong("subOrderId")); // 子订单id
                user.setOrderId(jsonObject.getLong("orderId")); // 订单id
                user.setSendAddress(jsonObject.getString("sendaddress")); // 发货地址
                // The key is spelled "consigneeaddresss" with three s's, and it must match the
                // server exactly; the same key is read in every method below.
                user.setConsigneeAddress(jsonObject.getString("consigneeaddresss")); // 收货地址
                user.setPlanSendTime(jsonObject.getLong("planSendTime")); // 计划接货时间
                user.setDetermineTime(jsonObject.getLong("determineTime")); // 计划送达时间
                // Every field is read with getLong, getString or getDouble, so a missing key or a
                // JSON null fails the whole call instead of leaving just that field empty.
                user.setVanTypeId(jsonObject.getString("vanTypeId")); // 车辆型号
                user.setBidingClass(jsonObject.getLong("bidingClass")); // 竞价种类
                user.setGoodsDesc(jsonObject.getString("goodsDesc")); // 实物描述
            } else {
                user.setRemark(jsonObject.getString("resultErrorMsg"));//错误信息
            }
            return user;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (e instanceof AppException) {
                throw (AppException)e;
            }
            throw AppException.wrap(e);
        }
    }

    /**
     * 发货确认
     * @throws AppException
     */
    public static UserProfile confirmSend(AppContext ac, Long subOrderId, String barCode) throws AppException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("subOrderId", subOrderId); // 子单id
        params.put("barcodeId", barCode); // 实物条码
        try {
            // Same request shape as confirmReceive; only the endpoint differs.
            String url = "https://www.service.example:443/web/rest/esosuborder/confirmsend";
            String _result = HttpClient.request(ac, url, params, null);
            UserProfile user = new UserProfile();
            Log.d(TAG, "json_result:" + _result);
            JSONObject jsonObject = new JSONObject(_result);
            int code = jsonObject.getInt("resultFlag");
            user.setCode(code);
            // A successful confirmation returns a profile holding only the code; no other fields
            // are filled.
            if (code != 1) {
                user.setRemark(jsonObject.getString("resultErrorMsg"));//错误信息
            }
            return user;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (e instanceof AppException) {
                throw (AppException)e;
            }
            throw AppException.wrap(e);
        }
    }

	/**
	 * 历史单-列表
	 * @throws AppException 
	 */
	public static TrackPage getHistoryList(AppContext ac, int pageIndex,
			int pageSize) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		// The server expects the paging values under the keys showpageDPF (page index) and
		// perListDPF (page size).
		params.put("showpageDPF", pageIndex); //pageIndex
		params.put("perListDPF", pageSize); //pageSize
		try {
			String url = "https://www.service.example:443/web/rest/esosuborder/myhistorylist";
			String _result = HttpClient.request(ac, url, params, null);
			TrackPage trackPage = new TrackPage();
			Log.d(TAG, "json_result:" + _result);
			JSONObject jsonObject = new JSONObject(_result);
            int code = jsonObject.getInt("resultFlag");
            trackPage.setCode(code);
			if (code == 1) {
				// An empty list is valid: the loop runs zero times, but the summary fields after
				// it are still required.
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					// opt returns the raw element. If an element is not a JSON object the cast
					// throws ClassCastException, which the generic catch wraps, so the whole page
					// is lost rather than that one row skipped.
					JSONObject temp = (JSONObject) jsonArray.opt(i);
					UserProfile user = new UserProfile();
					user.setSubOrderId(temp.getLong("subOrderId")); // 子订单id
					user.setSendAddress(temp.getString("sendaddress")); // 发货地址
					user.setConsigneeAddress(temp.getString("consigneeaddresss")); // 收货地址
					user.setPlanSendTime(temp.getLong("planSendTime")); // 计划接货时间
					user.setCreateTime(temp.getLong("beginTime")); // 下单时间
					user.setVanTypeId(temp.getString("vanTypeId")); // 车辆型号
					user.setDetermineAmount(temp.getDouble("determineAmount")); // 最终确定的运费
					user.setOrderStatus(temp.getLong("orderStatus")); // 订单状态
					// Rows are appended in server order to the page's own item list.
					trackPage.getItems().add(user);
				}
				// The page summary is read only after all rows parse, so a bad row stops the call
				// before any totals are set.
				trackPage.setTotalIncome(jsonObject.getDouble("totalIncome")); // 累计金额
				// setTotal receives pageNum, the current page number, not a record count; the
				// record count goes to setTotalCount.
				trackPage.setTotal(jsonObject.getInt("pageNum")); // 当前页号
				trackPage.setTotalCount(jsonObject.getInt("totalCount")); // 总记录数
				trackPage.setPageCount(jsonObject.getInt("pageCount")); // 总页数
				trackPage.setPageSize(jsonObject.getInt("pageSize")); // 页大小
			} else {
				trackPage.setRemark(jsonObject.getString("resultErrorMsg"));//错误信息
			}
			return trackPage;
		} catch (JSONException e) {
			Log.e(TAG, "", e);
			throw AppException.ofJson(e);
		} catch (Exception e) {
			Log.e(TAG, "", e);
			if (e instanceof AppException) {
                throw (AppException)e;
            }
			throw AppException.wrap(e);
		}
	}

    /**
     * 子订单列表
     */
    public static TrackPage getOrderList(AppContext ac, int pageIndex,
            int pageSize, String startCity, String startArea, String endCity, String endArea) throws AppException {
        // The outer try catches every Throwable and rethrows it unchanged through sneakyThrow.
        // Whatever the inner handlers throw, AppException included, reaches the caller as the same
        // object.
        try {

            Map<String, Object> params = new HashMap<String, Object>();
            // Start and end city and area codes filter the list. They are put into the map as
            // given, even when null.
            params.put("cityCode", startCity); //cityCode
            params.put("areaCode", startArea); //areaCode
            params.put("endCityCode", endCity); //endCityCode
            params.put("endAreaCode", endArea); //endAreaCode
            params.put("showpageDPF", pageIndex); //pageIndex
            params.put("perListDPF", pageSize); //pageSize
            try {
                String url = "https://www.service.example:443/web/rest/esosuborder/list";
                String _result = HttpClient.request(ac, url, params, null);
                TrackPage trackPage = new TrackPage();
                Log.d(TAG, "json_result:" + _result);
                JSONObject jsonObject = new JSONObject(_result);
                int code = jsonObject.getInt("resultFlag");
                trackPage.setCode(code);
                if (code == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = (JSONObject) jsonArray.opt(i);
                        UserProfile user = new UserProfile();
                        user.setSubOrderId(temp.getLong("subOrderId")); // 子订单id
                        user.setSendAddress(temp.getString("sendaddress")); // 发货地址
                        user.setConsigneeAddress(temp.getString("consigneeaddresss")); // 收货地址
                        user.setPlanSendTime(temp.getLong("planSendTime")); // 计划接货时间
                        user.setCreateTime(temp.getLong("beginTime")); // 下单时间
                        user.setVanTypeId(temp.getString("vanTypeId")); // 车辆型号
                        // Unlike the history list, each row here carries bidding data (class,
                        // status and bid count) instead of a final amount and order status.
                        user.setBidingClass(temp.getLong("bidingClass")); // 竞价单类型
                        user.setOrderBidingStatus(temp.getLong("orderBidingStatus")); // 竞价状态
                        user.setBidCount(temp.getLong("bidCount")); // 参与竞价数
                        trackPage.getItems().add(user);
                    }
                    trackPage.setTotal(jsonObject.getInt("pageNum")); // 当前页号
                    trackPage.setTotalCount(jsonObject.getInt("totalCount")); // 总记录数
                    trackPage.setPageCount(jsonObject.getInt("pageCount")); // 总页数
                    trackPage.setPageSize(jsonObject.getInt("pageSize")); // 页大小
                } else {
                    trackPage.setRemark(jsonObject.getString("resultErrorMsg"));//错误信息
                }
                return trackPage;
            } catch (JSONException e) {
                Log.e(TAG, "", e);
                throw AppException.ofJson(e);
            } catch (Exception e) {
                Log.e(TAG, "", e);
                if (e instanceof AppException) {
                    throw (AppException) e;
                }
                throw AppException.wrap(e);
            }
        } catch (Throwable t) {
            // sneakyThrow never returns. Writing it as "throw" lets the compiler see that this
            // path always ends the method.
            throw sneakyThrow(t);
        }
    }

	/**
     * 我的竞价-列表
	 * @param bidingStatus 竞价状态，为空或0时不传
     */
    public static TrackPage getBidingList(AppContext ac, Long bidingStatus, int pageIndex,
			  int pageSize) throws AppException {
        Map<String, Object> params = new HashMap<String, Object>();
        // The status filter is sent only when it is non-null and non-zero, so null and 0 both mean
        // "no filter". The null check comes first, so the unboxing in the second comparison never
        // meets a null.
        if (null != bidingStatus && 0 != bidingStatus) {
			params.put("bidingStatus", bidingStatus); // 竞价状态
		}
		// Logs the filter as received, including when it was left out of the request.
		Log.d(TAG, "bidingStatus:" + bidingStatus);
        params.put("showpageDPF", pageIndex); //pageIndex
        params.put("perListDPF", pageSize); //pageSize
        try {
			String url = "https://www.service.example:443/web/rest/esobidingorder/mylist";
            String _result = HttpClient.request(ac, url, params, null);
            TrackPage trackPage = new TrackPage();
            Log.d(TAG, "json_result:" + _result);
            JSONObject jsonObject = new JSONObject(_result);
            int code = jsonObject.getInt("resultFlag");
            trackPage.setCode(code);
            if (code == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject temp = (JSONObject) jsonArray.opt(i);
                    UserProfile user = new UserProfile();
                    // Rows here are keyed by the bid-order id (jjOrderId), not by the sub-order id
                    // used in the other lists.
                    user.setJjOrderId(temp.getLong("jjOrderId")); // 竞标单id
                    user.setSendAddress(temp.getString("sendaddress")); // 发货地址
                    user.setConsigneeAddress(temp.getString("consigneeaddresss")); // 收货地址
                    user.setPlanSendTime(temp.getLong("planSendTime")); // 计划接货时间
                    user.setCreateTime(temp.getLong("beginTime")); // 下单时间
					user.setBidingStatus(temp.getLong("bidingStatus")); // 竞价状态
                    user.setVanTypeId(temp.getString("vanTypeId")); // 车辆型号
                    user.setBidingClass(temp.getLong("bidingClass")); // 竞价种类
                    // orderAmount is the amount this bid offered, read as a double.
                    user.setOrderAmount(temp.getDouble("orderAmount")); // 竞价金额
                    trackPage.getItems().add(user);
                }
                trackPage.setTotal(jsonObject.getInt("pageNum")); // 当前页号
                trackPage.setTotalCount(jsonObject.getInt("totalCount")); // 总记录数
                trackPage.setPageCount(jsonObject.getInt("pageCount")); // 总页数
                trackPage.setPageSize(jsonObject.getInt("pageSize")); // 页大小
			} else {
                trackPage.setRemark(jsonObject.getString("resultErrorMsg"));//错误信息
            }
            return trackPage;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (e instanceof AppException) {
                throw (AppException)e;
            }
            throw AppException.wrap(e);
        }
    }

	/**
	 * 我的竞价-任务单详情
	 * @param jjOrderId 竞标单id
	 * @throws AppException
	 */
	public static UserProfile getBidingInfo(AppContext ac, Long jjOrderId) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("jjOrderId", jjOrderId); // 竞标单id
		try {
			String url = "https://www.service.example:443/web/rest/esobidingorder/showmyinfo";
			String _result = HttpClient.request(ac, url, params, null);
			UserProfile user = new UserProfile();
			Log.d(TAG, "json_result:" + _result);
			JSONObject jsonObject = new JSONObject(_result);
			int code = jsonObject.getInt("resultFlag");
			user.setCode(code);
			if (code == 1) {
				// The bid details sit in a nested "esobidingorder" object, which replaces the
				// top-level object from here on.
				jsonObject = jsonObject.getJSONObject("esobidingorder");
				user.setJjOrderId(jsonObject.getLong("jjOrderId")); // 竞标单id
				user.setSendAddress(jsonObject.getString("sendaddress")); // 发货地址
				user.setConsigneeAddress(jsonObject.getString("consigneeaddresss")); // 收货地址
				user.setPlanSendTime(jsonObject.getLong("planSendTime")); // 计划接货时间
				user.setNeedHour(jsonObject.getDouble("needHour")); // 送货周期
				user.setCreateTime(jsonObject.getLong("beginTime")); // 下单时间
				user.setVanTypeId(jsonObject.getString("vanTypeId")); // 车辆型号
				user.setBidingClass(jsonObject.getLong("bidingClass")); // 竞价种类
				user.setGoodsDesc(jsonObject.getString("goodsDesc")); // 实物描述
				user.setBidingStatus(jsonObject.getLong("bidingStatus") ); // 竞价状态
                user.setInvoice(jsonObject.getLong("invoice")); // 是否要发票
                user.setHelpHanding(jsonObject.getLong("helphanding")); // 是否要帮卸
                user.setOrderAmount(jsonObject.getDouble("orderAmount")); // 竞标单金额
                user.setSubOrderId(jsonObject.getLong("subOrderId")); // 子单id
                // The sub-order's status arrives under "suborderStatus" but is stored in the same
                // orderStatus field that the history list fills.
                user.setOrderStatus(jsonObject.getLong("suborderStatus")); // 子单订单状态
                // The settlement and contact fields are read only when the bidding status is 2.
                // For any other status those keys are not touched, so their absence does not fail
                // the call and the fields stay unset.
                if (2 == user.getBidingStatus()) {
                    user.setDetermineAmount(jsonObject.getDouble("determineAmount")); // 最终费用
                    user.setCompanyName(jsonObject.getString("companyName")); // 所属公司
                    user.setSendName(jsonObject.getString("sendName")); // 联系人
                    user.setSendPhone(jsonObject.getString("sendPhone")); // 联系电话
                }
            } else {
				user.setRemark(jsonObject.getString("resultErrorMsg"));//错误信息
			}
			return user;
		} catch (JSONException e) {
			Log.e(TAG, "", e);
			throw AppException.ofJson(e);
		} catch (Exception e) {
			Log.e(TAG, "", e);
			if (e instanceof AppException) {
                throw (AppException)e;
            }
			throw AppException.wrap(e);
		}
	}

    /**
     * 收货确认
     * @throws AppException
     */
    public static UserProfile confirmReceive(AppContext ac, Long subOrderId, String barCode) throws AppException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("subOrderId", subOrderId); // 子单id
        params.put("barcodeId", barCode); // 实物条码
        try {
            // Mirrors confirmSend: the same sub-order id and barcode parameters, sent to the
            // receive-confirmation endpoint.
            String url = "https://www.service.example:443/web/rest/esosuborder/confirmreceive";
            String _result = HttpClient.request(ac, url, params, null);
            UserProfile user = new UserProfile();
            Log.d(TAG, "json_result:" + _result);
            JSONObject jsonObject = new JSONObject(_result);
            int code = jsonObject.getInt("resultFlag");
            user.setCode(code);
            // Only a failure adds data, the error text; a success returns the code alone.
            if (code != 1) {
                user.setRemark(jsonObject.getString("resultErrorMsg"));//错误信息
            }
            return user;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (e instanceof AppException) {
                throw (AppException)e;
            }
            throw AppException.wrap(e);
        }
    }

    /**
     * 历史单-任务单详情
     * @throws AppException
     */
    public static UserProfile getHistoryInfo(AppContext ac, Long subOrderId) throws AppException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("subOrderId", subOrderId); // 子单id
        try {
            String url = "https://www.service.example:443/web/rest/esosuborder/showmyhistoryinfo";
            String _result = HttpClient.request(ac, url, params, null);
            UserProfile user = new UserProfile();
            Log.d(TAG, "json_result:" + _result);
            JSONObject jsonObject = new JSONObject(_result);
            int code = jsonObject.getInt("resultFlag");
            user.setCode(code);
            if (code == 1) {
                // History details come from a nested "orderInfo" object. Unlike getBidingInfo, the
                // settlement, contact and evaluation fields are read unconditionally here, so all
                // of them must be present.
                jsonObject = jsonObject.getJSONObject("orderInfo");
                user.setSubOrderId(jsonObject.getLong("subOrderId")); // 子订单id
                user.setSendAddress(jsonObject.getString("sendaddress")); // 发货地址
                user.setConsigneeAddress(jsonObject.getString("consigneeaddresss")); // 收货地址
                user.setPlanSendTime(jsonObject.getLong("planSendTime")); // 计划接货时间
                user.setNeedHour(jsonObject.getDouble("needHour")); // 送货周期
                user.setCreateTime(jsonObject.getLong("beginTime")); // 下单时间
                user.setDetermineTime(jsonObject.getLong("determineTime")); // 计划送达时间
                user.setVanTypeId(jsonObject.getString("vanTypeId")); // 车辆型号
                user.setBidingClass(jsonObject.getLong("bidingClass")); // 竞价种类
                user.setGoodsDesc(jsonObject.getString("goodsDesc")); // 实物描述
                user.setOrderAmount(jsonObject.getDouble("orderAmount")); // 竞标单金额
                user.setDetermineAmount(jsonObject.getDouble("determineAmount")); // 最终费用
                user.setInvoice(jsonObject.getLong("invoice")); // 是否要发票
                user.setHelpHanding(jsonObject.getLong("helphanding")); // 是否要帮卸
                user.setCompanyName(jsonObject.getString("companyName")); // 所属公司
                user.setSendName(jsonObject.getString("sendName")); // 联系人
                user.setSendPhone(jsonObject.getString("sendPhone")); // 联系电话
                // The evaluation score must be a number. A missing or null score fails the whole
                // detail request.
                user.setEvaluationScore(jsonObject.getLong("evaluationScore")); // 我的评价
            } else {
                user.setRemark(jsonObject.getString("resultErrorMsg"));//错误信息
            }
            return user;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if (e instanceof AppException) {
                throw (AppException)e;
            }
            throw AppException.wrap(e);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable is thrown as is.
        // Because T is inferred as RuntimeException at the call site, the caller need not declare
        // or catch checked types.
        throw (T) thrown;
    }
}
