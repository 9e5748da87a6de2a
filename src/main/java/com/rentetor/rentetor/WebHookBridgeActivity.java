package com.rentetor.rentetor;

/** The bridge that other apps reach through a web hook: the same bridge, under its own name. */
public class WebHookBridgeActivity extends BridgeActivity {
}
