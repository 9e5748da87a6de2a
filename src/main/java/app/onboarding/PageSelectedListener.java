/*
 * Callback that receives the index of the page that became selected.
 */
package app.onboarding;

public interface PageSelectedListener {
  
  void onPageSelected(int position);
}
