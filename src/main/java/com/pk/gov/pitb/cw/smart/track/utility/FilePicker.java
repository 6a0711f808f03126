/*
 * Lets the user browse the device file system and returns the chosen file's absolute path.
 * onCreate reads the start directory, hidden-file flag and accepted extensions from the intent,
 * and onResume makes the first listing. reloadFiles refills the shared fileList from currentDir
 * through ExtensionFilter and drops hidden entries unless allowed. It then sorts the list with
 * FileComparator and notifies FileAdapter to redraw. Tapping a directory or pressing back changes
 * currentDir and reloads, while tapping a file finishes with RESULT_OK and the path in the "path"
 * extra.
 */
package com.pk.gov.pitb.cw.smart.track.utility;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilePicker extends ListActivity {

	protected ArrayList<File> fileList;
	protected FileAdapter adapter;
	protected boolean showHidden = false;
	protected String[] acceptedExtensions;
	/**
	 * Starts at "/" unless the intent supplies a path; every navigation step replaces it.
	 */
	protected File currentDir;

		@Override
		public void onBackPressed() {
				// Back moves one level up until the root, whose parent is null; only there does
				// back close the picker.
				if (currentDir.getParentFile() != null) {
					currentDir = currentDir.getParentFile();
					reloadFiles();
					return;
				}
			super.onBackPressed();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The empty view is added to the list's parent so setEmptyView can show it when a
			// directory yields no entries.
			View emptyView = inflater.inflate(R.layout.empty_view, null);
			((ViewGroup) getListView().getParent()).addView(emptyView);
			getListView().setEmptyView(emptyView);

			currentDir = new File("/");
			fileList = new ArrayList<File>();
			adapter = new FileAdapter(this, fileList);
			setListAdapter(adapter);

			acceptedExtensions = new String [0];
			
			/*
			 * Get the params from the intent
			 */
			if (getIntent().hasExtra("path")) {
					currentDir = new File(getIntent()
							.getStringExtra("path"));
			}
			
			if (getIntent().hasExtra("show_hidden_files")) {
				showHidden = getIntent().getBooleanExtra("show_hidden_files",
						false);
			}
			
			// Extensions are matched as raw filename suffixes, so values like ".pdf" are expected.
			if (getIntent().hasExtra("accepted_file_extensions")) {
				ArrayList<String> collection = getIntent().getStringArrayListExtra("accepted_file_extensions");
				acceptedExtensions = collection.toArray(new String [collection.size()]);
			}
		}

		@Override
		protected void onListItemClick(ListView l, View v, int position, long id) {
			File file = (File) l.getItemAtPosition(position);

			if (file.isFile()) {
				Intent intent = new Intent();
				intent.putExtra("path", file.getAbsolutePath());
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// Directories open in place rather than being returned, so only a file can be
				// picked.
				currentDir = file;
				reloadFiles();
			}

			super.onListItemClick(l, v, position, id);
		}

		@Override
		protected void onResume() {
			// Listing here rather than in onCreate also refreshes the directory whenever the
			// activity returns to the foreground.
			reloadFiles();
			super.onResume();
		}

		/*
		 * Reload the file list
		 */
		protected void reloadFiles() {
			fileList.clear();
			ExtensionFilter filter = new ExtensionFilter(acceptedExtensions);
			
			// listFiles returns null when the directory cannot be read, which leaves the list
			// empty and shows the empty view.
			File[] files = currentDir.listFiles(filter);

			if (files != null && files.length > 0) {
				for (File f : files) {
					// Hidden entries are dropped after filtering, so hidden directories are
					// skipped too unless show_hidden_files was true.
					if (f.isHidden() && !showHidden) {
						continue;
					}

					fileList.add(f);
				}

				// For example, "b.txt", "Docs" and "a.txt" sort as Docs, a.txt, b.txt: directories
				// first, then names compared ignoring case.
				Collections.sort(fileList, new FileComparator());
			}

			adapter.notifyDataSetChanged();
		}
		
		private class FileComparator implements Comparator<File> {
			public int compare(File ob1, File ob2) {
				return compareFiles(ob1, ob2);
			}

			private int compareFiles(File ob1, File ob2) {
				if(ob1 == ob2) return 0;
				if(ob1.isDirectory() && ob2.isFile()) return -1;
				if(ob1.isFile() && ob2.isDirectory()) return +1;
				return ob1.getName().compareToIgnoreCase(ob2.getName());
			}
		}

		private class FileAdapter extends ArrayAdapter<File> {

			private List<File> files;

			public FileAdapter(Context context, List<File> files) {
				// The list is the activity's fileList itself, so reloadFiles changes it in place
				// and notifyDataSetChanged redraws it.
				super(context, R.layout.list_item, android.R.id.text1, files);
				this.files = files;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView;

				if (row == null) {
					LayoutInflater inflater = (LayoutInflater) getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					row = inflater.inflate(R.layout.list_item, parent, false);
				}

				File file = files.get(position);

				ImageView imageView = (ImageView) row
						.findViewById(R.id.file_picker_image);
				TextView textView = (TextView) row
						.findViewById(R.id.file_picker_text);
				textView.setSingleLine(true);
				textView.setText(file.getName());

				if (file.isFile()) {
					imageView.setImageResource(R.drawable.folder);
				} else {
					imageView.setImageResource(R.drawable.folder);
				}
				
				return row;
			}
		};


		@SuppressWarnings("serial")
		private class ExtensionFilter implements FilenameFilter {

			private String[] extensions;

			public ExtensionFilter(String extensions[]) {
				this.extensions = extensions;
			}

			public boolean accept(File dir, String filename) {
				if (new File(dir, filename).isDirectory()) {
					// Accept all directory names
					return true;
				}
				
				if (extensions != null && extensions.length > 0) {
					for (int i = 0; i < extensions.length; i++) {
						// The match is case-sensitive: with ".jpg", "a.jpg" passes but "a.JPG"
						// does not.
						if (filename.endsWith(extensions[i])) {
							// The filename ends with the extension
							return true;
						}
					}
					// The filename did not match any of the extensions
					return false;
				}
				// No extensions has been set. Accept all file extensions.
				return true;
			}
		}
}
