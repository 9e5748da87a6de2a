// Stand-in for the measurement SDK's double-valued Phenotype flag, as TestFlags builds it.
package app.gservices;

public class Request extends Flag<Double> {
    public Request(FlagFactory factory, String name, double defaultValue) {
        super(factory, name, defaultValue);
    }
}
