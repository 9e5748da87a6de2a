// Stand-in for the card-brand animation SDK's layout for near-square views (no registry serves the SDK).
package com.sylatix.sonic.layoutdetector;

public final class SquareLayout implements Layout {
    @Override
    public float getDiameterConstant() {
        return 0.8f;
    }

    @Override
    public float getLeftConstant() {
        return 0.1f;
    }

    @Override
    public float getTopConstant() {
        return 0.1f;
    }

    @Override
    public float getAnimationMargin() {
        return 0.1f;
    }
}
