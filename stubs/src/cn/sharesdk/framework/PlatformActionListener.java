// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformActionListener): the listener type the app's share panel passes around; nothing is shared here, so nothing calls it.
package cn.sharesdk.framework;

public interface PlatformActionListener {
}
