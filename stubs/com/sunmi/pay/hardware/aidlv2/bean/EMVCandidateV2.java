// Stand-in for Sunmi PayLib's EMV application candidate (vendor SDK jar, not on any registry).
package com.sunmi.pay.hardware.aidlv2.bean;

public class EMVCandidateV2 {
    public String appPreName;
    public String appLabel;
    public String appName;
}
