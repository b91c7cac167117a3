// Stand-in for the support library's MediaRouteSelector (mediarouter-v7): no route matches any category.
package android.support.v7.media;

public final class MediaRouteSelector {

    MediaRouteSelector() {
    }

    public static final class Builder {

        /**
         * Category is dropped here.
         */
        public Builder addControlCategory(String category) {
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector();
        }
    }
}
