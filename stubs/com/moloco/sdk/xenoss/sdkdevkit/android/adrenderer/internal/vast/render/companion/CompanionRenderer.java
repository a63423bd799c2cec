// Stand-in for the Moloco ad SDK's CompanionRenderer (an ad service): a plain interface with no members,
// so the renderer files that name it compile; nothing in the program uses it.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion;

public interface CompanionRenderer {}
