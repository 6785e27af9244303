/*
 * Serializable value for one row of the tag screen: either a KIND heading or a LABLE tag, with a
 * name, a server id (null for headings) and a selection flag that starts false. With no equals
 * override, lists compare Tag objects by identity.
 */
package com.valrador.zhubo.tag;

import java.io.Serializable;

public class Tag implements Serializable {

    private TagType type;
    private String name;
    private String id;
    private boolean selected = false;

    public Tag() {
        super();
    }

    public void setType(TagType type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public TagType getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
