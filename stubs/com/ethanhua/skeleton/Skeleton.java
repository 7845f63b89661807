// Stand-in for Skeleton (com.ethanhua.skeleton): puts a loading layout in a view's place in its
// parent, and puts the view back on hide. The shimmer animation is not rebuilt.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }

    public static class ViewSkeletonScreen implements SkeletonScreen {

        private final View actualView;
        private final int layoutResId;
        private View skeletonView;

        ViewSkeletonScreen(Builder builder) {
            actualView = builder.view;
            layoutResId = builder.layoutResId;
        }

        @Override
        public void show() {
            ViewGroup parent = (ViewGroup) actualView.getParent();
            if (parent == null || skeletonView != null) return;
            int index = parent.indexOfChild(actualView);
            skeletonView = LayoutInflater.from(actualView.getContext()).inflate(layoutResId, parent, false);
            parent.removeView(actualView);
            parent.addView(skeletonView, index, actualView.getLayoutParams());
        }

        @Override
        public void hide() {
            if (skeletonView == null) return;
            ViewGroup parent = (ViewGroup) skeletonView.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(skeletonView);
                parent.removeView(skeletonView);
                parent.addView(actualView, index, actualView.getLayoutParams());
            }
            skeletonView = null;
        }

        public static class Builder {

            private final View view;
            private int layoutResId;

            Builder(View view) {
                this.view = view;
            }

            public Builder load(int layoutResId) {
                this.layoutResId = layoutResId;
                return this;
            }

            /**
             * The duration, shimmer, color and angle settings are ignored here, whereas in the
             * Skeleton library they set up the shimmer animation drawn over the loading layout.
             */
            public Builder duration(int duration) {
                return this;
            }

            public Builder shimmer(boolean shimmer) {
                return this;
            }

            public Builder color(int color) {
                return this;
            }

            public Builder angle(int angle) {
                return this;
            }

            public ViewSkeletonScreen show() {
                ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
                screen.show();
                return screen;
            }
        }
    }
}
