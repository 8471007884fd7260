// Stand-in for RongCloud IM (io.rong.imkit.RongIM 1.x): no IM server can be reached, so this class is an in-process hub
// keeping users (by token), messages and unread state; issueToken mints the token the app's server hands out.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient.ConnectCallback;
import io.rong.imlib.RongIMClient.ConversationType;
import io.rong.imlib.RongIMClient.Message;
import io.rong.imlib.RongIMClient.MessageContent;
import io.rong.imlib.RongIMClient.UserInfo;
import io.rong.message.LocationMessage;

public class RongIM {

    public interface ConversationBehaviorListener {
        boolean onClickUserPortrait(Context context, ConversationType conversationType, UserInfo user);

        boolean onClickMessage(Context context, Message message);
    }

    public interface GetUserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface LocationProvider {
        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    public interface OnReceiveMessageListener {
        void onReceived(Message message, int left);
    }

    private static RongIM instance;
    private static final HashMap<String, String> tokens = new HashMap<String, String>();
    private static final List<Message> messages = new ArrayList<Message>();
    private static final HashSet<Message> unread = new HashSet<Message>();
    private static String currentUserId;
    private static OnReceiveMessageListener receiveListener;
    static ConversationBehaviorListener behaviorListener;
    static LocationProvider locationProvider;
    static GetUserInfoProvider userInfoProvider;
    /** The conversation screens on show, told of every new message and of a connect. */
    static final List<Runnable> watchers = new CopyOnWriteArrayList<Runnable>();

    public static void init(Context context) {
        if (instance == null) {
            instance = new RongIM();
        }
    }

    /** Null until init. */
    public static RongIM getInstance() {
        return instance;
    }

    /** Mints a token that connect resolves to userId. */
    public static synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** Forgets all users, tokens and messages, as a new IM server would (the app's server stand-in calls it when it starts anew). */
    public static synchronized void reset() {
        tokens.clear();
        messages.clear();
        unread.clear();
        currentUserId = null;
    }

    /** Connects as the token's user; an unknown token gets onError. */
    public static void connect(String token, ConnectCallback callback) {
        String userId;
        synchronized (RongIM.class) {
            userId = tokens.get(token);
            if (userId != null) {
                currentUserId = userId;
            }
        }
        if (userId == null) {
            callback.onError(ConnectCallback.ErrorCode.TOKEN_INCORRECT);
        } else {
            callback.onSuccess(userId);
            tellWatchers();
        }
    }

    private static void tellWatchers() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (Runnable w : watchers) {
                    w.run();
                }
            }
        });
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /**
     * Stores a message from senderUserId to targetId, unread for targetId. If targetId is the connected
     * user, its receive listener gets it on the main looper.
     */
    public static Message post(String senderUserId, ConversationType type, String targetId, MessageContent content) {
        final Message message = new Message(type, senderUserId, targetId, content);
        synchronized (RongIM.class) {
            messages.add(message);
            unread.add(message);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                OnReceiveMessageListener l = receiveListener;
                if (l != null && message.getTargetId().equals(getCurrentUserId())) {
                    l.onReceived(message, 0);
                }
            }
        });
        tellWatchers();
        return message;
    }

    public static synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public void disconnect(boolean isReceivePush) {
        synchronized (RongIM.class) {
            currentUserId = null;
        }
    }

    public void setReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Sends as the connected user; null when not connected. */
    public Message sendMessage(ConversationType type, String targetId, MessageContent content) {
        String me = getCurrentUserId();
        return me == null ? null : post(me, type, targetId, content);
    }

    /** The connected user's messages with targetId, oldest first. */
    public List<Message> getHistoryMessages(ConversationType type, String targetId) {
        List<Message> list = new ArrayList<Message>();
        synchronized (RongIM.class) {
            for (Message m : messages) {
                if (m.getConversationType() == type && currentUserId != null
                        && (currentUserId.equals(m.getSenderUserId()) && m.getTargetId().equals(targetId)
                        || currentUserId.equals(m.getTargetId()) && m.getSenderUserId().equals(targetId))) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /** The users that the connected user has messages with, latest conversation first. */
    public List<String> getConversationTargets() {
        List<String> ids = new ArrayList<String>();
        synchronized (RongIM.class) {
            for (Message m : messages) {
                String other = m.getSenderUserId().equals(currentUserId) ? m.getTargetId()
                        : m.getTargetId().equals(currentUserId) ? m.getSenderUserId() : null;
                if (other != null) {
                    ids.remove(other);
                    ids.add(0, other);
                }
            }
        }
        return ids;
    }

    public int getTotalUnreadCount() {
        return countUnread(null, null, false);
    }

    public int getUnreadCount(ConversationType type, String targetId) {
        return countUnread(type, targetId, false);
    }

    /** Marks the connected user's messages from targetId as read. */
    public void clearMessagesUnreadStatus(ConversationType type, String targetId) {
        countUnread(type, targetId, true);
    }

    /** Counts (or, with clear, removes) unread messages to the connected user, from targetId if given. */
    private static synchronized int countUnread(ConversationType type, String targetId, boolean clear) {
        int n = 0;
        for (Message m : new ArrayList<Message>(unread)) {
            if (m.getTargetId().equals(currentUserId)
                    && (targetId == null || m.getConversationType() == type && targetId.equals(m.getSenderUserId()))) {
                n++;
                if (clear) {
                    unread.remove(m);
                }
            }
        }
        return n;
    }
}
