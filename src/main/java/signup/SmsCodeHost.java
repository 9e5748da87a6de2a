package signup;

/**
 * Host of the legacy sign-up's SMS step. Step 1: the code was confirmed; step 2: the user chose
 * to validate the phone later.
 */
public interface SmsCodeHost {
    void goToStep(int step);
}
