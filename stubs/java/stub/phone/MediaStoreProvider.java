// Stand-in for the phone's media store: answers MediaStore.Images queries from the image files in a folder.
package stub.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registered under the authority "media" (for example with Robolectric.setupContentProvider).
 * Every query walks {@link #root} (external storage unless set) for image files, gives each file
 * the MediaStore.Images columns the app reads and sorts the rows by one column ("col [DESC]").
 * Selections are not supported.
 */
public class MediaStoreProvider extends ContentProvider {
    public static File root;

    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "date_added"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (selection != null && !selection.trim().isEmpty()) {
            throw new IllegalArgumentException("selection not supported: " + selection);
        }
        File dir = root != null ? root : Environment.getExternalStorageDirectory();
        List<Map<String, Object>> rows = new ArrayList<>();
        collect(dir, rows);
        sort(rows, sortOrder);
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static void collect(File dir, List<Map<String, Object>> rows) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, rows);
                continue;
            }
            if (!file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|webp)")) continue;
            Map<String, Object> row = new HashMap<>();
            row.put("_id", (long) (rows.size() + 1));
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", file.getName());
            row.put("date_added", file.lastModified() / 1000);
            rows.add(row);
        }
    }

    private static void sort(List<Map<String, Object>> rows, String sortOrder) {
        if (sortOrder == null || sortOrder.trim().isEmpty()) return;
        String[] words = sortOrder.trim().split("\\s+");
        final String column = words[0];
        Comparator<Map<String, Object>> order = new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                Object x = a.get(column), y = b.get(column);
                return x instanceof Long && y instanceof Long ? Long.compare((Long) x, (Long) y)
                        : String.valueOf(x).compareTo(String.valueOf(y));
            }
        };
        if (words.length > 1 && words[1].equalsIgnoreCase("DESC")) order = Collections.reverseOrder(order);
        Collections.sort(rows, order);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/image";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
