package com.valrador.meidou.event;

/** Posted when the user's profile was changed on the server. */
public class UserInfoChangedEvent {
}
