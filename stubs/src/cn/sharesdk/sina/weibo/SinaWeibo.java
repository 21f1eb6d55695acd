// Stand-in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo): the platform's NAME; no sharing service behind it.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
