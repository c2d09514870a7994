/*
 * Easing curve parsed from a string such as name(shape, mid, ...). get returns the eased value and
 * getDerivative its slope, each using one rational formula below midpoint and another from
 * midpoint up. The curve passes through (0,0), (midpoint,midpoint) and (1,1), and with shapeFactor
 * 1 both branches reduce to f(x) = x.
 */
package library;

public class SkewCurve extends Easing {
    double shapeFactor;
    double midpoint;

    SkewCurve(String valuesString) {
        this.definition = valuesString;
        String str = valuesString;

        // Needs a '(' and two commas after it; "(2, 0.5, 0)" gives shapeFactor 2 and midpoint 0.5,
        // and a missing comma makes substring throw.
        int start = str.indexOf('(');
        int end = str.indexOf(',', start);
        shapeFactor = Double.parseDouble(str.substring(start + 1, end).trim());

        start = end + 1;
        end = str.indexOf(',', start);
        midpoint = Double.parseDouble(str.substring(start, end).trim());
    }

    private double computeUpper(double val) {
        if (val < midpoint) {
            // Derivative of computeLower's first branch: shapeFactor times midpoint squared over
            // the square of its denominator.
            return shapeFactor * midpoint * midpoint / (((midpoint - val) * shapeFactor + val) * (shapeFactor * (midpoint - val) + val));
        }

        // Derivative of computeLower's second branch: shapeFactor times (1 - midpoint) squared
        // over the square of its denominator.
        return (midpoint - 1.0f) * shapeFactor * (midpoint - 1.0f) / ((val + shapeFactor * (midpoint - val) - 1.0f) * (val + shapeFactor * (midpoint - val) - 1.0f));
    }

    private double computeLower(double val) {
        if (val < midpoint) {
            return midpoint * val / (val + shapeFactor * (midpoint - val));
        }

        // At x = midpoint this gives midpoint and at x = 1 it gives 1, joining the first branch.
        return 1.0f + (1.0f - midpoint) * (val - 1.0f) / ((1.0f - val) - shapeFactor * (midpoint - val));
    }

    @Override
    public double get(double x) {
        return computeLower(x);
    }

    @Override
    public double getDerivative(double x) {
        return computeUpper(x);
    }
}
