/*
 * Opens the FilePicker activity over a temporary folder with the path, show_hidden_files and
 * accepted_file_extensions extras. The tests read names from its list adapter and tap rows by
 * name. They cover the listing order and filters, the RESULT_OK intent that carries a picked
 * file's absolute path, and back navigation up to the filesystem root.
 */
package com.pk.gov.pitb.cw.smart.track.utility;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File sub;

    @Before
    public void makeFiles() throws Exception {
        // Every test gets two folders, files with mixed-case and unlisted extensions, and a
        // dot-file.
        sub = folder.newFolder("sub");
        folder.newFolder("Zdir");
        folder.newFile("a.jpg");
        folder.newFile("B.PNG");
        folder.newFile("notes.txt");
        folder.newFile(".hidden.jpg");
        new File(sub, "pic.jpg").createNewFile();
    }

    private FilePicker open(String path, boolean showHidden, String... extensions) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilePicker.class)
                .putExtra("path", path).putExtra("show_hidden_files", showHidden);
        if (extensions.length > 0) {
            intent.putStringArrayListExtra("accepted_file_extensions", new ArrayList<>(Arrays.asList(extensions)));
        }
        return Robolectric.buildActivity(FilePicker.class, intent).setup().get();
    }

    private static List<String> names(FilePicker picker) {
        ListAdapter adapter = picker.getListView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((File) adapter.getItem(i)).getName());
        }
        return names;
    }

    private static void tap(FilePicker picker, String name) {
        int position = names(picker).indexOf(name);
        // The row view is passed as null, so the tap works from the position alone.
        picker.getListView().performItemClick(null, position, position);
    }

    @Test
    public void browsesIntoAFolderAndReturnsThePickedFile() {
        // as PhysicalProgressFragment opens it for a picture
        FilePicker picker = open(folder.getRoot().getPath(), false, ".jpg", ".jpeg", ".png", ".JPG", ".JPEG", ".PNG");
        // Folders come first, then files, each in case-insensitive order: "sub" before "Zdir" and
        // "a.jpg" before "B.PNG", although plain character order would put the capitals first.
        // Folders show despite the extension list, while notes.txt and the dot-file do not.
        assertEquals(Arrays.asList("sub", "Zdir", "a.jpg", "B.PNG"), names(picker));
        tap(picker, "sub");
        assertEquals(Arrays.asList("pic.jpg"), names(picker));
        tap(picker, "pic.jpg");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(new File(sub, "pic.jpg").getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void hiddenFilesAndExtensionsFollowTheExtras() {
        assertEquals(Arrays.asList("sub", "Zdir", "a.jpg", "B.PNG", "notes.txt"), names(open(folder.getRoot().getPath(), false)));
        // With hidden files shown and only "jpg" accepted, the dot-file sorts first among the
        // files, and B.PNG is dropped.
        assertEquals(Arrays.asList("sub", "Zdir", ".hidden.jpg", "a.jpg"), names(open(folder.getRoot().getPath(), true, "jpg")));
    }

    @Test
    public void backGoesUpUntilTheRootThenCloses() {
        FilePicker picker = open(sub.getPath(), false);
        // One back from sub lists the temporary root again.
        picker.onBackPressed();
        assertEquals(Arrays.asList("sub", "Zdir", "a.jpg", "B.PNG", "notes.txt"), names(picker));
        // Goes back once for each parent above the temporary root, ending at the filesystem root
        // with the picker still open; only the next back closes it.
        for (File dir = folder.getRoot(); dir.getParentFile() != null; dir = dir.getParentFile()) {
            assertFalse(picker.isFinishing());
            picker.onBackPressed();
        }
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }
}
