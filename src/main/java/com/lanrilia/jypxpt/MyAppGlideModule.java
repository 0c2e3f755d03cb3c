package com.lanrilia.jypxpt;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的编译器据此生成 GlideApp 与 GlideRequest
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
