package app.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class NextData {
    @PrimaryKey
    public int id = 0;
    public int next;

    public NextData(Integer data) {
        // A null data throws on unboxing.
        this.next = data;
    }
}
