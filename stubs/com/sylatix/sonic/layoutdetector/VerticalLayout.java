// Stand-in for the card-brand animation SDK's layout for tall views (width/height up to 0.8) (no registry serves the SDK).
package com.sylatix.sonic.layoutdetector;

public final class VerticalLayout implements Layout {
    @Override
    public float getDiameterConstant() {
        return 0.9f;
    }

    @Override
    public float getLeftConstant() {
        return 0.05f;
    }

    @Override
    public float getTopConstant() {
        return 0.1f;
    }

    @Override
    public float getAnimationMargin() {
        return 0.15f;
    }
}
