/*
 * Room entity holding one integer, with id defaulting to 0.
 */
package app.db;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class NextData {
    @PrimaryKey
    public int id = 0;
    public int next;

    public NextData() { /* no-op */ }

    @Ignore
    public NextData(Integer data) {
        // A null argument throws NullPointerException on unboxing.
        this.next = data;
    }
}
