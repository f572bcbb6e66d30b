/*
 * Groups four push-notification on/off flags in an inner Data object that this RootMsg subclass
 * holds. Data is a non-static inner class, so an instance can only be created through an enclosing
 * PushConfigModel.
 */
package com.mirinor.baobei.json;

/**
 * 消息推送对象model
 *
 */
public class PushConfigModel extends RootMsg{
	/**
	 * Null until setData is called.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}


	public class Data{
		/**
		 * Every flag starts true, so a flag that is never set stays enabled.
		 */
		private boolean isReportPush = true;
		private boolean isSystemPush = true;
		private boolean isProjectInfoPush = true;
		private boolean isChatMsgPush = true;

		public boolean getIsReportPush() {
			return isReportPush;
		}

		public void setIsReportPush(boolean isReportPush) {
			this.isReportPush = isReportPush;
		}

		public boolean getIsSystemPush() {
			return isSystemPush;
		}

		public void setIsSystemPush(boolean isSystemPush) {
			this.isSystemPush = isSystemPush;
		}

		public boolean getIsProjectInfoPush() {
			return isProjectInfoPush;
		}

		public void setIsProjectInfoPush(boolean isProjectInfoPush) {
			this.isProjectInfoPush = isProjectInfoPush;
		}

		public boolean getIsChatMsgPush() {
			return isChatMsgPush;
		}

		public void setIsChatMsgPush(boolean isChatMsgPush) {
			this.isChatMsgPush = isChatMsgPush;
		}
	}
}
