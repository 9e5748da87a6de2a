// Stand-in for an SDK-internal type that TaggedHolder's measurement/transport/remote-config kinds name
// (not served); only the members TaggedHolder calls.
package app.mapping;

public interface RowMapper {
    Object apply(Object row);
}
