/*
 * Exercises the failure paths of the dynamic splash slot. Each test places a SplashAdDynamicView
 * in a live Robolectric activity, triggers showing or a render callback, and checks what the
 * Listener collected. The cases are no order at all, an order with no engine, and a render-finish
 * call with no data.
 */
package com.tencent.ams.fusion.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tencent.ams.dsdk.core.DKEngine;
import com.tencent.ams.dsdk.core.mosaic.DKMosaicEngine;
import com.tencent.ams.dsdk.event.DKMethodHandler;
import com.tencent.ams.fusion.service.splash.model.SplashOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The dynamic splash-ad slot: with no ad, or no engine to render one, it shows nothing and says why. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdSlotTest {

    /**
     * Records each onError code in call order, so tests can check both how many errors came and
     * which codes they were.
     */
    static final class Listener extends DynamicViewBridgeListener {
        final List<Integer> errors = new ArrayList<>();

        @Override
        public void onError(int code) {
            errors.add(code);
        }
    }

    /**
     * Sets up a real activity and adds the view to its content, so the view is attached to a
     * window before any test acts on it.
     */
    private SplashAdDynamicView slot(SplashAdDynamicView.Params params, Listener listener) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        SplashAdDynamicView view = new SplashAdDynamicView(activity, params, listener);
        screen.addView(view);
        return view;
    }

    @Test
    public void noAdShowsNothing() {
        Listener listener = new Listener();
        SplashAdDynamicView view = slot(new SplashAdDynamicView.Params(), listener);

        view.showSplashAd();

        // With no order, nothing is added to the view and exactly one error, code -1, is reported
        // during showSplashAd itself.
        assertEquals(0, view.getChildCount());
        assertEquals(1, listener.errors.size());
        assertEquals(-1, (int) listener.errors.get(0));
    }

    @Test
    public void adWithoutScriptEngineFallsBackOnTheMainThread() {
        Listener listener = new Listener();
        SplashAdDynamicView.Params params = new SplashAdDynamicView.Params();
        params.splashOrder = new SplashOrder();
        SplashAdDynamicView view = slot(params, listener);

        view.showSplashAd();
        // Nothing has been reported yet at this point, because the failure is posted rather than
        // raised directly.
        assertTrue(listener.errors.isEmpty());
        // Running the queued main-thread work delivers the deferred failure.
        ShadowLooper.idleMainLooper();

        assertEquals(0, view.getChildCount());
        // The fallback still ends in a single error and an empty view.
        assertEquals(1, listener.errors.size());
    }

    @Test
    public void renderFinishWithoutDataOnlyFails() throws Exception {
        final List<DKMethodHandler> handlers = new ArrayList<>();
        // This engine stub keeps every handler the view registers and renders nothing, so the test
        // can invoke the handlers by hand.
        DKMosaicEngine engine = new DKMosaicEngine() {
            @Override
            public void registerMethodHandler(DKMethodHandler handler) {
                handlers.add(handler);
            }

            @Override
            public void createView(DKEngine.CreateViewInfo info) {
            }
        };
        SplashAdDynamicView.Params params = new SplashAdDynamicView.Params();
        params.splashOrder = new SplashOrder();
        // setupEngine is where the slot registers its handlers on the stub engine.
        slot(params, new Listener()).setupEngine(engine);
        final List<String> replies = new ArrayList<>();
        DKMethodHandler.Callback callback = new DKMethodHandler.Callback() {
            @Override
            public void onResult(Object result) {
                replies.add("result");
            }

            @Override
            public void onFailure(int code, String msg) {
                replies.add("failure");
            }
        };

        // Only the handler whose module id is AdCommon receives onRenderFinish, with null
        // arguments.
        for (DKMethodHandler handler : handlers) {
            if ("AdCommon".equals(handler.getModuleId())) {
                handler.invoke(engine, "onRenderFinish", null, callback);
            }
        }

        // The null data must give one failure reply and no result.
        assertEquals(Collections.singletonList("failure"), replies);
    }
}
