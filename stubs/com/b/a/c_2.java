// Stand-in for Glide under a shrunk name (entry point, as Glide.with): hands every call on to the served Glide.
package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.b.a.g.a.g_2;
import com.b.a.g.f_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.ViewTarget;

public class c_2 {

    public static Requests a(Activity activity) {
        return new Requests(Glide.with(activity));
    }

    public static Requests b(Context context) {
        return new Requests(Glide.with(context));
    }

    /** As Glide's RequestManager. */
    public static class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        /** load(model) */
        public Request a(String model) {
            return new Request(manager.load(model));
        }
    }

    /** As Glide's RequestBuilder. */
    public static class Request {
        private RequestBuilder<android.graphics.drawable.Drawable> builder;

        Request(RequestBuilder<android.graphics.drawable.Drawable> builder) {
            this.builder = builder;
        }

        /** apply(options) */
        public Request a(f_2 options) {
            builder = builder.apply(options.options);
            return this;
        }

        /** into(view) */
        public Target a(ImageView view) {
            return new Target(builder.into(view));
        }

        /** preload() */
        public void c() {
            builder.preload();
        }
    }

    /** As Glide's ViewTarget. */
    public static class Target {
        private final ViewTarget<ImageView, android.graphics.drawable.Drawable> target;

        Target(ViewTarget<ImageView, android.graphics.drawable.Drawable> target) {
            this.target = target;
        }

        /** getSize(callback) */
        public void a(final g_2 callback) {
            target.getSize(callback::a);
        }
    }
}
