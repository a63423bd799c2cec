package org.brironor.base.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpStoreTest {

    @Test
    public void storesAndReadsBackTypedValues() {
        Context context = RuntimeEnvironment.getApplication();
        SpStore.init(context);
        assertFalse("nothing pending", SpStore.newEditor().commit());
        assertTrue(SpStore.newEditor().putString("pay_pid", "p'1").putInt("n", 7)
                .putLong("l", 1L << 40).putBoolean("b", true).commit());
        SpStore.putInt2("fcm_token_fetch_count", 3);
        SpStore.saveString("codes", "a,b");

        assertEquals("p'1", SpStore.getString("pay_pid"));
        assertEquals(7, SpStore.getInt("n"));
        assertEquals(1L << 40, SpStore.getLong("l"));
        assertTrue(SpStore.getBoolean("b"));
        assertEquals(3, SpStore.getInt("fcm_token_fetch_count"));
        assertNull(SpStore.getString("missing"));
        assertTrue(SpStore.getBooleanOrDefault("missing", true));
        assertFalse(SpStore.contains("missing"));

        SharedPreferences file = context.getSharedPreferences("game_shared_key_value_1.0", Context.MODE_PRIVATE);
        assertEquals("a,b", file.getString("codes", null));
        assertEquals(7, file.getInt("n", 0));
    }
}
