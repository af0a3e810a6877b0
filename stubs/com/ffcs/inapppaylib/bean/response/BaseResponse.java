/* Stand-in for the Telecom carrier billing SDK's BaseResponse (no such billing service here): the result code and
 * trade id of a pay, as com.payment.PayResultHandler reads them. */
package com.ffcs.inapppaylib.bean.response;

public class BaseResponse {
	private int res_code;
	private String trade_id;

	public int getRes_code() {
		return res_code;
	}

	public void setRes_code(int res_code) {
		this.res_code = res_code;
	}

	public String getTrade_id() {
		return trade_id;
	}

	public void setTrade_id(String trade_id) {
		this.trade_id = trade_id;
	}
}
