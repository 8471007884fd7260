package com.galnemex.frame.model;

import com.galnemex.frame.types.ImageQuality;
import com.galnemex.frame.utils.DateTime;
import com.galnemex.frame.utils.FrameHelp;

	//查询乘车伙伴
	@Deprecated
	public class UserSnippet  extends Base {

		private String rideBuddy;
		private String buddyAvatar;
		private Long memberId;
		private String orderCreatedTime;
		private Integer gender; // 用户性别

		public void setRideBuddy(String rideBuddy) {
			this.rideBuddy = rideBuddy;
		}

		public void setBuddyAvatar(String buddyAvatar) {
			this.buddyAvatar = buddyAvatar;
		}

		public String getRideBuddy(){
			return  this.rideBuddy;
		}
		public long getUserId(){
			// Null memberId reads as -1.
			return  memberId == null ? -1 : memberId;

		}

		public String getBuddyAvatar(){
			// Returns a thumbnail URL built from the stored value, not the raw value passed to
			// setBuddyAvatar.
			return FrameHelp.getURL(this.buddyAvatar, ImageQuality.eQualityThumb160x160);
		}
		public String getUIOrderCreatedTime(){
			// The output drops the seconds from the stored time.
			DateTime dt = new DateTime(orderCreatedTime, "yyyy-MM-dd HH:mm:ss");
			return  dt.getStringDate("yyyy-MM-dd HH:mm");
		}
		public String getOrderCreatedTime(){
			return  orderCreatedTime;
		}
		/**
		 * 用户性别
		 */
		public boolean isMale() {
			// Null gender reads as male.
			boolean bMale = true;
			try {
				if (this.gender == 1)
					bMale = true;
				else
					bMale = false;
			} catch (Exception e) {
			}
			return bMale;
		}

		@Override
		public String toString() {
			return "UserSnippet{" +
					"rideBuddy='" + rideBuddy + '\'' +
					", buddyAvatar='" + buddyAvatar + '\'' +
					", memberId=" + memberId +
					", orderCreatedTime='" + orderCreatedTime + '\'' +
					'}';
		}
	}
