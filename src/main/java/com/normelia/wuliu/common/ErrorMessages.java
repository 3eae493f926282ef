/*
 * Maps backend error code strings to Chinese user-facing messages through a single switch. Codes
 * are grouped by prefix: 10001 session and generic, 10002 account and verification, 10003 orders
 * and bidding, 10004 bank cards and withdrawal, and 10009 network. Any code not listed gets a
 * generic unknown-error message.
 */
package com.normelia.wuliu.common;

public class ErrorMessages {
	/**
	 * 后台 xml / json 结构错误码
	 */
	public static String getErrorMessage(String errorCode) {
		String errorMsg = "";
		// A switch on a String calls errorCode.hashCode(), so a null code throws
		// NullPointerException instead of reaching default.
		switch (errorCode) {
		// 10001xxx codes cover session timeout and generic operation failure.
		case "10001000" :
			errorMsg = "会话超时，请重新登录！";
			break;
		case "10001001":
			errorMsg = "操作失败";
			break;
		// 10002xxx codes cover username, password, phone number, login name, profile data and SMS
		// verification code checks, including the 4–12 character password length rule.
		case "10002001":
			errorMsg = "用户名为空";
			break;
		case "10002002":
			errorMsg = "密码为空";
			break;
		case "10002003":
			errorMsg = "用户名格式不正确，必须为有效的手机号码";
			break;
		case "10002004":
			errorMsg = "用户名不存在";
			break;
		case "10002005":
			errorMsg = "密码错误";
			break;
		case "10002006":
			errorMsg = "错误的请求，参数值无效";
			break;
		case "10002007":
			errorMsg = "非法请求";
			break;
		case "10002008":
			errorMsg = "手机号码为空";
			break;
		case "10002009":
			errorMsg = "手机号码格式不正确";
			break;
		case "10002010":
			errorMsg = "该手机号码已经被注册";
			break;
		case "10002011":
			errorMsg = "登录名格式不正确";
			break;
		case "10002012":
			errorMsg = "登录名已经被注册";
			break;
		case "10002013":
			errorMsg = "没有变更，不需要修改";
			break;
		case "10002014":
			errorMsg = "用户信息不存在";
			break;
		case "10002015":
			errorMsg = "数据校验错误";
			break;
		case "10002016":
			errorMsg = "发送验证码失败";
			break;
		case "10002017":
			errorMsg = "验证码为空或发送ID为空";
			break;
		case "10002018":
			errorMsg = "验证码不正确，请重试";
			break;
		case "10002019":
			errorMsg = "验证码已过期，请重试";
			break;
		case "10002020":
			errorMsg = "两次输入的密码不一致";
			break;
		case "10002021":
			errorMsg = "密码长度必须为4~12位";
			break;
		case "10002022":
			errorMsg = "发送验证码类型不存在";
			break;
		case "10002023":
			errorMsg = "尚未通过验证码验证";
			break;
		// 10003xxx codes cover city codes, main, sub and bidding orders, quotes, delivery options,
		// truck types, coordinates and QR code verification against an order.
		case "10003001":
			errorMsg = "城市编码为空";
			break;
		case "10003002":
			errorMsg = "主订单信息不存在";
			break;
		case "10003003":
			errorMsg = "订单取消失败，不能取消已经中单的订单";
			break;
		case "10003004":
			errorMsg = "司机信息为空";
			break;
		case "10003005":
			errorMsg = "主订单编号为空";
			break;
		case "10003006":
			errorMsg = "竞价状态为空";
			break;
		case "10003007":
			errorMsg = "子订单编号为空";
			break;
		case "10003008":
			errorMsg = "竞价订单编号为空";
			break;
		case "10003009":
			errorMsg = "报价为空";
			break;
		case "10003010":
			errorMsg = "送达目的地需要时间为空";
			break;
		case "10003011":
			errorMsg = "竞价订单类型为空";
			break;
		case "10003012":
			errorMsg = "预计发货时间为空";
			break;
		case "10003013":
			errorMsg = "是否提供发票为空";
			break;
		case "10003014":
			errorMsg = "是否提供搬运为空";
			break;
		case "10003015":
			errorMsg = "子订单信息不存在";
			break;
		case "10003016":
			errorMsg = "竞价订单信息不存在";
			break;
		case "10003017":
			errorMsg = "无效的订单类型";
			break;
		case "10003018":
			errorMsg = "无效的货车类型";
			break;
		case "10003019":
			errorMsg = "经度为空";
			break;
		case "10003020":
			errorMsg = "纬度为空";
			break;
		case "10003021":
			errorMsg = "二维码编号为空";
			break;
		case "10003022":
			errorMsg = "二维码信息不存在";
			break;
		case "10003023":
			errorMsg = "二维码已验证通过";
			break;
		case "10003024":
			errorMsg = "订单信息和二维码不匹配";
			break;
		case "10003025":
			errorMsg = "订单状态信息不符";
			break;
		// 10004xxx codes cover bank card binding fields, card number format and duplicates, bind
		// records and withdrawal amount or balance.
		case "10004001":
			errorMsg = "银行卡号不能为空";
			break;
		case "10004002":
			errorMsg = "持卡人姓名不能为空";
			break;
		case "10004003":
			errorMsg = "所属银行不能为空";
			break;
		case "10004004":
			errorMsg = "银行卡号位数不正确";
			break;
		case "10004005":
			errorMsg = "银行卡号包含非法字符";
			break;
		case "10004006":
			errorMsg = "银行卡号已经存在，无需再次绑定";
			break;
		case "10004007":
			errorMsg = "绑定记录编号为空";
			break;
		case "10004008":
			errorMsg = "绑定记录不存在";
			break;
		case "10004009":
			errorMsg = "提现金额不能为空";
			break;
		case "10004010":
			errorMsg = "可提现余额不足";
			break;
		// 10009001 reports that the network connection failed.
		case "10009001":
			errorMsg = "网络连接失败，请检查网络设置";
			break;
		// Any code not matched above, including well-formed but unknown codes, yields the
		// unknown-error text.
		default:
			errorMsg = "未知错误";
			break;
		}
		return errorMsg;
	}
}
