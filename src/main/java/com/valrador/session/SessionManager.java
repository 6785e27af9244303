/*
 * Eagerly created singleton holding the current user's session: IM identifier and signature,
 * profile fields, role, log level and an index. loadAccount fills it from a stored Account.
 * BusinessHelper reads the log level from it, and LoginFlow reads the identifier and signature.
 * debugEnabled is static, so setting it through the instance changes it for the whole process.
 */
package com.valrador.session;

import com.valrador.core.log.LogLevel;
import com.valrador.meidou.domain.Account;

public class SessionManager {
	
   private static final String tag = SessionManager.class.getSimpleName();

   private static boolean debugEnabled = false;

   private static SessionManager instance = new SessionManager();

   private String identifier;
   private String userSig;
   private String avatarUrl;
   private String nickName;

   private int role;

   /**
    * The field is private and has no setter, so getLogLevel always returns DEBUG.
    */
   private LogLevel logLevel = LogLevel.DEBUG;

   /**
    * Stays -1 until setIndex is called.
    */
   private int index = -1;

   public static SessionManager getInstance() {
      return instance;
   }

   public void setIndex(int index) {
      this.index = index;
   }

   public void loadAccount(Account account) {
      // With a null account no field changes.
      if (account != null) {
         setUserSig(account.getUsersig());
         // The numeric user id becomes text, so 42 gives "42".
         setIdentifier("" + account.getUserId());
         setNickName(account.getNickName());
         setAvatarUrl(account.getAvatarUrl());

         // Only performers set the role; loading a non-performer leaves the old role, so a 1 from
         // an earlier performer account remains.
         if (account.getIsPerformer()) {
            setRole(1);
         }
      }
   }

   public void setIdentifier(String identifier) {
      this.identifier = identifier;
   }

   public void setDebugEnabled(boolean debugEnabled) {
      SessionManager.debugEnabled = debugEnabled;
   }

   public String getIdentifier() {
      return identifier;
   }

   public void setRole(int role) {
      this.role = role;
   }

   public void setUserSig(String userSig) {
      this.userSig = userSig;
   }

   public String getUserSig() {
      return userSig;
   }

   public void setAvatarUrl(String avatarUrl) {
      this.avatarUrl = avatarUrl;
   }

   public String getAvatarUrl() {
      return avatarUrl;
   }

   public void setNickName(String nickName) {
      this.nickName = nickName;
   }

   public int getIndex() {
      return index;
   }

   public LogLevel getLogLevel() {
      return logLevel;
   }

   public int getRole() {
      return role;
   }

   public boolean isDebugEnabled() {
      return debugEnabled;
   }

   /**
    * A role of 1 marks a performer, and 0 is the starting value.
    */
   public boolean isPerformer() {
      return role == 1;
   }
}
