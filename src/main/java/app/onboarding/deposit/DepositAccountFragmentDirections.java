package app.onboarding.deposit;

/**
 * The navigation actions that leave DepositAccountFragment. Its actions take it only as a marker
 * of where they start; no instance is ever made.
 */
public class DepositAccountFragmentDirections {
    private DepositAccountFragmentDirections() {
    }
}
