/*
 * Static session store, separate from SessionManager, with some public fields and some private
 * ones. The room callbacks read userId from it for their log text. The public fields can be
 * written directly, bypassing the setters.
 */
package com.valrador.session;

public class SessionStore {
	
	/**
	 * Both start at 0 until set.
	 */
	public static int roomType = 0;
	public static int memberCount = 0;
	/**
	 * Defaults to 0 until setUserId or a direct write.
	 */
	public static int userId;
	public static String identifier;
	public static String userSig;
	public static String avatarUrl;
	public static int roomId;

	/**
	 * label, index, nickName, retryCount, tag and title are private and have no getters, so
	 * outside code can only set them.
	 */
	private static String label = "";	
	private static int index;
	private static String nickName;
	private static int retryCount;
	
	private static String tag = "";
	private static String title;
	
    public static int getRoomType() {
		return roomType;
	}

	public static void setRoomType(int roomType) {
		SessionStore.roomType = roomType;
	}

	public static void setIdentifier(String identifier) {
		SessionStore.identifier = identifier;
	}

	public static String getIdentifier() {
		return identifier;
	}

	public static void setRetryCount(int retryCount) {
		SessionStore.retryCount = retryCount;
	}

	public static void setUserSig(String userSig) {
		SessionStore.userSig = userSig;
	}

	public static String getUserSig() {
		return userSig;
	}

	public static void setIndex(int index) {
		SessionStore.index = index;
	}

	public static void setAvatarUrl(String avatarUrl) {
		SessionStore.avatarUrl = avatarUrl;
	}

	public static int getUserId() {
		return userId;
	}

	public static void setUserId(int userId) {
		SessionStore.userId = userId;
	}

	public static void setNickName(String nickName) {
		SessionStore.nickName = nickName;
	}

	/**
	 * Builds the text by concatenation, so an unset id gives "0".
	 */
	public static String getUserIdString() {
		return "" + userId;
	}

	public static void setRoomId(int roomId) {
		SessionStore.roomId = roomId;
	}

	public static int getRoomId() {
		return roomId;
	}

	public static void setTitle(String title) {
		SessionStore.title = title;
	}
}
