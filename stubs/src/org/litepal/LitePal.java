// Stand-in for LitePal 1.x (org.litepal): opens the app's SQLite database named in assets/litepal.xml and creates a table for each class listed there.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    /** The database, opened on first use, with a table for every mapped class. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            String dbName = "litepal";
            List<String> classNames = new ArrayList<>();
            try {
                InputStream in = context.getAssets().open("litepal.xml");
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(in, "UTF-8");
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                        if (event != XmlPullParser.START_TAG) continue;
                        if ("dbname".equals(parser.getName())) {
                            dbName = parser.getAttributeValue(null, "value");
                        } else if ("mapping".equals(parser.getName())) {
                            classNames.add(parser.getAttributeValue(null, "class"));
                        }
                    }
                } finally {
                    in.close();
                }
                SQLiteDatabase db = context.openOrCreateDatabase(dbName + ".db", Context.MODE_PRIVATE, null);
                for (String className : classNames) {
                    // LitePal reads the version tag of litepal.xml and upgrades existing tables to
                    // match it. This stub ignores that tag, and CREATE TABLE IF NOT EXISTS leaves
                    // an existing table unchanged, so a field added to a model class later gets no
                    // column.
                    db.execSQL(DataSupport.createTableSql(Class.forName(className)));
                }
                database = db;
            } catch (Exception e) {
                throw new RuntimeException("LitePal: cannot open the database from assets/litepal.xml", e);
            }
        }
        return database;
    }
}
