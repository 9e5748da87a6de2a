package typesystem;

import java.util.Collections;
import java.util.List;

/**
 * A type as the type attributes see it: a name with its type arguments, maybe nullable, or an
 * error type whose name is the message.
 */
public final class SimpleType {

    private final String name;
    private final List<SimpleType> arguments;
    private final boolean markedNullable;
    private final boolean error;

    public SimpleType(String name, List<SimpleType> arguments, boolean markedNullable, boolean error) {
        this.name = name;
        this.arguments = arguments == null ? Collections.<SimpleType>emptyList() : Collections.unmodifiableList(arguments);
        this.markedNullable = markedNullable;
        this.error = error;
    }

    public String getName() {
        return name;
    }

    public List<SimpleType> getArguments() {
        return arguments;
    }

    public boolean isMarkedNullable() {
        return markedNullable;
    }

    public boolean isError() {
        return error;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(error ? "[ERROR : " + name + "]" : name);
        if (!arguments.isEmpty()) {
            sb.append('<');
            for (int i = 0; i < arguments.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(arguments.get(i));
            }
            sb.append('>');
        }
        if (markedNullable) {
            sb.append('?');
        }
        return sb.toString();
    }
}
