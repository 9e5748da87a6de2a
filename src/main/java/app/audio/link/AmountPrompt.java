/*
 * Blocks a caller until another thread reports the outcome of an amount request through setState.
 * waitForAmount posts a d0_2 built from the host to the host's d field, then polls the shared
 * state string every 20 ms while it still reads WAITING_AMOUNT.
 */
package app.audio.link;

import com.dspread.xpos.d0_2;
import com.dspread.xpos.d_2;

public class AmountPrompt {
   public d_2 host;
   public String state;

   public AmountPrompt(d_2 host, int mode) {
      if(mode != 1) {
         this.host = host;
         return;
      }
      this.state = "WAITING_AMOUNT";
      this.host = host;
   }

   public void setState(String state) {
      this.state = state;
   }

   public boolean waitForAmount() {
      if(this.state.equals("SET_AMOUNT")) {
         return true;
      } else {
         this.state = "WAITING_AMOUNT";
         this.host.d.post(new d0_2(this.host));

         while(this.state.trim().equals("WAITING_AMOUNT")) {
            try {
               Thread.sleep(20L);
            } catch (InterruptedException e) {
               Thread.currentThread().interrupt();
               return false;
            }
         }

         if(this.state.equals("CANCEL_AMOUNT")) {
            return false;
         } else if(this.state.equals("SET_AMOUNT")) {
            // Only SET_AMOUNT counts as success, and it is reset to WAITING_AMOUNT so the next
            // call waits again.
            this.state = "WAITING_AMOUNT";
            return true;
         } else {
            return false;
         }
      }
   }
}
