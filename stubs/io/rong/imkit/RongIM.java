// Stand-in for the Rong IM kit (io.rong.imkit.RongIM), whose IM server can't be had: a small IM
// service in this process. init, then connect: a non-empty token connects (as the user it names),
// a missing or empty one fails through the callback. It keeps the providers and listeners that the
// app registers, and the conversations and their messages in memory; it asks the user-info,
// friends and group providers for conversation titles and the location provider for a location
// to send. deliver() is where the server would hand in a message; sendLocation() and
// clickMessage() are what a chat screen would call.
package io.rong.imkit;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.List;

public class RongIM {
	private static final RongIM instance = new RongIM();
	private static GetUserInfoProvider userInfoProvider;
	private static GetFriendsProvider friendsProvider;
	private static GetGroupInfoProvider groupInfoProvider;
	private static ConversationBehaviorListener behaviorListener;
	private static LocationProvider locationProvider;

	private Context context;
	/** the connected user, null while not connected */
	private String userId;
	private OnReceiveMessageListener receiveMessageListener;
	private final List<Conversation> conversations = new ArrayList<Conversation>();
	private final DataSetObservable observable = new DataSetObservable();

	public interface GetUserInfoProvider {
		RongIMClient.UserInfo getUserInfo(String userId);
	}

	public interface GetFriendsProvider {
		List<RongIMClient.UserInfo> getFriends();
	}

	public interface GetGroupInfoProvider {
		RongIMClient.Group getGroupInfo(String groupId);
	}

	public interface ConversationBehaviorListener {
		boolean onClickUserPortrait(Context context, RongIMClient.ConversationType conversationType, RongIMClient.UserInfo userInfo);

		boolean onClickMessage(Context context, RongIMClient.Message message);
	}

	public interface LocationProvider {
		void onStartLocation(Context context, LocationCallback callback);

		interface LocationCallback {
			void onSuccess(LocationMessage message);
		}
	}

	public interface OnReceiveMessageListener {
		void onReceived(RongIMClient.Message message, int left);
	}

	public static class Conversation {
		private final RongIMClient.ConversationType conversationType;
		private final String targetId;
		private final String conversationTitle;
		private int unreadMessageCount;
		private final List<RongIMClient.Message> messages = new ArrayList<RongIMClient.Message>();

		Conversation(RongIMClient.ConversationType conversationType, String targetId, String conversationTitle) {
			this.conversationType = conversationType;
			this.targetId = targetId;
			this.conversationTitle = conversationTitle;
		}

		public RongIMClient.ConversationType getConversationType() {
			return conversationType;
		}

		public String getTargetId() {
			return targetId;
		}

		public String getConversationTitle() {
			return conversationTitle;
		}

		public int getUnreadMessageCount() {
			return unreadMessageCount;
		}

		public List<RongIMClient.Message> getMessages() {
			return messages;
		}
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static void init(Context context) {
		instance.context = context.getApplicationContext();
	}

	/**
	 * The answer comes before connect returns, and the token itself becomes the user id. The SDK
	 * is different: it sends the token to the Rong server and calls back later with the user id
	 * that the server resolves.
	 */
	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		if (instance.context == null) {
			callback.onError(RongIMClient.ConnectCallback.ErrorCode.NOT_INIT);
		} else if (TextUtils.isEmpty(token)) {
			callback.onError(RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT);
		} else {
			instance.userId = token;
			callback.onSuccess(token);
		}
	}

	/** Titles are looked up once per conversation, so the cache flag changes nothing here. */
	public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	public static void setGetFriendsProvider(GetFriendsProvider provider) {
		friendsProvider = provider;
	}

	public static void setGetGroupInfoProvider(GetGroupInfoProvider provider) {
		groupInfoProvider = provider;
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		behaviorListener = listener;
	}

	public static void setLocationProvider(LocationProvider provider) {
		locationProvider = provider;
	}

	public void setReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveMessageListener = listener;
	}

	/** Opens the private conversation with targetId (titled by the providers when title is empty) and marks it read. */
	public void startPrivateChat(Context context, String targetId, String title) {
		// No chat screen opens and context is unused, unlike the SDK, which starts its
		// conversation activity. Here the conversation is only recorded, and its unread count is
		// cleared.
		open(RongIMClient.ConversationType.PRIVATE, targetId, title).unreadMessageCount = 0;
		observable.notifyChanged();
	}

	/** There is no screen of its own: ConversationListFragment lists the conversations. */
	public void startConversationList(Context context) {
	}

	public int getTotalUnreadCount() {
		int count = 0;
		for (Conversation conversation : conversations) {
			count += conversation.unreadMessageCount;
		}
		return count;
	}

	/**
	 * isReceivePush is ignored and the conversations stay in memory. In the SDK the flag says
	 * whether push messages still arrive after disconnecting.
	 */
	public void disconnect(boolean isReceivePush) {
		userId = null;
	}

	public List<Conversation> getConversationList() {
		return conversations;
	}

	public void registerConversationObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	public void unregisterConversationObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	/**
	 * A message from the server for the connected user: it is kept in its conversation, counted
	 * unread and handed to the receive listener. While not connected it is not taken (false).
	 */
	public boolean deliver(RongIMClient.Message message) {
		if (userId == null) {
			return false;
		}
		Conversation conversation = open(message.getConversationType(), message.getTargetId(), null);
		conversation.messages.add(message);
		conversation.unreadMessageCount++;
		observable.notifyChanged();
		if (receiveMessageListener != null) {
			// left is always 0 here, since messages are handed in one at a time. In the SDK it
			// counts the messages still to be received in the same batch.
			receiveMessageListener.onReceived(message, 0);
		}
		return true;
	}

	/** The chat screen's location button: asks the location provider and sends what it picks. */
	public void sendLocation(Context context, final RongIMClient.ConversationType type, final String targetId) {
		if (userId == null || locationProvider == null) {
			return;
		}
		final String sender = userId;
		locationProvider.onStartLocation(context, new LocationProvider.LocationCallback() {
			@Override
			public void onSuccess(LocationMessage message) {
				open(type, targetId, null).messages.add(new RongIMClient.Message(type, targetId, sender, message));
				observable.notifyChanged();
			}
		});
	}

	/** A tap on a message in a chat: true when the app's listener handled it. */
	public boolean clickMessage(Context context, RongIMClient.Message message) {
		return behaviorListener != null && behaviorListener.onClickMessage(context, message);
	}

	private Conversation open(RongIMClient.ConversationType type, String targetId, String title) {
		for (Conversation conversation : conversations) {
			if (conversation.conversationType == type && conversation.targetId.equals(targetId)) {
				return conversation;
			}
		}
		Conversation conversation = new Conversation(type, targetId, TextUtils.isEmpty(title) ? lookUpTitle(type, targetId) : title);
		conversations.add(0, conversation);
		return conversation;
	}

	private String lookUpTitle(RongIMClient.ConversationType type, String targetId) {
		if (type == RongIMClient.ConversationType.GROUP) {
			RongIMClient.Group group = groupInfoProvider == null ? null : groupInfoProvider.getGroupInfo(targetId);
			if (group != null) {
				return group.getName();
			}
		} else {
			RongIMClient.UserInfo user = userInfoProvider == null ? null : userInfoProvider.getUserInfo(targetId);
			if (user != null) {
				return user.getName();
			}
			if (friendsProvider != null) {
				for (RongIMClient.UserInfo friend : friendsProvider.getFriends()) {
					if (targetId.equals(friend.getUserId())) {
						return friend.getName();
					}
				}
			}
		}
		return targetId;
	}
}
