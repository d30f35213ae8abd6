/*
 * Builds SizeTransformer steps that filter or sort lists of Size, and combines them into
 * pipelines. filter wraps a predicate in a transformer that copies matching sizes into a new list.
 * The sort steps reorder the given list in place by area and return that same list. chain feeds
 * each step's output to the next, while firstNonEmpty runs each step on the same input and stops
 * at the first non-empty result, so the two can be nested to express fallbacks.
 */
package com.telbenex.android.cameraview.size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SizeFilters {

    public interface SizePredicate {

        boolean test(Size size);

    }


    /**
     * Keeps input order and leaves the input list untouched; an empty input yields an empty new
     * list.
     */
    private static class FilterTransformer implements SizeTransformer {

        private SizePredicate predicate;

        private FilterTransformer(SizePredicate predicate) {
            this.predicate = predicate;
        }

        @Override
        public List<Size> transform(List<Size> sizes) {
            List<Size> result = new ArrayList<>();
            for (Size size : sizes) {
                if (predicate.test(size)) {
                    result.add(size);
                }
            }
            return result;
        }
    }

    private static class ChainTransformer implements SizeTransformer {

        private SizeTransformer[] transformers;

        private ChainTransformer(SizeTransformer... transformers) {
            this.transformers = transformers;
        }

        @Override
        public List<Size> transform(List<Size> sizes) {
            // With no transformers the input list itself is returned.
            for (SizeTransformer t : transformers) {
                sizes = t.transform(sizes);
            }

            return sizes;
        }
    }

    private static class FirstNonEmptyTransformer implements SizeTransformer {

        private SizeTransformer[] transformers;

        private FirstNonEmptyTransformer(SizeTransformer... transformers) {
            this.transformers = transformers;
        }

        @Override
        public List<Size> transform(List<Size> sizes) {
            List<Size> result = null;
            // Every alternative receives the original list, not the previous result; because the
            // sort steps reorder in place, an earlier alternative's sort is still seen by later
            // ones.
            for (SizeTransformer t : transformers) {
                result = t.transform(sizes);
                if (!result.isEmpty()) {
                    break;
                }
            }

            // If all alternatives return empty lists, the last empty result is returned; null
            // remains only when there are no alternatives.
            return result == null ? new ArrayList<Size>() : result;
        }
    }

    public static SizeTransformer filter(SizePredicate predicate) {
        return new FilterTransformer(predicate);
    }

    public static SizeTransformer filterByWidth(final int width) {
        return filter(new SizePredicate() {
            @Override
            public boolean test(Size size) {
                return size.getWidth() == width;
            }
        });
    }

    public static SizeTransformer filterByRatio(final AspectRatio aspectRatio, final float tolerance) {
        final float targetRatio = aspectRatio.getRatio();

        return filter(new SizePredicate() {
            @Override
            public boolean test(Size size) {
                // The size is reduced through AspectRatio.forDimensions, which adds it to
                // AspectRatio's shared cache. Both bounds are inclusive: with 16:9 (about 1.778)
                // and tolerance 0.05, 1280x720 passes and 640x480 (1.333) fails.
                float ratio = AspectRatio.forDimensions(size.getWidth(), size.getHeight()).getRatio();

                return ratio >= (targetRatio - tolerance) && ratio <= (targetRatio + tolerance);
            }
        });
    }

    public static SizeTransformer sortDescending() {
        return new SizeTransformer() {
            @Override
            public List<Size> transform(List<Size> sizes) {
                // Ordering comes from Size.compareTo, which compares width times height, and the
                // list passed in is sorted in place, so it must be mutable.
                Collections.sort(sizes);
                Collections.reverse(sizes);
                return sizes;
            }
        };
    }

    public static SizeTransformer sortAscending() {
        return new SizeTransformer() {
            @Override
            public List<Size> transform(List<Size> sizes) {
                Collections.sort(sizes);
                return sizes;
            }
        };
    }

    public static SizeTransformer chain(SizeTransformer... transformers) {
        return new ChainTransformer(transformers);
    }

    public static SizeTransformer firstNonEmpty(SizeTransformer... transformers) {
        return new FirstNonEmptyTransformer(transformers);
    }

}
