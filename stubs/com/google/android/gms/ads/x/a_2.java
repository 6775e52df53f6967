// Stand-in for Play services' AdvertisingIdClient: without Play services it throws; with it, the
// id is generated once and kept in this stand-in's own SharedPreferences, tracking not limited.
package com.google.android.gms.ads.x;

import android.content.Context;
import android.content.SharedPreferences;

import c.c.b.c.c.g;
import c.c.b.c.c.h;

import java.io.IOException;
import java.util.UUID;

public class a_2 {
    public static a_3 a(Context context) throws IOException, g, h {
        if (c.c.b.c.c.e_2.a().b(context) != 0) {
            throw new g();
        }
        SharedPreferences prefs = context.getSharedPreferences("advertising_id_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return new a_3(id);
    }

    /** The advertising id Info. */
    public static class a_3 {
        private final String id;

        a_3(String id) {
            this.id = id;
        }

        public String a() {
            return id;
        }

        /** isLimitAdTrackingEnabled */
        public boolean b() {
            return false;
        }
    }
}
