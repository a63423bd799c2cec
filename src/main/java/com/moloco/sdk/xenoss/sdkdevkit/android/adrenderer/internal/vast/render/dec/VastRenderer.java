/*
 * Extends the VAST render contract as an ad renderer component that exposes its render events as a
 * flow and can be released.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererComponent;

import org.jetbrains.annotations.NotNull;

public interface VastRenderer extends VastRenderContract, AdRendererComponent {

    @NotNull
    kotlinx.coroutines.flow.e_2<VastRenderEvent> getEventFlow();

    void release();
}
