package com.landanor.meichang.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 *  描述： 任何Application中使用注解@GlideModule的IntelliJ（Android Studio）项目，Glide V4都会自动为每个应用程序生成一个GlideApp对象，
 * 名为GlideApp，它提供了RequestBuilder、RequestOptions和在library中选择的集成内容，它们都被连接到单个集合功能。
 */

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
