/*
 * Round-trips notes through the static NoteListActivity helpers, which address notes by their
 * position in the list.
 */
package com.seltetix.create.app.v2.note;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NoteListActivityTest {

    @Test
    public void noteAddedEditedAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        NoteListActivity.addNote(context, "Buy milk");
        NoteListActivity.addNote(context, "Call Ann");
        // Index 0 is the first note added, so the edit replaces its text in place.
        NoteListActivity.editNote(context, 0, "Buy oat milk");
        assertEquals(Arrays.asList("Buy oat milk", "Call Ann"), NoteListActivity.getNotes(context));
        // Deleting index 1 removes the second note and leaves the edited first one.
        NoteListActivity.deleteNote(context, 1);
        assertEquals(Collections.singletonList("Buy oat milk"), NoteListActivity.getNotes(context));
    }
}
