// Stand-in for the Facebook SDK's CallbackManager: keeps the callbacks registered with it by
// request code and hands each activity result to the one registered for its code. A result with
// the extra "error" reports an error, RESULT_OK a success, anything else a cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class e_2 {
    private final Map<Integer, BiConsumer<Integer, Intent>> results = new HashMap<>();

    /** Registers the callback of a login or dialog; success turns the result's data into its answer. */
    public <R> void register(int requestCode, g<R> callback, Function<Intent, R> success) {
        results.put(requestCode, (resultCode, data) -> {
            if (data != null && data.hasExtra("error")) {
                callback.a(new i(data.getStringExtra("error")));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.a(success.apply(data));
            } else {
                callback.a();
            }
        });
    }

    /** onActivityResult: false when nothing is registered for the request code. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> result = results.get(requestCode);
        if (result == null) {
            return false;
        }
        result.accept(resultCode, data);
        return true;
    }

    /** CallbackManager.Factory */
    public static class a_2 {
        /** create */
        public static e_2 a() {
            return new e_2();
        }
    }
}
