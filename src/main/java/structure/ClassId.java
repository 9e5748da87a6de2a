package structure;

/**
 * A class named by its package and its name inside it, e.g. java.util and Map.Entry.
 */
public final class ClassId {

    private final String packageName;
    private final String relativeName;

    public ClassId(String packageName, String relativeName) {
        this.packageName = packageName;
        this.relativeName = relativeName;
    }

    /**
     * Package with slashes, then the relative name: "java/util/Map.Entry".
     */
    public String asString() {
        return packageName.isEmpty() ? relativeName : packageName.replace('.', '/') + "/" + relativeName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClassId && ((ClassId) o).asString().equals(asString());
    }

    @Override
    public int hashCode() {
        return asString().hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }
}
