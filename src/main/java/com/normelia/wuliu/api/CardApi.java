/*
 * Wraps the bank-card endpoints: listing cards, listing withdrawals, binding a card, withdrawing
 * and unbinding. Each method puts its arguments into a fresh HashMap, posts it through
 * HttpClient.request, parses the reply as a JSON object and copies resultFlag into the returned
 * model. Only a flag of 1 leads to the payload being read; any other value stores resultErrorMsg
 * instead. JSON parse errors become AppException.ofJson, AppExceptions from the transport pass
 * through unchanged, and anything else is wrapped, so callers see one checked exception type. The
 * methods share no state and may be called in any order, but each blocks on the network.
 */
package com.normelia.wuliu.api;

import android.util.Log;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.AppException;
import com.normelia.wuliu.model.CargoPage;
import com.normelia.wuliu.model.Quote;
import com.normelia.wuliu.model.Shipment;
import com.normelia.wuliu.model.VehiclePage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡相关接口
 */
public class CardApi {
    /**
     * Log tag shared by every method here, and also the tag whose debug level gates logging of the
     * card list body.
     */
    private static final String TAG = CardApi.class.getSimpleName();

    /***
     * 查询银行卡列表
     *
     * @param appContext
     * @param pageIndex  页索引
     * @param pageSize   页尺寸
     * @return
     * @throws AppException
     */
    public static CargoPage listBankCards(AppContext appContext,
                                          int pageIndex, int pageSize)
            throws AppException {
        // The map must be mutable: HttpClient puts deviceType=mobile into it before sending, and
        // an unmodifiable map would throw there.
        Map<String, Object> params = new HashMap<String, Object>();
        // Paging values are passed as given with no range check, so a zero or negative index
        // reaches the server unchanged.
        params.put("showpageDPF", pageIndex);
        params.put("perListDPF", pageSize);

        String url = "https://www.logistics.example:443/web/rest/esobank/list";
        String json_result = null;

        try {
            // Blocks until the POST finishes, with at most two attempts inside HttpClient; the
            // string returned is the body with its line breaks removed.
            json_result = HttpClient.request(appContext, url, params,null);

            CargoPage cargoPage = new CargoPage();
            // The list holds full card numbers: logged only when debug logging is on for this tag
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "json_result:"+json_result);
            }
            // A non-JSON or truncated body throws JSONException here and ends up in the first
            // catch below.
            JSONObject jObj = new JSONObject(json_result);
            int resultFlag = jObj.getInt("resultFlag");
            cargoPage.setResultFlag(resultFlag);
            // Only flag 1 counts as success; for any other value the item list stays empty, the
            // paging setters are never called, and the caller reads the error message instead.
            if (resultFlag == 1) {
                JSONArray jArr = jObj.getJSONArray("list");

                // Each array element becomes one Shipment; getString and getLong throw on a
                // missing key, so one bad entry aborts the whole list rather than being skipped.
                for (int i = 0; i < jArr.length(); i ++) {
                    JSONObject jsonObj = (JSONObject)jArr.opt(i);

                    Shipment item = new Shipment();
                    item.setCardNumber(jsonObj.getString("bankCardId"));//银行卡卡号
                    item.setCardId(jsonObj.getLong("id"));//银行卡id
                    item.setBankTypeId(jsonObj.getString("bankTypeId"));//银行类型
                    item.setState(jsonObj.getLong("state"));//银行卡状态
                    cargoPage.getItems().add(item);
                }

                // setTotal receives the current page number, not a count. Example: page 2 of 5, 8
                // per page, 37 cards gives total 2, totalCount 37, pageCount 5, pageSize 8.
                cargoPage.setTotal(jObj.getInt("pageNum"));//当前页数
                cargoPage.setTotalCount(jObj.getInt("totalCount"));//总条数
                cargoPage.setPageCount(jObj.getInt("pageCount"));//总页数
                cargoPage.setPageSize(jObj.getInt("pageSize"));//每页条数
            } else {
                // A failure reply must still carry resultErrorMsg; without it getString throws and
                // the call ends in AppException.ofJson instead of returning a page.
                cargoPage.setResultErrorMsg(jObj.getString("resultErrorMsg"));
            }

