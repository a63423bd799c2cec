/*
 * Combines the companion rendering, base rendering, tracking and UI element contracts for a VAST
 * renderer, and adds accessors for its click, media and tracking URLs plus a prepare step.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.UiElement;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastRenderBase;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastTrackable;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionRenderer;

import org.jetbrains.annotations.Nullable;

public interface VastRenderContract extends CompanionRenderer, VastRenderBase, VastTrackable, UiElement {
    @Nullable
    String getClickUrl();

    @Nullable
    String getMediaUrl();

    @Nullable
    String getTrackingUrl();

    void prepare();
}
