/*
 * Callbacks that ToolsView raises for the skin-care toggle, the camera icon and skin-care level
 * changes.
 */
package com.valrador.zhubo.widget;

public interface ToolsListener {
    public void onClickSkinCare(boolean on);
    public void onClickCamera();
    public void onChageSkinCare(int progress);
}
