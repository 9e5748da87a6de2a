/*
 * Gives Room access to three single-row tables: user info, device and NextData. Each table has a
 * blocking read, a LiveData read, a replacing insert and a delete. Reads are fixed to id 0, so
 * only that row is ever returned.
 */
package app.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rentetor.rentetor.model.web.responses.Device;
import com.rentetor.rentetor.model.web.responses.UserInfo;

@Dao
public interface SessionDao {
    @Query("SELECT * FROM UserInfo WHERE id = 0")
    LiveData<UserInfo> getUserInfoLive();

    @Query("SELECT * FROM UserInfo WHERE id = 0")
    UserInfo getUserInfo();

    /**
     * REPLACE overwrites any row with the same primary key, so storing a UserInfo with id 0
     * replaces the current one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserInfo(UserInfo user);

    @Query("DELETE FROM UserInfo")
    void deleteUserInfo();

    @Query("SELECT * FROM Device WHERE id = 0")
    Device getDevice();

    @Query("SELECT * FROM Device WHERE id = 0")
    LiveData<Device> getDeviceLive();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDevice(Device data);

    @Query("DELETE FROM Device")
    void deleteDevice();

    @Query("SELECT * FROM NextData WHERE id = 0")
    NextData getNextData();

    @Query("SELECT * FROM NextData WHERE id = 0")
    LiveData<NextData> getNextDataLive();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNextData(NextData data);

    @Query("DELETE FROM NextData")
    void deleteNextData();

}
