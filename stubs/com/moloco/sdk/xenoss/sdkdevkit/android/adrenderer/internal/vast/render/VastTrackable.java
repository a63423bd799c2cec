// Stand-in for the Moloco ad SDK's VastTrackable (an ad service): a plain interface with no members,
// so the renderer files that name it compile; nothing in the program uses it.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render;

public interface VastTrackable {}
