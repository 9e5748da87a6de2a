package app.solver;

/**
 * Bracket and residual for finding the gross charge whose net equals AnnuityParams.principal; the
 * caller runs the bisection steps on lowerBound/upperBound and counts iterations.
 */
public class BisectionSolver {
    public final AnnuityParams params;
    public double lowerBound;
    public double upperBound;
    public final double tolerance;
    public final int maxIterations;
    public int iterations;

    public BisectionSolver(AnnuityParams params, double lowerBound, double upperBound, double tolerance, int maxIterations) {
        this.params = params;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.tolerance = tolerance;
        this.maxIterations = maxIterations;
    }

    /** Net wanted less net obtained: positive below the answer, negative above it. */
    public double evaluate(double gross) {
        return params.principal.doubleValue() - params.netOf(gross);
    }
}
