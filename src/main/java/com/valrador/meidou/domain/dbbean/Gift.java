/*
 * Maps one row of the ORMLite table tb_gift to an object, binding each field to a column of the
 * same name. ORMLite creates instances through the implicit no-argument constructor and sets the
 * annotated fields directly.
 */
package com.valrador.meidou.domain.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_gift")
public class Gift {

    /**
     * Mapped as an ordinary String column rather than declared as the table's id, so ORMLite has
     * no id field for this class and the value is whatever the caller sets.
     */
    @DatabaseField(columnName = "_id")
    private String _id;
    @DatabaseField(columnName = "contentUrl")
    private String contentUrl;
    @DatabaseField(columnName = "iconUrl")
    private String iconUrl;
    @DatabaseField(columnName = "price")
    private int price;
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "label")
    private String label;

    public String getContentUrl() {
        return contentUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return _id;
    }

    /**
     * The name accessors read and write the label column.
     */
    public String getName() {
        return label;
    }

    public int getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this._id = id;
    }

    public void setName(String name) {
        this.label = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setType(String type) {
        this.type = type;
    }
}
