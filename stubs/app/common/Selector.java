// Stand-in for the measurement SDK's cache-mode argument that GservicesStore's (mode, selector)
// constructor takes and does not read.
package app.common;

public interface Selector {
}
