package com.valrador.zhubo.tag;

/**
 * KIND marks a group header row, and LABLE marks a selectable tag.
 */
enum TagType {
    KIND,  //种类
    LABLE   //标签
}
