// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformActionListener): told how a share ended. Nothing is ever shared here, so only onCancel exists.
package cn.sharesdk.framework;

public interface PlatformActionListener {
    void onCancel(Platform platform, int action);
}
