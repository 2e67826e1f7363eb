package com.oblalio.marsus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class StartJobTest extends JobTest {

    /** The launcher opens the server-address screen, the toolbar hidden, the Persian date set. */
    @Test
    public void launcherOpensServerAddressScreen() {
        assertEquals("FragmentEnterIp_", phone.screen());
        assertEquals(View.GONE, phone.activity().findViewById(com.oblalio.marsus.R.id.toolbar).getVisibility());
        String day = ((TextView) phone.activity().findViewById(com.oblalio.marsus.R.id.day_name)).getText().toString();
        String date = ((TextView) phone.activity().findViewById(com.oblalio.marsus.R.id.date)).getText().toString();
        assertTrue(day, day.matches("[\\u0600-\\u06FF\\u200C]+"));
        assertTrue(date, date.matches("\\d{2}:\\d{2}"));
    }
}
