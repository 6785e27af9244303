/*
 * Declares an empty package-private class with no members.
 */
package com.valrador.zhubo.Setting;

class SettingPlaceholder {
}
