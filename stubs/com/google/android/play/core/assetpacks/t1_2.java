// Stand-in for Play Core's asset-pack thread factory (package-private in the served play core
// library), under the name codec/ChunkCodec uses: a names its threads AssetPackBackgroundExecutor.
package com.google.android.play.core.assetpacks;

import java.util.concurrent.ThreadFactory;

public final class t1_2 {
    private t1_2() {
    }

    public static final ThreadFactory a = runnable -> new Thread(runnable, "AssetPackBackgroundExecutor");
}
