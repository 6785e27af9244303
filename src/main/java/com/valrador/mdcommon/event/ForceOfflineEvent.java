package com.valrador.mdcommon.event;

/** Posted when the IM service logs this account out because it logged in elsewhere. */
public class ForceOfflineEvent {
}
