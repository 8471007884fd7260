// Stand-in for the RongCloud IM client types (io.rong.imlib.RongIMClient 1.x): callbacks, conversation type, message, user info.
package io.rong.imlib;

import android.os.Parcelable;

public class RongIMClient {

    public interface ConnectCallback {
        /**
         * TOKEN_INCORRECT is the only code in this stub, unlike RongCloud, whose ErrorCode also
         * lists other connect failures.
         */
        enum ErrorCode {
            TOKEN_INCORRECT
        }

        void onSuccess(String userId);

        void onError(ErrorCode errorCode);
    }

    /**
     * Only PRIVATE exists in this stub; RongCloud's ConversationType also has other kinds, such as
     * GROUP and DISCUSSION.
     */
    public enum ConversationType {
        PRIVATE("private");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The name used in rong:// conversation URIs. */
        public String getName() {
            return name;
        }
    }

    /** Body of a message: TextMessage or LocationMessage. */
    public static abstract class MessageContent implements Parcelable {
        public int describeContents() {
            return 0;
        }
    }

    /** One message sent by senderUserId to targetId. */
    public static class Message {
        private final ConversationType conversationType;
        private final String senderUserId;
        private final String targetId;
        private final MessageContent content;
        private final long sentTime = System.currentTimeMillis();

        public Message(ConversationType conversationType, String senderUserId, String targetId, MessageContent content) {
            this.conversationType = conversationType;
            this.senderUserId = senderUserId;
            this.targetId = targetId;
            this.content = content;
        }

        public ConversationType getConversationType() {
            return conversationType;
        }

        public String getSenderUserId() {
            return senderUserId;
        }

        public String getTargetId() {
            return targetId;
        }

        public MessageContent getContent() {
            return content;
        }

        public long getSentTime() {
            return sentTime;
        }
    }

    public static class UserInfo {
        private final String userId;
        private final String name;
        private final String portraitUri;

        public UserInfo(String userId, String name, String portraitUri) {
            this.userId = userId;
            this.name = name;
            this.portraitUri = portraitUri;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getPortraitUri() {
            return portraitUri;
        }
    }
}
