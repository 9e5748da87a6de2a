/*
 * Models a colonia entry. fromList wraps each plain string in a new non-placeholder instance.
 * getPlaceHolder returns one shared instance flagged as a placeholder, whose name comes from the
 * capture_your_zip_code string resource.
 */
package com.rentetor.rentetor.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentetor.rentetor.R;

import java.util.ArrayList;
import java.util.List;

public class Colonia {

    /**
     * Created and flagged once when the class loads. Every getPlaceHolder call returns this same
     * object, so a setName on it changes what all later callers see.
     */
    private static final Colonia elPlaceHolder = new Colonia();

    static {
        elPlaceHolder.setPlaceHolder(true);
    }

    private String name;
    private boolean placeHolder;

    @NonNull
    public static Colonia getPlaceHolder(@NonNull Context context) {
        // The resource is read only while the name is still null, so only the first caller's
        // context supplies the text.
        if(elPlaceHolder.getName() == null) {
            elPlaceHolder.setName(context.getString(R.string.capture_your_zip_code));
        }
        return elPlaceHolder;
    }

    @NonNull
    public static List<Colonia> fromList(@Nullable List<String> list) {
        List<Colonia> result = new ArrayList<>();

        // A null list yields an empty list, never null; order and duplicates are kept.
        if(list != null) {
            for(String aux : list) {
                Colonia colonia = new Colonia();
                colonia.setName(aux);
                colonia.setPlaceHolder(false);

                result.add(colonia);
            }
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public boolean isPlaceHolder() {
        return placeHolder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaceHolder(boolean placeHolder) {
        this.placeHolder = placeHolder;
    }
}
