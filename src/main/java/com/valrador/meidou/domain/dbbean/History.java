/*
 * Maps one row of the ORMLite table tb_history, holding a host's id, name, avatar, follower count
 * and follow state, with a getter and setter for each column.
 */
package com.valrador.meidou.domain.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_history")
public class History {
    /**
     * The database assigns this value when the row is created, so a new History holds 0 until
     * ORMLite's create call fills it in; setId lets a caller point the object at an existing row.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Kept apart from the generated id and carrying no unique constraint, so the same host can
     * appear in several rows.
     */
    @DatabaseField(columnName = "hostid")
    private int hostId;
    @DatabaseField(columnName = "hostname")
    private String hostName;
    @DatabaseField(columnName = "hostavatar")
    private String hostAvatar;
    @DatabaseField(columnName = "follownum")
    private int followNum;
    @DatabaseField(columnName = "isfollow")
    private boolean isFollow;

    public int getFollowNum() {
        return followNum;
    }

    public String getHostAvatar() {
        return hostAvatar;
    }

    public int getHostId() {
        return hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public int getId() {
        return id;
    }

    public boolean getIsFollow() {
        return isFollow;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setHostAvatar(String hostAvatar) {
        this.hostAvatar = hostAvatar;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
