/*
 * Client for the driver verification-code endpoints. requestCode asks the server for a code and
 * returns its codeId on success. verifyCode posts a codeId together with the code the user entered
 * and returns an rid on success. Both calls build a parameter map, post it through
 * HttpClient.request, and wrap the reply in a Feedback, with the same exception conversion as the
 * other API classes.
 */
package com.normelia.wuliu.api;

import android.util.Log;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.AppException;
import com.normelia.wuliu.model.Feedback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码API
 *
 */
public class VerifyApi {

	/**
	 * Log tag for the raw-reply and error log lines of both methods.
	 */
	private static final String TAG = VerifyApi.class.getSimpleName();

	/**
	 * 校验验证码
	 * 
	 * @throws AppException
	 */
	public static Feedback verifyCode(AppContext ac, Long memberId, Long memberPhone,
                                      int codeType, Long codeId, String checkCode, String userStr
	) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", memberId); //memberId
		params.put("memberPhone", memberPhone); // memberPhone
		params.put("codeType", codeType); // codeType
		params.put("codeId", codeId); // codeId
		// The entered code is sent under the lowercase key "checkcode", alongside the same member,
		// phone, type and userStr fields that requestCode sends.
		params.put("checkcode", checkCode); // checkcode
		params.put("userStr", userStr); // userStr
		try {
			Feedback feedback = new Feedback();
            String url = "https://www.service.example:443/web/rest/driver/user/checkVerificationCode";
            String _result = HttpClient.request(ac, url, params, null);
			Log.d(TAG, "json_result:" + _result);
			JSONObject jsonObject = new JSONObject(_result);
			feedback.setCode(jsonObject.getInt("resultFlag"));
			// resultErrorMsg is read for every reply, including a successful one, so a reply
			// without that key throws and becomes an AppException.
			feedback.setRemark(jsonObject.getString("resultErrorMsg"));
			if (feedback.getCode() == 1) {
				// rid is read only when the flag is 1; on failure it stays unset.
				feedback.setRid(jsonObject.getString("rid"));
			}
			return feedback;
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
     * 请求验证码
     * @throws AppException
     */
    public static Feedback requestCode(AppContext ac, Long memberId, Long memberPhone, int codeType, String userStr
    ) throws AppException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberId", memberId); //memberId
        params.put("memberPhone", memberPhone); // memberPhone
        params.put("codeType", codeType); // codeType
        params.put("userStr", userStr); // userStr
        try {
            Feedback feedback = new Feedback();
            String url = "https://www.service.example:443/web/rest/driver/user/getCheckCode";
            String _result = HttpClient.request(ac, url, params, null);
            Log.d(TAG, "json_result:" + _result);
            JSONObject jsonObject = new JSONObject(_result);
            int code = jsonObject.getInt("resultFlag");
            feedback.setCode(code);
            if (code == 1) {
                // On success only codeId is stored. On failure only the remark is stored, so
                // resultErrorMsg is not required on the success path here.
                long codeId = jsonObject.getLong("codeId");
                feedback.setCodeId(codeId);
            } else {
                feedback.setRemark(jsonObject.getString("resultErrorMsg"));//错误信息
            }
            return feedback;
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

}
