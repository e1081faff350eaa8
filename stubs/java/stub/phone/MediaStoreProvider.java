// Stand-in for the phone's media store: answers MediaStore.Images queries from the image files in a folder.
package stub.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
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
 * the usual MediaStore.Images columns, keeps the rows that the selection accepts (comparisons,
 * LIKE, AND, OR and parentheses over those columns) and sorts them by the given order.
 */
public class MediaStoreProvider extends ContentProvider {
    public static File root;

    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type",
            "date_added", "date_modified", "datetaken", "_size", "width", "height", "orientation",
            "bucket_id", "bucket_display_name"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File dir = root != null ? root : Environment.getExternalStorageDirectory();
        List<Map<String, Object>> rows = new ArrayList<>();
        collect(dir, rows);
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (selection == null || selection.trim().isEmpty()
                    || truth(new Condition(selection, selectionArgs, row).parseOr())) {
                kept.add(row);
            }
        }
        sort(kept, sortOrder);
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : kept) {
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
            String mime = mimeType(file.getName());
            if (mime == null) continue;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            String parent = file.getParentFile().getAbsolutePath();
            Map<String, Object> row = new HashMap<>();
            row.put("_id", (long) (rows.size() + 1));
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", file.getName());
            row.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
            row.put("mime_type", mime);
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("datetaken", file.lastModified());
            row.put("_size", file.length());
            row.put("width", (long) options.outWidth);
            row.put("height", (long) options.outHeight);
            row.put("orientation", 0L);
            row.put("bucket_id", (long) parent.toLowerCase(Locale.ROOT).hashCode());
            row.put("bucket_display_name", file.getParentFile().getName());
            rows.add(row);
        }
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".webp")) return "image/webp";
        return null;
    }

    /** "col [ASC|DESC], ..." */
    private static void sort(List<Map<String, Object>> rows, String sortOrder) {
        if (sortOrder == null || sortOrder.trim().isEmpty()) return;
        Comparator<Map<String, Object>> order = null;
        for (String part : sortOrder.split(",")) {
            String[] words = part.trim().split("\\s+");
            final String column = words[0];
            Comparator<Map<String, Object>> one = new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return compareValues(a.get(column), b.get(column));
                }
            };
            if (words.length > 1 && words[1].equalsIgnoreCase("DESC")) one = Collections.reverseOrder(one);
            order = order == null ? one : order.thenComparing(one);
        }
        Collections.sort(rows, order);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : (a == null ? -1 : 1);
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static boolean truth(Object value) {
        return value instanceof Boolean ? (Boolean) value : value != null;
    }

    /** A small recursive-descent reader of a WHERE clause, evaluated against one row. */
    private static class Condition {
        private final String text;
        private final String[] args;
        private final Map<String, Object> row;
        private int pos, argIndex;

        Condition(String text, String[] args, Map<String, Object> row) {
            this.text = text;
            this.args = args;
            this.row = row;
        }

        Object parseOr() {
            boolean value = truth(parseAnd());
            while (keyword("or")) value = truth(parseAnd()) | value;
            return value;
        }

        private Object parseAnd() {
            boolean value = truth(parseComparison());
            while (keyword("and")) value = truth(parseComparison()) & value;
            return value;
        }

        private Object parseComparison() {
            Object left = parseOperand();
            skip();
            String[] operators = {">=", "<=", "!=", "<>", "=", ">", "<"};
            for (String op : operators) {
                if (text.startsWith(op, pos)) {
                    pos += op.length();
                    return compare(op, left, parseOperand());
                }
            }
            if (keyword("like")) {
                Object pattern = parseOperand();
                if (left == null || pattern == null) return false;
                String regex = "\\Q" + String.valueOf(pattern).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q") + "\\E";
                return String.valueOf(left).toLowerCase(Locale.ROOT).matches(regex.toLowerCase(Locale.ROOT));
            }
            return left;
        }

        private boolean compare(String op, Object left, Object right) {
            if (left == null || right == null) return false;
            if (left instanceof Number || right instanceof Number) {
                left = toNumber(left);
                right = toNumber(right);
            }
            int c = compareValues(left, right);
            switch (op) {
                case ">=": return c >= 0;
                case "<=": return c <= 0;
                case ">": return c > 0;
                case "<": return c < 0;
                case "=": return c == 0;
                default: return c != 0;
            }
        }

        private Object toNumber(Object value) {
            if (value instanceof Number) return value;
            try {
                return Double.parseDouble(String.valueOf(value));
            } catch (NumberFormatException e) {
                return value;
            }
        }

        private Object parseOperand() {
            skip();
            char c = text.charAt(pos);
            if (c == '(') {
                pos++;
                Object value = parseOr();
                skip();
                pos++; // ')'
                return value;
            }
            if (c == '\'') {
                StringBuilder sb = new StringBuilder();
                pos++;
                while (pos < text.length()) {
                    char ch = text.charAt(pos++);
                    if (ch == '\'') {
                        if (pos < text.length() && text.charAt(pos) == '\'') {
                            sb.append('\'');
                            pos++;
                        } else {
                            break;
                        }
                    } else {
                        sb.append(ch);
                    }
                }
                return sb.toString();
            }
            if (c == '?') {
                pos++;
                return args[argIndex++];
            }
            int start = pos;
            while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos))
                    || text.charAt(pos) == '_' || text.charAt(pos) == '.' || text.charAt(pos) == '-')) {
                pos++;
            }
            String word = text.substring(start, pos);
            if (!word.isEmpty() && (Character.isDigit(word.charAt(0)) || word.charAt(0) == '-')) {
                return Double.parseDouble(word);
            }
            return row.get(word);
        }

        private boolean keyword(String word) {
            skip();
            int end = pos + word.length();
            if (text.regionMatches(true, pos, word, 0, word.length())
                    && (end >= text.length() || !Character.isLetterOrDigit(text.charAt(end)))) {
                pos = end;
                return true;
            }
            return false;
        }

        private void skip() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        }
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
