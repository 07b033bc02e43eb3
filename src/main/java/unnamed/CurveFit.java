/*
 * Declares what a curve answers at a time t: one value, all components as doubles or floats, and
 * slopes, plus its knot times; SplineCurveFit is one such curve.
 */
package unnamed;

/**
 * A curve through values given at increasing times.
 */
public abstract class CurveFit {
    public abstract double getValue(double t);

    public abstract void getValues(double t, double[] out);

    public abstract void getFloatValues(double t, float[] out);

    public abstract double getSlope(double x);

    public abstract void getSlopes(double x, double[] slopes);

    public abstract double[] getTimes();
}
