/* Stand-in for the Telecom carrier billing SDK's PayResponse (no such billing service here): a successful pay's
 * response, with the order number, as com.payment.PayResultHandler reads it. */
package com.ffcs.inapppaylib.bean.response;

public class PayResponse extends BaseResponse {
	private String order_no;

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
}
