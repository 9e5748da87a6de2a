package app.pos;

import com.dspread.xpos.d_2;

/**
 * Abstract base of {@link PosSession}.
 */
public abstract class PosSessionBase implements d_2.m0_2 {
}
