package unnamed;

/**
 * Piecewise-linear curve through the rows of values at the matching times. Times must be strictly
 * increasing, since equal neighbours divide by zero.
 */
public final class SplineCurveFit extends CurveFit {
    public final double[] slopeScratch;
    public final double[] times;
    public final double[][] values;

    public SplineCurveFit(double[] times, double[][] values) {
        final int timeCount = times.length;
        final int opCount = values[0].length;
        slopeScratch = new double[opCount];
        this.times = times;
        this.values = values;
        if (opCount > 2) {
            double x = 0;
            // Distances between consecutive points are computed but not kept.
            for (int i = 0; i < times.length; i++) {
                if (i > 0) {
                    double dy = values[i][0] - x;
                    Math.hypot(dy, dy);
                }
                x = values[i][0];
            }
        }
    }

    /**
     * Only column 0 is used. For example, times {0, 1} with column 0 {2, 4}: t 0.25 gives 2.5, and
     * t 1.5 gives 4 + 0.5 * 2 = 5.
     */
    @Override
    public final double getValue(double t) {
        final int n = times.length;
        double timeSpline;
        double timeSpline2;
        double valueSpline;
        double x0;
        if (t <= times[0]) {
            x0 = times[0];
            valueSpline = values[0][0];
        } else if (t >= times[n - 1]) {
            x0 = times[n - 1];
            valueSpline = values[n - 1][0];
        } else {
            for (int i = 0; i < n - 1; i++) {
                timeSpline2 = times[i];
                if (t == timeSpline2) {
                    return values[i][0];
                }
                int i2 = i + 1;
                timeSpline = times[i2];
                if (t < timeSpline) {
                    double x_m_x0 = (t - timeSpline2) / (timeSpline - timeSpline2);
                    return values[i2][0] * x_m_x0 + (1.0 - x_m_x0) * values[i][0];
                }
            }
            return 0.0d;
        }
        // Outside the range the curve is extended linearly from the nearest end point.
        return valueSpline + ((t - x0) * getSlope(x0));
    }

    /**
     * Fills the first values[0].length entries of dArr. All calls share slopeScratch, so
     * overlapping calls on one instance overwrite each other's slopes.
     */
    @Override
    public final void getValues(double t, double[] dArr) {
        int n = times.length;
        int dim = values[0].length;
        double x_lt_x0;
        double x1;
        double x_gt_xn;
        if (t <= times[0]) {
            getSlopes(times[0], slopeScratch);
            x_lt_x0 = times[0];
            for (int i = 0; i < dim; i++) {
                dArr[i] = values[0][i] + ((t - x_lt_x0) * slopeScratch[i]);
            }
        } else if (t >= times[n - 1]) {
            x1 = times[n - 1];
            getSlopes(x1, slopeScratch);
            x_gt_xn = times[n - 1];
            for (int i2 = 0; i2 < dim; i2++) {
                dArr[i2] = values[n - 1][i2] + ((t - x_gt_xn) * slopeScratch[i2]);
            }
        } else {
            for (int i3 = 0; i3 < n - 1; i3++) {
                if (t == times[i3]) {
                    for (int i4 = 0; i4 < dim; i4++) {
                        dArr[i4] = values[i3][i4];
                    }
                }
                x1 = times[i3 + 1];
                if (t < x1) {
                    x_gt_xn = times[i3];
                    double x_m_x0 = (t - x_gt_xn) / (x1 - x_gt_xn);
                    for (int i5 = 0; i5 < dim; i5++) {
                        dArr[i5] = values[i3 + 1][i5] * x_m_x0 + (1.0 - x_m_x0) * values[i3][i5];
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void getFloatValues(double t, float[] fArr) {
        int n = times.length;
        int dim = values[0].length;
        double x_lt_x0;
        double x1;
        double valueAtTime;
        double x_gt_xn;
        if (t <= times[0]) {
            getSlopes(times[0], slopeScratch);
            x_lt_x0 = times[0];
            for (int i = 0; i < dim; i++) {
                fArr[i] = (float) (((t - x_lt_x0) * slopeScratch[i]) + values[0][i]);
            }
        } else if (t >= times[n - 1]) {
            x1 = times[n - 1];
            getSlopes(x1, slopeScratch);
            x_gt_xn = times[n - 1];
            for (int i2 = 0; i2 < dim; i2++) {
                fArr[i2] = (float) (((t - x_gt_xn) * slopeScratch[i2]) + values[n - 1][i2]);
            }
        } else {
            for (int i3 = 0; i3 < n - 1; i3++) {
                if (t == times[i3]) {
                    for (int i4 = 0; i4 < dim; i4++) {
                        fArr[i4] = (float) values[i3][i4];
                    }
                }
                x1 = times[i3 + 1];
                if (t < x1) {
                    valueAtTime = times[i3];
                    double x_m_x0 = (t - valueAtTime) / (x1 - valueAtTime);
                    for (int i5 = 0; i5 < dim; i5++) {
                        fArr[i5] = (float) (values[i3 + 1][i5] * x_m_x0 + (1.0 - x_m_x0) * values[i3][i5]);
                    }
                    return;
                }
            }
        }
    }

    /**
     * x is clamped to the time range, then the first segment whose right end is at or past x is
     * used, so at an interior point the left segment's slope applies. With a single point the loop
     * never runs and the slope is 0.
     */
    @Override
    public final double getSlope(double x) {
        int n = times.length;
        if (x < times[0]) {
            x = times[0];
        } else if (x >= times[n - 1]) {
            x = times[n - 1];
        }
        for (int i = 0; i < n - 1; i++) {
            if (x <= times[i + 1]) {
                return (values[i + 1][0] - values[i][0]) / (times[i + 1] - times[i]);
            }
        }
        return 0.0d;
    }

    /**
     * The parameter named values is the output and hides the field; this.values holds the curve
     * data.
     */
    @Override
    public final void getSlopes(double x, double[] values) {
        int len = times.length;
        int d = this.values[0].length;
        if (x <= times[0]) {
            x = times[0];
        } else if (x >= times[len - 1]) {
            x = times[len - 1];
        }
        for (int i = 0; i < len - 1; i++) {
            if (x <= times[i + 1]) {
                double h = times[i + 1] - times[i];
                for (int j = 0; j < d; j++) {
                    values[j] = (this.values[i + 1][j] - this.values[i][j]) / h;
                }
                return;
            }
        }
    }

    /**
     * Returns the backing array itself, so writing to it changes the curve.
     */
    @Override
    public final double[] getTimes() {
        return times;
    }
}
