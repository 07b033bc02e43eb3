/*
 * Interpolates piecewise-linearly through samples, where values[i] is a vector given at times[i]
 * and times are taken as ascending. Inside the range, each point blends the two bracketing
 * samples. Outside it, the end sample is extended along the slope of the first or last segment,
 * which getValue takes from getSlope and the vector methods take from getSlopes through
 * slopeScratch. getValue and getSlope use only component 0, while getValues, getFloatValues and
 * getSlopes cover every component.
 */
package unnamed;

public final class SplineCurveFit extends CurveFit {
    /**
     * Sized to the dimension of the first sample; every row of values is taken to be at least that
     * long.
     */
    public final double[] slopeScratch;
    public final double[] times;
    public final double[][] values;

    public SplineCurveFit(double[] times, double[][] values) {
        final int dim = values[0].length;
        slopeScratch = new double[dim];
        this.times = times;
        this.values = values;
        if (dim > 2) {
            double previous = 0;
            // Distances between consecutive points are computed but not kept.
            for (int i = 0; i < times.length; i++) {
                if (i > 0) {
                    double dy = values[i][0] - previous;
                    Math.hypot(dy, dy);
                }
                previous = values[i][0];
            }
        }
    }

    @Override
    public final double getValue(double t) {
        final int n = times.length;
        double endTime;
        double endValue;
        // With times {0, 2} and values {{0}, {4}}, t = 1 returns 2, t = 3 returns 4 + 1 * 2 = 6,
        // and t = -1 returns 0 - 1 * 2 = -2.
        if (t <= times[0]) {
            endTime = times[0];
            endValue = values[0][0];
        } else if (t >= times[n - 1]) {
            endTime = times[n - 1];
            endValue = values[n - 1][0];
        } else {
            for (int i = 0; i < n - 1; i++) {
                double t0 = times[i];
                if (t == t0) {
                    return values[i][0];
                }
                double t1 = times[i + 1];
                if (t < t1) {
                    // Earlier iterations leave t0 <= t < t1, so fraction runs from 0 at t0 toward
                    // 1 at t1.
                    double fraction = (t - t0) / (t1 - t0);
                    return values[i + 1][0] * fraction + (1.0 - fraction) * values[i][0];
                }
            }
            return 0.0d;
        }
        // Outside the range the curve is extended linearly from the nearest end point.
        return endValue + ((t - endTime) * getSlope(endTime));
    }

    /**
     * Fills the first values[0].length entries of out. All calls share slopeScratch, so
     * overlapping calls on one instance overwrite each other's slopes.
     */
    @Override
    public final void getValues(double t, double[] out) {
        int n = times.length;
        int dim = values[0].length;
        // With a single time, getSlopes writes nothing, so slopeScratch stays zero and the result
        // is the sample itself.
        if (t <= times[0]) {
            getSlopes(times[0], slopeScratch);
            for (int i = 0; i < dim; i++) {
                out[i] = values[0][i] + ((t - times[0]) * slopeScratch[i]);
            }
        } else if (t >= times[n - 1]) {
            getSlopes(times[n - 1], slopeScratch);
            for (int i = 0; i < dim; i++) {
                out[i] = values[n - 1][i] + ((t - times[n - 1]) * slopeScratch[i]);
            }
        } else {
            for (int i = 0; i < n - 1; i++) {
                // A matching time copies the sample; the next check then finds fraction 0, writes
                // the same values again and returns.
                if (t == times[i]) {
                    for (int j = 0; j < dim; j++) {
                        out[j] = values[i][j];
                    }
                }
                double t1 = times[i + 1];
                if (t < t1) {
                    double t0 = times[i];
                    double fraction = (t - t0) / (t1 - t0);
                    for (int j = 0; j < dim; j++) {
                        out[j] = values[i + 1][j] * fraction + (1.0 - fraction) * values[i][j];
                    }
                    return;
                }
            }
        }
    }

    /**
     * Follows the same steps as getValues, narrowing each result to float and sharing slopeScratch
     * in the same way.
     */
    @Override
    public final void getFloatValues(double t, float[] out) {
        int n = times.length;
        int dim = values[0].length;
        if (t <= times[0]) {
            getSlopes(times[0], slopeScratch);
            for (int i = 0; i < dim; i++) {
                out[i] = (float) (((t - times[0]) * slopeScratch[i]) + values[0][i]);
            }
        } else if (t >= times[n - 1]) {
            getSlopes(times[n - 1], slopeScratch);
            for (int i = 0; i < dim; i++) {
                out[i] = (float) (((t - times[n - 1]) * slopeScratch[i]) + values[n - 1][i]);
            }
        } else {
            for (int i = 0; i < n - 1; i++) {
                if (t == times[i]) {
                    for (int j = 0; j < dim; j++) {
                        out[j] = (float) values[i][j];
                    }
                }
                double t1 = times[i + 1];
                if (t < t1) {
                    double t0 = times[i];
                    double fraction = (t - t0) / (t1 - t0);
                    for (int j = 0; j < dim; j++) {
                        out[j] = (float) (values[i + 1][j] * fraction + (1.0 - fraction) * values[i][j]);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final double getSlope(double x) {
        int n = times.length;
        // Clamping x gives any point outside the range the slope of the nearest end segment.
        if (x < times[0]) {
            x = times[0];
        } else if (x >= times[n - 1]) {
            x = times[n - 1];
        }
        for (int i = 0; i < n - 1; i++) {
            // At an inner sample time, the segment ending there is used: with times {0, 2, 4}, x =
            // 2 gives the slope of 0..2. A single time returns 0.
            if (x <= times[i + 1]) {
                return (values[i + 1][0] - values[i][0]) / (times[i + 1] - times[i]);
            }
        }
        return 0.0d;
    }

    @Override
    public final void getSlopes(double x, double[] slopes) {
        int len = times.length;
        int d = values[0].length;
        if (x <= times[0]) {
            x = times[0];
        } else if (x >= times[len - 1]) {
            x = times[len - 1];
        }
        for (int i = 0; i < len - 1; i++) {
            // Uses the same segment choice as getSlope for every component; with one time the loop
            // never runs and slopes is left as it was.
            if (x <= times[i + 1]) {
                double h = times[i + 1] - times[i];
                for (int j = 0; j < d; j++) {
                    slopes[j] = (values[i + 1][j] - values[i][j]) / h;
                }
                return;
            }
        }
    }

    @Override
    public final double[] getTimes() {
        // Returns the internal array itself, so any change the caller makes changes the curve.
        return times;
    }
}
