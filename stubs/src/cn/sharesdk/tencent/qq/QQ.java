// Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ): the platform's NAME; no sharing service behind it.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
