/*
 * Lists one folder at a time, folders first and then .txt files, with each group sorted by name
 * ignoring case. The user's checks are kept across folder changes. The adapter puts an extra ".."
 * row at position 0, so a list position is the entries index plus one in getCount, getItem,
 * getView and onItemClick alike. Tapping a row either opens a folder through open(), which
 * rebuilds entries and the path line, or toggles a file in selected and redraws the list.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.reader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The folder import page: browses the device storage folder by folder; a tap on a folder opens it,
 * a tap on a text book (.txt) checks it. The first row goes up one folder.
 */
public class LocalFileContentView extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Shows the absolute path of the open folder.
     */
    TextView infoView;
    private File currentDir;
    private final List<File> entries = new ArrayList<>();
    /**
     * The set survives open() calls, so files checked in several folders are imported together, in
     * the order they were checked.
     */
    private final Set<File> selected = new LinkedHashSet<>();
    private final EntryAdapter adapter = new EntryAdapter();

    public LocalFileContentView(Context context) {
        this(context, null);
    }

    public LocalFileContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_import_file_list, this, true);
        infoView = findViewById(R.id.import_file_info);
        CheckBox filterCheck = findViewById(R.id.import_file_filter);
        filterCheck.setVisibility(VISIBLE);
        filterCheck.setOnCheckedChangeListener(new LocalFileCheckedListener(this));
        ListView listView = findViewById(R.id.import_file_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /** Shows a folder (the device storage when null). */
    public void open(File dir) {
        // currentDir is never null after this line, and onItemClick relies on that.
        currentDir = dir != null ? dir : Environment.getExternalStorageDirectory();
        entries.clear();
        // An unreadable folder gives null here and then shows only the up row.
        File[] files = currentDir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Folders sort before files, and within each group names compare ignoring
                    // case: "Books", "music", then "a.txt", "B.txt".
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File f : files) {
                // Entries whose names start with a dot are left out.
                if (f.getName().startsWith(".")) {
                    continue;
                }
                // Files of any other type are not listed.
                if (f.isDirectory() || f.getName().toLowerCase().endsWith(".txt")) {
                    entries.add(f);
                }
            }
        }
        infoView.setText(currentDir.getAbsolutePath());
        adapter.notifyDataSetChanged();
    }

    public List<File> getSelectedFiles() {
        return new ArrayList<>(selected);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the up row; at the top of the file system getParentFile is null and the tap
        // does nothing.
        if (position == 0) {
            if (currentDir.getParentFile() != null) {
                open(currentDir.getParentFile());
            }
            return;
        }
        // The index is shifted by one to skip the up row.
        File file = entries.get(position - 1);
        if (file.isDirectory()) {
            open(file);
        } else {
            // remove returns false when the file was not checked, so one tap checks a file and the
            // next tap unchecks it.
            if (!selected.remove(file)) {
                selected.add(file);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private class EntryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row more than entries for the up row, so an empty folder still has 1 row.
            return entries.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : entries.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_import_file, parent, false);
            }
            TextView name = convertView.findViewById(R.id.import_file_name);
            TextView size = convertView.findViewById(R.id.import_file_size);
            CheckBox check = convertView.findViewById(R.id.import_file_check);
            // Clearing the listener stops a recycled row's old listener from firing when
            // setChecked runs below.
            check.setOnCheckedChangeListener(null);
            // The box only displays the state; taps go to the row, and onItemClick does the
            // toggling.
            check.setClickable(false);
            if (position == 0) {
                name.setText("..");
                size.setText("");
                // INVISIBLE hides the box but keeps its space, so names stay aligned with the file
                // rows.
                check.setVisibility(INVISIBLE);
                return convertView;
            }
            File file = entries.get(position - 1);
            name.setText(file.getName());
            // The size is in whole KB by integer division: a 1500-byte file shows 1KB, and
            // anything under 1024 bytes shows 0KB.
            size.setText(file.isDirectory() ? "" : file.length() / 1024 + "KB");
            check.setVisibility(file.isDirectory() ? INVISIBLE : VISIBLE);
            check.setChecked(selected.contains(file));
            return convertView;
        }
    }
}
