/*
 * Envelope for an advert list response. msgCode, msgString and serverTime sit beside a body whose
 * AdvertsContent holds the list of Advert items and a page number.
 */
package cn.ixsario.zhxy_student.ui.information.model;

import java.io.Serializable;
import java.util.List;

public class AdvertsJson implements Serializable {
	private AdvertsContent body;
	private int msgCode;
	private String msgString;
	private long serverTime;

	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}

	public void setMsgString(String msgString) {
		this.msgString = msgString;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public AdvertsContent getBody() {
		return body;
	}

	public void setBody(AdvertsContent body) {
		this.body = body;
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
	 * AdvertsContent is an inner, non-static class, so each instance is tied to an enclosing
	 * AdvertsJson.
	 */
	public class AdvertsContent {

		private List<Advert> adverts;
		private int page;

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		/**
		 * Returns the stored list reference itself, so changes made by a caller show in this
		 * object; it is null until set.
		 */
		public List<Advert> getAdverts() {
			return adverts;
		}

		public void setAdverts(List<Advert> adverts) {
			this.adverts = adverts;
		}

	}

}
