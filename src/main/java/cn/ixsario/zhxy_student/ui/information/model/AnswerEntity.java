/*
 * Envelope for a response whose body carries a single quantity value, next to msgCode, msgString
 * and serverTime.
 */
package cn.ixsario.zhxy_student.ui.information.model;

public class AnswerEntity {

	private BodyEntity body;
	private int msgCode;
	private String msgString;
	private long serverTime;

	public void setBody(BodyEntity body) {
		this.body = body;
	}

	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}

	public void setMsgString(String msgString) {
		this.msgString = msgString;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public BodyEntity getBody() {
		return body;
	}

	public int getMsgCode() {
		return msgCode;
	}

	public String getMsgString() {
		return msgString;
	}

	public long getServerTime() {
		return serverTime;
	}

	/**
	 * BodyEntity is static, so it can be created without an enclosing AnswerEntity.
	 */
	public static class BodyEntity {
		/**
		 * quantity is kept as a String, so any numeric use needs parsing by the caller.
		 */
		private String quantity;

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public String getQuantity() {
			return quantity;
		}
	}
}
