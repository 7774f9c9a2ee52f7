package com.tencent.build;

/**
 * Facts of this build.
 */
public final class BuildInfo {

    /** The tag of the build, as "flavor-buildType". */
    public static final String buildTag = "transfer-release";

    private BuildInfo() {
    }
}
