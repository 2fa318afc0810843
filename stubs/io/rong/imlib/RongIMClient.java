// Stand-in for the Rong IM client library (io.rong.imlib.RongIMClient): only the types that the
// app's code names. The in-process IM service itself is io.rong.imkit.RongIM.
package io.rong.imlib;

public class RongIMClient {

	public enum ConversationType {
		/**
		 * Only two types are defined here. The SDK's enum also has others, such as discussion and
		 * chat room.
		 */
		PRIVATE, GROUP
	}

	public static abstract class ConnectCallback {
		public enum ErrorCode {
			/**
			 * Only two codes are defined here. The SDK's callback reports more, such as server and
			 * network failures.
			 */
			TOKEN_INCORRECT, NOT_INIT
		}

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}

	/** Body of a message; LocationMessage is one kind. */
	public static abstract class MessageContent {
	}

	public static class Message {
		private ConversationType conversationType;
		private String targetId;
		private String senderUserId;
		private MessageContent content;

		public Message(ConversationType conversationType, String targetId, String senderUserId, MessageContent content) {
			this.conversationType = conversationType;
			this.targetId = targetId;
			this.senderUserId = senderUserId;
			this.content = content;
		}

		public ConversationType getConversationType() {
			return conversationType;
		}

		public String getTargetId() {
			return targetId;
		}

		public String getSenderUserId() {
			return senderUserId;
		}

		public MessageContent getContent() {
			return content;
		}
	}

	public static class UserInfo {
		private String userId;
		private String name;
		private String portraitUri;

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

	public static class Group {
		private String id;
		private String name;
		private String portraitUri;

		public Group(String id, String name, String portraitUri) {
			this.id = id;
			this.name = name;
			this.portraitUri = portraitUri;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPortraitUri() {
			return portraitUri;
		}
	}
}
