// Stand-in for the measurement SDK's shaded protobuf MapEntryLite, the default entry that
// MapFieldHelper receives for a map field.
package app.gservices;

public class MapEntryInfo {
}
