// Stand-in for the maker's risk-control SDK (TuringFD), not served: Cantaloupe, only what the project
// calls: the buffer of one scene's collected items.
package com.tencent.turingfd.sdk.qps;

import java.util.ArrayList;
import java.util.List;

public class Cantaloupe {

    public final int sceneId;

    public final List<Object> items = new ArrayList<>();

    public Cantaloupe(int sceneId) {
        this.sceneId = sceneId;
    }
}
