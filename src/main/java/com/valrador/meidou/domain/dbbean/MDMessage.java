/*
 * Maps one stored message row of the ORMLite table tb_msg, holding its kind, read flag, content
 * with its content type, sender, sender's head image URL and creation time. The type column holds
 * one of the two int constants declared here, and the database generates id on insert.
 */
package com.valrador.meidou.domain.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_msg")
public class MDMessage {
    /**
     * A new message's type starts at 0, which is TYPE_SYSTEM_MESSAGE, until setType changes it.
     */
    public final static int TYPE_SYSTEM_MESSAGE = 0;
    public final static int TYPE_FOCUS_ON_MESSAGE = 1;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "created")
    private long created = System.currentTimeMillis();
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "read")
    private boolean read;
    @DatabaseField(columnName = "contentType")
    private String contentType;
    @DatabaseField(columnName = "content")
    private String content;
    @DatabaseField(columnName = "sender")
    private String sender;
    @DatabaseField(columnName = "headUrl")
    private String headUrl;

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public long getCreated() {
        return created;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getId() {
        return id;
    }

    public boolean getRead() {
        return read;
    }

    public String getSender() {
        return sender;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setType(int type) {
        this.type = type;
    }
}
