/*
 * Drives the membership-claim page under Robolectric, launched with a keyword and an id extra. It
 * checks that the phone field rejects letters and a twelfth digit, and that submit is enabled only
 * once both the phone and the code are filled. It also checks that the code countdown starts at 60
 * seconds and ticks down while disabled. After submit it waits for the success toast, then reads
 * the claim the test server stored and expects the phone as a SHA-256 hex digest rather than the
 * plain number.
 */
package com.ixneren.reader.search;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixneren.reader.AppTestSupport;
import com.ixneren.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GiceVipTest extends AppTestSupport {

    @Test
    public void claimFormTakesOnlyAPhoneNumberCountsDownAndSendsTheNumbersHash() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGiceVipActivity.class)
                .putExtra("word", "送会员").putExtra("id", "7");
        SearchGiceVipActivity page = launch(SearchGiceVipActivity.class, intent);
        EditText mobile = page.findViewById(R.id.search_input);
        EditText code = page.findViewById(R.id.input_edit);
        TextView submit = page.findViewById(R.id.submit);
        // Letters are filtered out entirely, so the field stays empty. The twelfth digit appended
        // below is dropped the same way, which keeps the 11-digit number.
        mobile.setText("abc");
        assertEquals("", mobile.getText().toString());
        mobile.setText("13800138000");
        mobile.append("1");
        assertEquals("13800138000", mobile.getText().toString());
        // With a phone but no code, submit stays disabled; filling the code is what enables it.
        assertFalse(submit.isEnabled());
        code.setText("123456");
        assertTrue(submit.isEnabled());

        TextView countdown = page.findViewById(R.id.countdown_view);
        countdown.performClick();
        assertEquals("60s后重新获取", countdown.getText().toString());
        // The countdown must move from 60s to 59s and remain disabled while it runs.
        waitFor("one second down", () -> countdown.getText().toString().equals("59s后重新获取"));
        assertFalse(countdown.isEnabled());

        submit.performClick();
        waitFor("answer shown", () -> ShadowToast.getLatestToast() != null && "领取成功，获得7天会员".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString()));
        // The test makes only one claim, so the first stored entry is the one this submit created.
        // Its id echoes the "id" extra of 7.
        JsonObject claim = server.store().array("vipClaims").get(0).getAsJsonObject();
        // The expected value is the SHA-256 of the number's UTF-8 bytes, written as 64 lowercase
        // hex digits. BigInteger with signum 1 reads the digest as unsigned, and %064x restores
        // any leading zeros it would otherwise drop.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest("13800138000".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%064x", new BigInteger(1, hash)), claim.get("mobile").getAsString());
        assertEquals("7", claim.get("id").getAsString());
    }
}
