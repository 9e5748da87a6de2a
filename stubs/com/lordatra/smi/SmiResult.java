// Stand-in for the traffic SDK's public result type (vendor SDK, not served), as its ResultHandler
// passes it on.
package com.lordatra.smi;

public class SmiResult {
}
