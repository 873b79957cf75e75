package com.calvobex;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the folders and pictures of a folder on the device's storage, starting at its root. A tap
 * on a folder opens it, ".." goes back up, and a tap on a picture makes it the result and cancels
 * the dialog, so that its cancel listener can read getResult().
 */
public class FilePickerDialog extends Dialog {
	private static final String UP = "..";
	private static final List<String> IMAGE_ENDINGS = Arrays.asList(".png", ".jpg", ".jpeg", ".gif", ".bmp", ".webp");

	/**
	 * The ".." row is offered only below the root, so browsing never climbs above it.
	 */
	private final File root = Environment.getExternalStorageDirectory();
	private File folder = root;
	private File result;
	/**
	 * Entries and the adapter's rows are filled in step, so a tapped position indexes entries
	 * directly.
	 */
	private final List<File> entries = new ArrayList<File>();
	private final ArrayAdapter<String> adapter;

	/**
	 * The list stays empty until refreshFilesList() is called.
	 */
	public FilePickerDialog(Context context) {
		super(context);
		setTitle("Choose a picture");
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File chosen = entries.get(position);
				if (chosen.isDirectory()) {
					folder = chosen;
					refreshFilesList();
				} else {
					setResult(chosen);
					// This uses cancel() rather than dismiss() because only cancel runs the cancel
					// listener that reads getResult().
					cancel();
				}
			}
		});
		setContentView(list);
	}

	public File getResult() {
		return result;
	}

	public void setResult(File result) {
		this.result = result;
	}

	/** Reads the current folder again: ".." first below the root, then folders, then pictures. */
	public void refreshFilesList() {
		entries.clear();
		adapter.clear();
		if (!folder.equals(root) && folder.getParentFile() != null) {
			entries.add(folder.getParentFile());
			adapter.add(UP);
		}
		File[] files = folder.listFiles();
		// listFiles gives null when the folder cannot be read or is no folder, and that shows as
		// an empty list.
		if (files == null)
			files = new File[0];
		// Files sort by path, so within one folder they come in name order, upper and lower case
		// kept apart.
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				entries.add(file);
				adapter.add(file.getName() + "/");
			}
		}
		for (File file : files) {
			if (file.isFile() && isImage(file)) {
				entries.add(file);
				adapter.add(file.getName());
			}
		}
	}

	private static boolean isImage(File file) {
		// Endings are compared lowercased, so "PHOTO.JPG" counts as a picture.
		String name = file.getName().toLowerCase();
		for (String ending : IMAGE_ENDINGS) {
			if (name.endsWith(ending))
				return true;
		}
		return false;
	}
}
