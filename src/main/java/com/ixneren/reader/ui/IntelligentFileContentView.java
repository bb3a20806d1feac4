/*
 * Finds .txt files under a root folder on a background thread and lists them with check boxes.
 * scan() walks the tree with collect(), stores the result in fileList and posts a refresh task to
 * the view. setItems() then replaces the rows and drops the checks on files that are no longer
 * listed. Checks are kept in the view's selected set, and getSelectedFiles() hands a copy of that
 * set to the activity.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.reader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The smart import page: scans the device storage for text books (.txt) in the background and
 * lists them, each with a check box.
 */
public class IntelligentFileContentView extends LinearLayout {

    /** Folders deeper than this are not scanned. */
    private static final int MAX_DEPTH = 5;

    /**
     * The scan thread writes this when a walk finishes; the posted refresh task runs afterwards on
     * the view's thread.
     */
    List<File> fileList = new ArrayList<>();
    FileDataAdapter fileAdapter;
    /**
     * Insertion order is kept, so getSelectedFiles returns files in the order they were checked,
     * and a file checked twice appears once.
     */
    private final Set<File> selected = new LinkedHashSet<>();
    private final TextView infoView;

    public IntelligentFileContentView(Context context) {
        this(context, null);
    }

    public IntelligentFileContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_import_file_list, this, true);
        infoView = findViewById(R.id.import_file_info);
        ListView listView = findViewById(R.id.import_file_list);
        fileAdapter = new FileDataAdapter(context);
        listView.setAdapter(fileAdapter);
    }

    /** Scans root (the device storage when null) for .txt files; the list fills when done. */
    public void scan(final File root) {
        // The scanning text stays until setItems replaces it with the count of files found.
        infoView.setText(R.string.import_scanning);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> found = new ArrayList<>();
                // The root folder counts as depth 0.
                collect(root != null ? root : Environment.getExternalStorageDirectory(), 0, found);
                fileList = found;
                post(new IntelligentFileRefreshTask(IntelligentFileContentView.this));
            }
        }).start();
    }

    private static void collect(File dir, int depth, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        // With MAX_DEPTH 5, folders at depths 0 to 5 are read and depth 6 returns here:
        // root/a/b/c/d/e is listed, but root/a/b/c/d/e/f is not. An unreadable folder gives null
        // from listFiles and is skipped.
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Folders whose names start with a dot are not entered.
                if (!f.getName().startsWith(".")) {
                    collect(f, depth + 1, out);
                }
            } else if (f.getName().toLowerCase().endsWith(".txt") && f.length() > 0) {
                // Only non-empty files whose names end in .txt, in any case, are kept.
                out.add(f);
            }
        }
    }

    /** The files the user checked. */
    public List<File> getSelectedFiles() {
        // This returns a copy, so later checks do not change a list the caller already holds.
        return new ArrayList<>(selected);
    }

    class FileDataAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private List<File> items = new ArrayList<>();

        FileDataAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        void setItems(List<File> files) {
            // A null list becomes an empty one, which shows a count of 0.
            items = files == null ? new ArrayList<File>() : files;
            // Checks on files missing from the new list are dropped, so an import never includes a
            // file that is no longer shown.
            selected.retainAll(items);
            infoView.setText(getContext().getString(R.string.import_found_count, items.size()));
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_import_file, parent, false);
            }
            final File file = items.get(position);
            ((TextView) convertView.findViewById(R.id.import_file_name)).setText(file.getName());
            ((TextView) convertView.findViewById(R.id.import_file_size)).setText(file.length() / 1024 + "KB");
            CheckBox check = convertView.findViewById(R.id.import_file_check);
            // The listener is cleared before setChecked, so restoring a recycled row does not fire
            // the previous file's listener and change selected for the wrong file.
            check.setOnCheckedChangeListener(null);
            check.setChecked(selected.contains(file));
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selected.add(file);
                    } else {
                        selected.remove(file);
                    }
                }
            });
            convertView.setOnClickListener(new FileDataAdapterClickListener(this));
            return convertView;
        }
    }
}
