package com.valrador.meidou.av.anim;

import com.valrador.meidou.domain.User;

/**
 * Plain holder. Avatar and nick are set only by addGift, while from and to are set only by
 * addSiteGift. giftNum is the count sent and also drives how many times a big or site animation
 * plays.
 */
public class GiftAnimationModel {

	//礼物ID
	private String giftId;

	//礼物类型，普通礼物，免费礼物，暴富礼物，广场礼物
	private String giftType;

	//礼物名称
	private String giftName;

	//礼物价格
	private int price;
	//礼物数量
	private int giftNum;

	//礼物icon
	private String giftIcon;
	//送礼者头像
	private String avatar;
	//送礼者昵称
	private String nick;

	private User from;
	private User to;
	
	public GiftAnimationModel() {  
    }
    public String getAvatar() {
		return avatar;
	}

	public User getFrom() {
		return from;
	}
	public String getGiftIcon() {
		return giftIcon;
	}
	public String getGiftId() {
		return giftId;
	}
	public String getGiftName() {
		return giftName;
	}
	public int getGiftNum() {
		return giftNum;
	}
	public String getGiftType() {
		return giftType;
	}
	public String getNick() {
		return nick;
	}
	public int getPrice() {
		return price;
	}
	public User getTo() {
		return to;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public void setFrom(User from) {
		this.from = from;
	}
	public void setGiftIcon(String giftIcon) {
		this.giftIcon = giftIcon;
	}
	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
	public void setGiftNum(int giftNum) {
		this.giftNum = giftNum;
	}
	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setTo(User to) {
		this.to = to;
	}
}
