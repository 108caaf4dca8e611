/*
 * Checks that TwitterApp.updateStatus ends in the listener's onError, not onComplete, when posting
 * cannot succeed.
 */
package com.seltetix.create.app.v2.twitter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwitterAppTest {

    @Test
    public void withoutTheTwitterAppThePostFails() {
        // A one-element array lets the anonymous listener record which callback ran. It stays null
        // if neither runs, and that also fails the assertion.
        final String[] heard = new String[1];
        TwitterApp twitter = new TwitterApp(RuntimeEnvironment.getApplication(), "key", "secret");
        twitter.setListener(new TwitterApp.ReponseListener() {
            @Override
            public void onComplete(String value) {
                heard[0] = "complete";
            }

            @Override
            public void onError(String value) {
                heard[0] = "error";
            }
        });
        twitter.updateStatus("My reward", null, null);
        // Because the assertion comes right after the call, onError must already have run before
        // updateStatus returns.
        assertEquals("error", heard[0]);
    }
}
