// Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ): the platform's NAME; no sharing service behind it.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
