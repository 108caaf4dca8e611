/*
 * Follows a fan wall post through the screens with Facebook login and graph calls replaced by
 * shadows. The server knows one Facebook user, and the post button stores a post under that user's
 * name; the see-comments button then opens the comments screen, whose list shows the same name.
 */
package com.seltetix.create.app.v2.fanwall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.FacebookShadow;
import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FacebookShadow.Login.class, FacebookShadow.Graph.class})
public class FanWallPostTest {

    @Test
    public void aPostIsStoredWithTheFacebookNameAndShowsOnTheWall() throws Exception {
        StandInServer server = StandIn.start("{'facebook_users': [{'id': '10001', 'name': 'Sam Tan'}]}");
        try {
            // The relation id is set before the activity is built, since it is static state the
            // activity can read from its first lifecycle call.
            GlobalSingleton.currentlyRelationId = "106";
            FanWallActivity fanWall = Robolectric.buildActivity(FanWallActivity.class).setup().get();
            ((EditText) fanWall.findViewById(R.id.post)).setText("Great coffee!");
            fanWall.findViewById(R.id.postbutton).performClick();
            // The post is sent in the background, so the test waits until the server has stored it
            // instead of checking straight after the click.
            StandIn.idleUntil(() -> server.items("forms_fanwall_posts").size() > 0);
            assertEquals("Sam Tan", server.items("forms_fanwall_posts").get(0).getAsJsonObject().get("name").getAsString());

            fanWall.findViewById(R.id.see_comments_button).performClick();
            // Robolectric does not launch the activity the click asked for; the test takes the
            // recorded intent and builds the comments activity from it.
            FanWallCommentsActivity wall = Robolectric.buildActivity(FanWallCommentsActivity.class,
                    shadowOf(fanWall).getNextStartedActivity()).setup().get();
            ListView posts = (ListView) wall.findViewById(R.id.listView1);
            // The adapter is set only once the wall has loaded, so the test waits for it before
            // reading rows.
            StandIn.idleUntil(() -> posts.getAdapter() != null);
            // Building the first row's view directly lets the test read the name the list shows
            // without laying out the list.
            TextView name = (TextView) posts.getAdapter().getView(0, null, posts).findViewById(R.id.comment_name);
            assertEquals("Sam Tan", name.getText().toString());
        } finally {
            server.stop();
        }
    }
}
