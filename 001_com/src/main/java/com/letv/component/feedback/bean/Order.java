/*
 * The command list of a Cmdinfo is itself an ArrayList of Tag, so initCmd iterates it directly and
 * treats an empty list as no commands.
 */
package com.letv.component.feedback.bean;

import java.util.ArrayList;

/**
 * 服务器下发的命令列表
 */
public class Order extends ArrayList<Order.Tag> {
	private static final long serialVersionUID = 1L;

	/**
	 * 一条命令: cmdType 2 CPU和内存, 3 ping, 4 HTTP头, 5 DNS, 6 IP, 7 下载速度, 8 m3u8测速, 9 XML测速
	 */
	public static class Tag {
		private long cmdId;
		/**
		 * initCmd sets uploadLog to 1 when any tag has upType 1.
		 */
		private int upType;
		private int cmdType;
		/**
		 * initCmd passes this to FeedbackCmd in the extras under the key cmdUrl, next to cmdId and
		 * cmdType.
		 */
		private String cmdUrl;
		private String cmdParam;

		public long getCmdId() {
			return cmdId;
		}

		public void setCmdId(long cmdId) {
			this.cmdId = cmdId;
		}

		public int getUpType() {
			return upType;
		}

		public void setUpType(int upType) {
			this.upType = upType;
		}

		public int getCmdType() {
			return cmdType;
		}

		public void setCmdType(int cmdType) {
			this.cmdType = cmdType;
		}

		public String getCmdUrl() {
			return cmdUrl;
		}

		public void setCmdUrl(String cmdUrl) {
			this.cmdUrl = cmdUrl;
		}

		public void setCmdParam(String cmdParam) {
			this.cmdParam = cmdParam;
		}
	}
}
