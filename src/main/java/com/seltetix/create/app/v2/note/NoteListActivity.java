/*
 * Keeps all notes as one JSON array of strings under a single SharedPreferences key. Every change
 * reads the whole array, edits it as a list and writes it back. The screen's adapter holds only a
 * copy: after each change the dialog handlers call refresh, which reloads from storage. List
 * positions double as array indices for editing and deleting.
 */
package com.seltetix.create.app.v2.note;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.staging.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Notepad: notes kept on the device (in SharedPreferences), listed, added, edited and deleted.
 */
public class NoteListActivity extends ModuleBaseActivity {

    private static final String PREFERENCES = "notepad";
    private static final String NOTES_KEY = "notes";

    /**
     * Mirrors the stored notes in stored order, so its positions match the indices that editNote
     * and deleteNote use.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarNotepad(false, R.layout.activity_note_list, "");
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.noteListView);
        listView.setEmptyView(findViewById(R.id.noteEmptyTextView));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showNoteDialog(position);
            }
        });
        // notePadButton is inherited from the base activity; here it opens the dialog with -1,
        // meaning a new note.
        notePadButton.setText(R.string.icon_plus);
        notePadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNoteDialog(-1);
            }
        });
        // Loads the saved notes once at start; later changes reload through the dialog handlers.
        refresh();
    }

    private void refresh() {
        // Clears first, so the adapter never holds a note twice.
        adapter.clear();
        adapter.addAll(getNotes(this));
    }

    /**
     * The dialog writing a new note (position -1) or editing, or deleting, the note at the position.
     */
    private void showNoteDialog(final int position) {
        final EditText editText = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(position < 0 ? R.string.note_new : R.string.note_edit)
                .setView(editText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.note_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, so input of only spaces counts as empty. A toast is
                        // shown and nothing is saved, though the list is still reloaded.
                        String text = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(NoteListActivity.this, R.string.note_text_required, Toast.LENGTH_SHORT).show();
                        } else if (position < 0) {
                            addNote(NoteListActivity.this, text);
                        } else {
                            editNote(NoteListActivity.this, position, text);
                        }
                        refresh();
                    }
                });
        if (position >= 0) {
            // Prefills the editor with the current text. The position stays valid only while the
            // adapter matches storage, which the refresh after each change keeps true.
            editText.setText(adapter.getItem(position));
            builder.setNeutralButton(R.string.note_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteNote(NoteListActivity.this, position);
                    refresh();
                }
            });
        }
        builder.show();
    }

    static List<String> getNotes(Context context) {
        List<String> notes = new ArrayList<String>();
        // A missing key reads as "[]", giving an empty list. Text that fails to parse is logged,
        // and the notes read before the failure are returned.
        String saved = preferences(context).getString(NOTES_KEY, "[]");
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                notes.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notes;
    }

    /**
     * Each of the three helpers loads the full list, changes one entry and saves it. Edit and
     * delete throw IndexOutOfBoundsException for a position outside the stored list.
     */
    static void addNote(Context context, String text) {
        List<String> notes = getNotes(context);
        notes.add(text);
        saveNotes(context, notes);
    }

    static void editNote(Context context, int position, String text) {
        List<String> notes = getNotes(context);
        notes.set(position, text);
        saveNotes(context, notes);
    }

    static void deleteNote(Context context, int position) {
        List<String> notes = getNotes(context);
        // Removes by index, not by value, because position is an int.
        notes.remove(position);
        saveNotes(context, notes);
    }

    private static void saveNotes(Context context, List<String> notes) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // the refresh that follows already reads the new list.
        preferences(context).edit().putString(NOTES_KEY, new JSONArray(notes).toString()).apply();
    }

    private static SharedPreferences preferences(Context context) {
        // The preferences name and NOTES_KEY must stay unchanged, or saved notes are no longer
        // found.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with a slide-to-the-right animation instead of the default transition.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