            return cargoPage;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            // Transport failures already arrive as AppException and are rethrown as-is to keep
            // their kind; only other exceptions, such as a ClassCastException from a list entry
            // that is not an object, get wrapped.
            if(e instanceof AppException) {
                throw (AppException)e;
            } else {
                throw AppException.wrap(e);
            }
        }
    }
    /***
     * 查询提现列表
     *
     * @param appContext
     * @param pageIndex  页索引
     * @param pageSize   页尺寸
     * @return
     * @throws AppException
     */
    public static VehiclePage listWithdrawals(AppContext appContext,
                                          int pageIndex, int pageSize)
            throws AppException {
        // Same paging request as listBankCards, sent to the withdrawal-list endpoint.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("showpageDPF", pageIndex);
        params.put("perListDPF", pageSize);

        String url = "https://www.logistics.example:443/web/rest/esobank/withdrawlist";
        String json_result = null;

        try {
            json_result = HttpClient.request(appContext, url, params,null);

            VehiclePage vehiclePage = new VehiclePage();
            Log.d(TAG, "json_result:"+json_result);
            JSONObject jObj = new JSONObject(json_result);
            int resultFlag = jObj.getInt("resultFlag");
            vehiclePage.setResultFlag(resultFlag);
            if (resultFlag == 1) {
                JSONArray jArr = jObj.getJSONArray("list");

                for (int i = 0; i < jArr.length(); i ++) {
                    JSONObject jsonObj = (JSONObject)jArr.opt(i);

                    // Each withdrawal row becomes a Quote; createTime is read as a long and
                    // changeAmount as a double, so a missing or non-numeric value aborts the whole
                    // list with a JSONException.
                    Quote item = new Quote();
                    item.setCreateTime(jsonObj.getLong("createTime"));//提现时间
                    item.setAmount(jsonObj.getDouble("changeAmount"));//提现金额
                    item.setState(jsonObj.getLong("state"));//提现状态
                    item.setNote(jsonObj.getString("remarks"));//备注
                    vehiclePage.getItems().add(item);
                }

                // Paging fields are read the same way as in listBankCards, with setTotal holding
                // the current page number.
                vehiclePage.setTotal(jObj.getInt("pageNum"));//当前页数
                vehiclePage.setTotalCount(jObj.getInt("totalCount"));//总条数
                vehiclePage.setPageCount(jObj.getInt("pageCount"));//总页数
                vehiclePage.setPageSize(jObj.getInt("pageSize"));//每页条数
            } else {
                vehiclePage.setResultErrorMsg(jObj.getString("resultErrorMsg"));
            }

            return vehiclePage;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if(e instanceof AppException) {
                throw (AppException)e;
            } else {
                throw AppException.wrap(e);
            }
        }
    }
    /**
     * 绑定银行卡
     *
     * @param appContext
     * @param bankCardId  银行卡号
     * @param cardholder  持卡人
     * @param bankTypeId  银行类型
     * @return
     * @throws AppException
     */
    public static Shipment bindBankCard(AppContext appContext, String bankCardId,
                                      String cardholder, String bankTypeId) throws AppException {

        // Card number, holder and bank type go as plain form fields; a null argument is sent as
        // the text "null" because HttpClient applies String.valueOf to each value.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bankCardId", bankCardId);
        params.put("cardholder", cardholder);
        params.put("bankTypeId", bankTypeId);

        String url = "https://www.logistics.example:443/web/rest/esobank/bind";
        String json_result = null;

        try {
            json_result = HttpClient.request(appContext,url,params,null);

            Shipment tesoShipment = new Shipment();
            Log.d(TAG, "json_result:"+json_result);
            JSONObject jObj = new JSONObject(json_result);
            int resultFlag = jObj.getInt("resultFlag");
            tesoShipment.setResultFlag(resultFlag);
            // On success the reply's top-level id is the new card's id, the same kind of id that
            // withdraw and unbindBankCard take.
            if (resultFlag == 1) {
                tesoShipment.setCardId(jObj.getLong("id"));//银行卡id
            } else {
                tesoShipment.setResultErrorMsg(jObj.getString("resultErrorMsg"));
            }

            return tesoShipment;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if(e instanceof AppException) {
                throw (AppException)e;
            } else {
                throw AppException.wrap(e);
            }
        }
    }
    /**
     * 银行卡提现
     * @param appContext
     * @param id  银行卡id
     * @param changeAmount  提现金额
     * @return
     * @throws AppException
     */
    public static Shipment withdraw(AppContext appContext, Long id,Double changeAmount) throws AppException {

        // Long and Double are boxed, so a null id or amount is not rejected here and is sent as
        // the text "null".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("changeAmount", changeAmount);

        String url = "https://www.logistics.example:443/web/rest/esobank/withdraw";//提现
        String json_result = null;

        try {
            json_result = HttpClient.request(appContext,url,params,null);
            Shipment tesoShipment = new Shipment();
            Log.d(TAG, "json_result:"+json_result);
            JSONObject jObj = new JSONObject(json_result);
            int resultFlag = jObj.getInt("resultFlag");
            tesoShipment.setResultFlag(resultFlag);
            // Success carries no payload: only the flag is kept, and the error message is read
            // solely when the flag is not 1.
            if (resultFlag !=1) {
                tesoShipment.setResultErrorMsg(jObj.getString("resultErrorMsg"));
            }
            return tesoShipment;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if(e instanceof AppException) {
                throw (AppException)e;
            } else {
                throw AppException.wrap(e);
            }
        }
    }
    /**
     * 解绑银行卡
     * @param appContext
     * @param id  银行卡id
     * @return
     * @throws AppException
     */
    public static Shipment unbindBankCard(AppContext appContext, Long id) throws AppException {

        // Only the card id is sent; deviceType is added by HttpClient.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);

        String url = "https://www.logistics.example:443/web/rest/esobank/unbind";//解绑
        String json_result = null;

        try {
            json_result = HttpClient.request(appContext,url,params,null);
            Shipment tesoShipment = new Shipment();
            Log.d(TAG, "json_result:"+json_result);
            JSONObject jObj = new JSONObject(json_result);
            int resultFlag = jObj.getInt("resultFlag");
            tesoShipment.setResultFlag(resultFlag);
            // As with withdraw, a successful unbind returns just the flag.
            if (resultFlag !=1) {
                tesoShipment.setResultErrorMsg(jObj.getString("resultErrorMsg"));
            }
            return tesoShipment;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            throw AppException.ofJson(e);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            if(e instanceof AppException) {
                throw (AppException)e;
            } else {
                throw AppException.wrap(e);
            }
        }
    }
}
