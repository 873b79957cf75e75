/*
 * Stores a cash-flow app's data in one SQLite file. The tables hold recurring cash entries in
 * tbl_usercashdetail, per-date balance rows in tbl_details, quotes, a single-row goal table and a
 * password table. Most text fields go through Crypto.armorEncrypt before writing and
 * Crypto.armorDecrypt after reading, while dates, goal values and images stay plain. Connections
 * come from the nested DatabaseHelper and are kept in static fields, so all instances share the
 * last one opened. Write methods wrap themselves in open() and close(), while most readers fetch a
 * writable database directly and close it after reading rows.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.model.BalanceModel;
import com.model.CheckModel;
import com.model.Menu_listmodel;
import com.model.Model;
import com.model.NewdetailsModel;
import com.model.WeekModel;
import com.share.Share;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Methods catch nearly every exception and print or ignore it. Most failures therefore reach
 * callers as empty strings, zero defaults, null or shortened lists rather than as thrown errors.
 */
public class DBAdapter {
    /**
     * Static, so each new DBAdapter replaces the helper that every existing instance uses; open()
     * and close() act on whichever helper was made last.
     */
    private static DatabaseHelper DBHelper;
    private static final String DATABASE_NAME = "CashFlow.sql";


    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on the next open,
     * which here only runs the empty onCreate.
     */
    private static final int DATABASE_VERSION = 25;
    private static final String ITEM_NAME = "item_name";
    private static final String TABLE_NAME = "tbl_usercashdetail";
    private static String TAG = DBAdapter.class.getSimpleName();
    /**
     * Shared by all methods and instances, and overwritten by each open() or direct
     * getWritableDatabase call. getDatabasePath reads it, so a connection must have been opened at
     * least once before that call.
     */
    private static SQLiteDatabase db;
    private final Context context;
    /**
     * Reused list that Get_MenulistData clears and refills, so a list returned by an earlier call
     * changes on the next one.
     */
    private final ArrayList<Menu_listmodel> Menu_list = new ArrayList<>();
    /**
     * Reused across calls. getnewdetailsdata clears it before refilling, so callers holding the
     * returned list see it change on the next call.
     */
    private final ArrayList<NewdetailsModel> newdetail_list = new ArrayList<>();

    /**
     * Each construction builds a fresh helper and stores it in the static DBHelper, so the adapter
     * made most recently decides which Context backs the connection for all of them.
     */
    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Returns this so calls can be chained; the first getWritableDatabase call on a helper opens
     * the file and runs the helper's create or upgrade step if needed.
     */
    public DBAdapter open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper's connection; each write method calls open() itself, so it does not rely
     * on an earlier connection staying open.
     */
    public void close() {
        DBHelper.close();
    }

    /**
     * The file of the last opened connection, where importdatabase copies the asset database.
     */
    public static String getDatabasePath() {
        return db.getPath();
    }

    //---Add a Quote into the database---
    public void insert_quote_data(String item_name, String description) {
        // Every insert opens its own connection and closes it afterwards, so it can be called
        // without a prior open().
        open();

        ContentValues values = new ContentValues();
        // Both fields are encrypted before the insert, and the insert sits in the same try. If
        // encryption throws, the insert is skipped and nothing is written.
        try {
            values.put(ITEM_NAME, Crypto.armorEncrypt(item_name));
            values.put("description", Crypto.armorEncrypt(description));
            db.insert("tbl_userquotes", null, values);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        close();
    }

    //---Add a cash entry into the database---
    public void insert_data(String item_name, String amount, String type, String frequency, String first_due_date, String description) {
        open();

        ContentValues values = new ContentValues();
        try {
            values.put(ITEM_NAME, Crypto.armorEncrypt(item_name));
            values.put("amount", Crypto.armorEncrypt(amount));
            values.put("type", Crypto.armorEncrypt(type));
            values.put("frequency", Crypto.armorEncrypt(frequency));
            // first_due_date is the one field stored as plain text, which lets Get_MenulistData
            // sort the entries by it in SQL.
            values.put("first_due_date", first_due_date);
            values.put("description", Crypto.armorEncrypt(description));
            db.insert(TABLE_NAME, null, values);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        close();

    }

    public void insert_detailsdata2(String date, int balance, int change, String event) {
        open();

        ContentValues values = new ContentValues();
        try {
            // date is kept plain so tbl_details can be filtered with date=? and date between ? AND
            // ?. Those are text comparisons, so dates must be written in a fixed-width form whose
            // text order matches calendar order.
            values.put("date", date);
            // balance and change are stored as encrypted decimal text, and readers decrypt them
            // and parse them back with Integer.parseInt. For example, 1500 goes in as the text
            // 1500 and comes back as the int 1500.
            values.put("balance", Crypto.armorEncrypt(String.valueOf(balance)));
            values.put("change", Crypto.armorEncrypt(String.valueOf(change)));
            values.put("event", Crypto.armorEncrypt(event));

            db.insert("tbl_details", null, values);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        close();
    }


    //---get a row from a table by item name---
    public Cursor select_id(String tablename, String item_name) {
        open();
        Cursor sc = null;
        try {
            // The name is replaced by its encrypted form so it can be compared with the encrypted
            // item_name column. A match relies on Crypto.armorEncrypt giving the same text each
            // time for the same input.
            item_name = Crypto.armorEncrypt(item_name);
            // tablename is joined into the SQL text, so it must name a table that has an item_name
            // column.
            sc = db.rawQuery("select * FROM " + tablename + " where item_name=?", new String[]{item_name});
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        // sc stays null when encryption threw, and the caller then receives null instead of a
        // cursor.
        if (sc != null) {
            sc.moveToFirst();
        }
        close();
        return sc;
    }

    /**
     * Sets Share.s_checkflag to true only when tbl_usercashdetail has no rows; this method never
     * sets it back to false.
     */
    public void check_table() {
        try {
            String selectQuery = "SELECT * FROM tbl_usercashdetail";
            db = DBHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // A query error lands in the empty catch and leaves the flag as it was.
            if (cursor == null || cursor.getCount() <= 0) {
                Share.s_checkflag = true;
                Log.e(TAG, "s_checkflag db==" + Share.s_checkflag);
            }
            cursor.close();
        } catch (Exception ignored) {

        }
    }

    /**
     * Builds one Menu_listmodel per cash entry, newest first_due_date first, decrypting every
     * column except id and first_due_date.
     */
    public ArrayList<Menu_listmodel> Get_MenulistData() {
        try {
            Menu_list.clear();
            String selectQuery = "SELECT * FROM tbl_usercashdetail ORDER BY first_due_date DESC";
            db = DBHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Menu_listmodel menulistdata = new Menu_listmodel();
                    try {
                        // Columns are read by position, in the order id, item_name, amount, type,
                        // frequency, first_due_date, description. Any change to the table's column
                        // order must be matched here.
                        menulistdata.setId(cursor.getInt(0));
                        menulistdata.setItem_name(Crypto.armorDecrypt(cursor.getString(1)));
                        menulistdata.setAmount(Crypto.armorDecrypt(cursor.getString(2)));
                        menulistdata.setType(Crypto.armorDecrypt(cursor.getString(3)));
                        menulistdata.setFrequency(Crypto.armorDecrypt(cursor.getString(4)));
                        menulistdata.setFirst_due_date(cursor.getString(5));
                        menulistdata.setDescription(Crypto.armorDecrypt(cursor.getString(6)));
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                    } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                    }

                    Menu_list.add(menulistdata);
                } while (cursor.moveToNext());
                cursor.close();
                // The database is closed only when rows were found; the empty path closes just the
                // cursor.
                db.close();
                return Menu_list;
            }
            cursor.close();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return Menu_list;
    }

    /**
     * Reads Goal_Amount from the first row of tbl_goal. On an empty table, moveToFirst fails and
     * getString throws inside the inner try, so the result stays an empty string.
     */
    public String getGoalAmount() {
        String amount = "";
        try {
            db = DBHelper.getWritableDatabase();
            Cursor c = db.rawQuery("SELECT Goal_Amount FROM tbl_goal LIMIT 0,1", null);
            if (c == null) {
                amount = "";
            } else {
                c.moveToFirst();
                try {
                    amount = c.getString(c.getColumnIndex("Goal_Amount"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.close();
            }
            db.close();
        } catch (Exception ignored) {

        }
        return amount;
    }

    public void updateGoalAmount(String amount) {
        open();

        ContentValues values = new ContentValues();
        try {
            values.put("Goal_Amount", amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null where clause updates every row of tbl_goal, which the getters read as one
        // settings row through LIMIT 0,1. On an empty table nothing is written.
        db.update("tbl_goal", values, null, null);
        close();
    }

    /**
     * Same pattern as getGoalAmount, applied to Goal_Date, with an empty string as the default.
     */
    public String getGoalDate() {
        String date = "";
        try {
            db = DBHelper.getWritableDatabase();
            Cursor c = db.rawQuery("SELECT Goal_Date FROM tbl_goal LIMIT 0,1", null);
            if (c == null) {
                date = "";
            } else {
                c.moveToFirst();
                try {
                    date = c.getString(c.getColumnIndex("Goal_Date"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.close();
            }
            db.close();
        } catch (Exception ignored) {

        }
        return date;
    }

    public void updateGoalDate(String date) {
        open();

        ContentValues values = new ContentValues();
        try {
            values.put("Goal_Date", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.update("tbl_goal", values, null, null);
        close();
    }

    /**
     * Returns the stored x_percent text, or 0 when no row exists or the read throws.
     */
    public String getXpercent() {
        String percent = "0";
        try {
            db = DBHelper.getWritableDatabase();
            Cursor c = db.rawQuery("SELECT x_percent FROM tbl_goal LIMIT 0,1", null);
            if (c == null) {
                percent = "0";
            } else {
                c.moveToFirst();
                try {
                    percent = c.getString(c.getColumnIndex("x_percent"));
                    // An empty stored value is treated the same as a missing one and becomes 0.
                    if (percent.length() == 0) {
                        percent = "0";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.close();
            }
            db.close();
        } catch (Exception ignored) {

        }
        return percent;
    }

    /**
     * Only the exact text 1 counts as on; 0, an empty value or a missing row all give false.
     */
    public boolean getDaily_Switch() {
        String flag = "0";
        try {
            db = DBHelper.getWritableDatabase();
            Cursor c = db.rawQuery("SELECT daily_switch FROM tbl_goal LIMIT 0,1", null);
            if (c == null) {
                flag = "0";
            } else {
                c.moveToFirst();
                try {
                    flag = c.getString(c.getColumnIndex("daily_switch"));
                    if (flag.length() == 0) {
                        flag = "0";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.close();
            }
            db.close();
        } catch (Exception ignored) {

        }

        return flag.equals("1");

    }

    /**
     * Writes the text 1 or 0, the two values getDaily_Switch tells apart.
     */
    public void updateDaily_Switch(boolean on) {
        String flag = "0";
        if (on) {
            flag = "1";
        }
        open();

        ContentValues values = new ContentValues();
        try {
            values.put("daily_switch", flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.update("tbl_goal", values, null, null);
        close();
    }

    /**
     * Returns starting_date in milliseconds, as written by updateStarting_Date. An empty value or
     * missing row gives 0. getRandomQuote counts whole days from this value.
     */
    public long getStarting_Date() {
        String value = "0";
        try {
            db = DBHelper.getWritableDatabase();
            Cursor c = db.rawQuery("SELECT starting_date FROM tbl_goal LIMIT 0,1", null);
            if (c == null) {
                value = "0";
            } else {
                c.moveToFirst();
                try {
                    value = c.getString(c.getColumnIndex("starting_date"));
                    if (value.length() == 0) {
                        value = "0";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.close();
            }
            db.close();
        } catch (Exception ignored) {

        }
        return Long.parseLong(value);
    }

    public void updateStarting_Date(long millis) {
        // Stored as decimal text so getStarting_Date can parse it back with Long.parseLong.
        String value = String.valueOf(millis);
        open();

        ContentValues values = new ContentValues();
        try {
            values.put("starting_date", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.update("tbl_goal", values, null, null);
        close();
    }

    public void updateXpercent(String percent) {
        open();

        ContentValues values = new ContentValues();
        try {
            values.put("x_percent", percent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.update("tbl_goal", values, null, null);
        close();
    }

    /**
     * Same reading and defaulting as getXpercent, applied to y_percent.
     */
    public String getYpercent() {
        String percent = "0";
        try {
            db = DBHelper.getWritableDatabase();
            Cursor c = db.rawQuery("SELECT y_percent FROM tbl_goal LIMIT 0,1", null);
            if (c == null) {
                percent = "0";
            } else {
                c.moveToFirst();
                try {
                    percent = c.getString(c.getColumnIndex("y_percent"));
                    if (percent.length() == 0) {
                        percent = "0";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.close();
            }
            db.close();
        } catch (Exception ignored) {

        }
        return percent;
    }

    public void updateYpercent(String percent) {
        open();

        ContentValues values = new ContentValues();
        try {
            values.put("y_percent", percent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.update("tbl_goal", values, null, null);
        close();
    }


    /**
     * Returns the Goal_Image blob from the first row, or null when the table is empty or the read
     * fails; column 0 is the only column selected.
     */
    public byte[] getGoalImage() {
        byte[] image = null;
        try {
            db = DBHelper.getWritableDatabase();
            Cursor c = db.rawQuery("SELECT Goal_Image FROM tbl_goal LIMIT 0,1", null);
            if (c == null) {
                image = null;
            } else {
                c.moveToFirst();
                try {
                    image = c.getBlob(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.close();
            }
            db.close();
        } catch (Exception ignored) {

        }
        return image;
    }

    public void updateGoalImage(byte[] image) {
        open();

        ContentValues values = new ContentValues();
        try {
            // The bytes are stored as a blob without encryption, and getGoalImage reads them back
            // the same way.
            values.put("Goal_Image", image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.update("tbl_goal", values, null, null);
        close();
    }

    /**
     * Picks today's quote by id, where the id is the number of whole days since starting_date plus
     * one. Example: a start 3 days and 5 hours ago gives 277,200,000 ms, which is 3 whole days, so
     * the id is 4. Row 4 is used when tbl_quotes has at least 4 rows.
     */
    public String getRandomQuote() {
        String quote = "";
        long currentday = System.currentTimeMillis();
        long startingday = getStarting_Date();
        long difference = currentday - startingday;
        // Integer division drops the partial day, so the id moves on only after each full 24 hours
        // since starting_date.
        int nPassDay = (int) (difference / (1000 * 60 * 60 * 24));
        nPassDay = nPassDay + 1;
        try {
            db = DBHelper.getWritableDatabase();

            String query = "SELECT description from tbl_quotes";
            // Only the row count of this query is used, to decide whether the day-based id can be
            // kept.
            Cursor c = db.rawQuery(query, null);
            // Past the last stored quote, pick a random one instead
            if (c.getCount() < nPassDay) {
                // Gives an id from 0 to 399. An id with no matching row leaves quote as "",
                // because the read exception is caught.
                nPassDay = ((int) (Math.random() * 100000)) % 400;
            }

            c.close();
            // The chosen row supplies both daily_quotes and description, which are joined with a
            // comma and a space.
            c = db.rawQuery("SELECT * FROM tbl_quotes WHERE id=" + nPassDay, null);
            if (c == null) {
                quote = "";
            } else {
                c.moveToFirst();
                try {
                    String quoteText = c.getString(c.getColumnIndex("daily_quotes"));
                    String quoteDescription = c.getString(c.getColumnIndex("description"));
                    quote = quoteText + ", " + quoteDescription;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.close();
            }
            db.close();
        } catch (Exception ignored) {

        }
        // When the daily switch is off, any quote found above is replaced by a fixed loading text.
        if (!getDaily_Switch())
            quote = "Loading(Preapring Graphic...)";
        return quote;
    }

    /**
     * Reads and decrypts amount from the first row of tbl_pwd. An empty table or a failed
     * decryption leaves an empty string.
     */
    public String getAmount() {
        String amount = "";
        try {
            db = DBHelper.getWritableDatabase();
            Cursor c = db.rawQuery("SELECT amount FROM tbl_pwd", null);
            if (c == null) {
                amount = "";
            } else {
                c.moveToFirst();
                try {
                    amount = Crypto.armorDecrypt(c.getString(c.getColumnIndex("amount")));

                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                }
                c.close();
            }
            db.close();
        } catch (Exception ignored) {

        }
        return amount;
    }

    /**
     * Same as getAmount, applied to the Pwd column of tbl_pwd.
     */
    public String getPwd() {
        String pwd = "";
        try {
            db = DBHelper.getWritableDatabase();
            Cursor c = db.rawQuery("SELECT Pwd FROM tbl_pwd", null);
            if (c == null) {
                pwd = "";
            } else {
                c.moveToFirst();
                try {
                    pwd = Crypto.armorDecrypt(c.getString(c.getColumnIndex("Pwd")));

                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                }
                c.close();
            }
            db.close();
        } catch (Exception ignored) {

        }
        return pwd;
    }


    public void updateAmount(String amount) {
        open();

        ContentValues values = new ContentValues();
        try {
            values.put("amount", Crypto.armorEncrypt(amount));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        // Like the tbl_goal setters, the null where clause rewrites every row of tbl_pwd.
        db.update("tbl_pwd", values, null, null);
        close();
    }

    public void updatePwd(String pwd) {
        open();

        ContentValues values = new ContentValues();
        try {
            values.put("Pwd", Crypto.armorEncrypt(pwd));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        db.update("tbl_pwd", values, null, null);
        close();
    }


    /**
     * Returns the decrypted name of the first entry whose encrypted item_name matches, or an empty
     * string when none does. In that case, reading from the empty cursor throws into the ignored
     * catch.
     */
    public String Exist(String ex_itemname) {
        String itemname = "";
        Cursor c = null;
        try {

            db = DBHelper.getWritableDatabase();

            c = db.query("tbl_usercashdetail", null, "item_name=?", new String[]{Crypto.armorEncrypt(ex_itemname)}, null, null, null);

            if (c != null) {
                c.moveToFirst();
                itemname = Crypto.armorDecrypt(c.getString(c.getColumnIndex(ITEM_NAME)));
            }
        } catch (Exception ignored) {

        }
        if (c != null)
            c.close();
        return itemname;
    }

    /**
     * Collects the decrypted type of every cash entry in table order. A failure partway ends the
     * loop and returns the types read so far.
     */
    public ArrayList<String> check_typeincome() {

        ArrayList<String> checktype = new ArrayList<>();
        try {
            String selectQuery = "SELECT type FROM " + TABLE_NAME;
            db = DBHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    checktype.add(Crypto.armorDecrypt(cursor.getString(cursor.getColumnIndex("type"))));
                } while (cursor.moveToNext());
                cursor.close();
                db.close();
            }
        } catch (Exception ignored) {
        }
        return checktype;
    }

    /**
     * Works like check_typeincome, but each element pairs an entry's decrypted frequency with its
     * type.
     */
    public ArrayList<CheckModel> check_typeexpense() {

        ArrayList<CheckModel> checktypeexpense = new ArrayList<>();
        try {
            String selectQuery = "SELECT frequency,type FROM " + TABLE_NAME;
            db = DBHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    CheckModel checkModel = new CheckModel();
                    checkModel.setFrequency(Crypto.armorDecrypt(cursor.getString(cursor.getColumnIndex("frequency"))));
                    checkModel.setType(Crypto.armorDecrypt(cursor.getString(cursor.getColumnIndex("type"))));
                    checktypeexpense.add(checkModel);
                    Log.e("TAG", "====checktypeexpense====" + checktypeexpense);
                } while (cursor.moveToNext());
                cursor.close();
                db.close();
            }
        } catch (Exception ignored) {
        }
        return checktypeexpense;
    }


    /**
     * tablename is joined into the statement text, so it must name a table that has an id column.
     */
    public Cursor delete_Menulist(String tablename, int id) {
        open();

        Cursor mCursor = db.rawQuery("delete FROM " + tablename + " where id=" + "'" + id + "'", null);
        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.moveToFirst();
        }
        mCursor.close();
        close();
        return mCursor;
    }

    // ---updates a menu list entry---
    public void update_menulist(String tablename, int id, String item_name, String amount, String type, String frequency, String first_due_date, String description) {
        open();

        ContentValues values = new ContentValues();
        try {
            values.put(ITEM_NAME, Crypto.armorEncrypt(item_name));
            values.put("amount", Crypto.armorEncrypt(amount));
            values.put("type", Crypto.armorEncrypt(type));
            values.put("frequency", Crypto.armorEncrypt(frequency));
            values.put("first_due_date", first_due_date);
            values.put("description", Crypto.armorEncrypt(description));
        } catch (Exception ignored) {
        }
        // Rewrites all six fields of the row with this id, encrypting the same fields insert_data
        // encrypts, so Get_MenulistData can still read the row.
        db.update(tablename, values, "id=" + id, null);
        close();
    }


    /**
     * Maps each tbl_details row to a BalanceModel: the stored balance goes into income and change
     * goes into expense, while balance is set to 0.
     */
    public ArrayList<BalanceModel> Get_Summarynew() {
        ArrayList<BalanceModel> weekday_changelist = new ArrayList<>();
        try {
            weekday_changelist.clear();
            String selectQuery = "SELECT * FROM tbl_details";
            db = DBHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            Log.e("TAG", "====Total_balance====" + selectQuery);
            if (cursor.moveToFirst()) {
                do {
                    BalanceModel balanceModel = new BalanceModel();

                    balanceModel.setFirst_due_date(cursor.getString(cursor.getColumnIndex("date")));
                    // A row that fails to decrypt or to parse as an int ends the loop through the
                    // ignored catch, so the list holds only the rows before it.
                    balanceModel.setIncome(Integer.parseInt(Crypto.armorDecrypt(cursor.getString(cursor.getColumnIndex("balance")))));
                    balanceModel.setExpense(Integer.parseInt(Crypto.armorDecrypt(cursor.getString(cursor.getColumnIndex("change")))));
                    balanceModel.setBalance(0);
                    weekday_changelist.add(balanceModel);
                } while (cursor.moveToNext());
                cursor.close();
                db.close();
            }
        } catch (Exception ignored) {
        }
        return weekday_changelist;
    }

    /**
     * Returns every decrypted balance stored under exactly this date string, in table order.
     */
    public ArrayList<Integer> getgraphdatanew(String date) {
        ArrayList<Integer> graphbalance_list = new ArrayList<>();
        try {
            String selectGraphQuery = "SELECT balance FROM tbl_details WHERE " + "date=?";
            db = DBHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectGraphQuery, new String[]{date});
            if (cursor.moveToFirst()) {
                do {
                    int balance = Integer.parseInt(Crypto.armorDecrypt(cursor.getString(cursor.getColumnIndex("balance"))));
                    graphbalance_list.add(balance);
                } while (cursor.moveToNext());
                cursor.close();
                db.close();
            } else
                cursor.close();
        } catch (Exception ignored) {
        }
        return graphbalance_list;
    }

    /**
     * BETWEEN includes both ends, so rows dated date and date2 are also returned.
     */
    public List<WeekModel> weekday_newchange(String date, String date2) {
        List<WeekModel> week_list = new ArrayList<>();
        try {
            String weekquery = "SELECT * FROM tbl_details WHERE " + "date between ? AND ?";
            db = DBHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(weekquery, new String[]{date, date2});
            if (cursor.moveToFirst()) {
                do {
                    WeekModel weekModel = new WeekModel();
                    weekModel.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    weekModel.setChange(Integer.parseInt(Crypto.armorDecrypt(cursor.getString(cursor.getColumnIndex("change")))));
                    week_list.add(weekModel);
                } while (cursor.moveToNext());
                cursor.close();
                Log.e(TAG, "change:" + week_list);
            }
        } catch (Exception ignored) {
        }
        return week_list;
    }

    /**
     * Removes every row of tbl_details and leaves the connection open.
     */
    public void truncteTable() {
        db = DBHelper.getWritableDatabase();
        db.delete("tbl_details", null, null);
    }

    /**
     * Finds cash entries whose item_name equals the given event name, comparing in encrypted form
     * as select_id does.
     */
    public List<Model> getdatedetails(String s_event) {

        List<Model> datedetails_list = new ArrayList<>();
        try {
            String selectEZ = "SELECT item_name,amount,type,frequency,description FROM tbl_usercashdetail WHERE item_name=?";
            db = DBHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectEZ, new String[]{Crypto.armorEncrypt(s_event)});
            if (cursor.moveToFirst()) {
                do {
                    Model datedetailsmodel = new Model();

                    datedetailsmodel.setItem_name(Crypto.armorDecrypt(cursor.getString(cursor.getColumnIndex("item_name"))));
                    datedetailsmodel.setAmount(Crypto.armorDecrypt(cursor.getString(cursor.getColumnIndex("amount"))));
                    datedetailsmodel.setDescription(Crypto.armorDecrypt(cursor.getString(cursor.getColumnIndex("description"))));
                    datedetailsmodel.setFrequency(Crypto.armorDecrypt(cursor.getString(cursor.getColumnIndex("frequency"))));
                    datedetailsmodel.setType(Crypto.armorDecrypt(cursor.getString(cursor.getColumnIndex("type"))));
                    datedetails_list.add(datedetailsmodel);
                    Log.e("TAG", "datedetails_list" + datedetails_list);
                } while (cursor.moveToNext());
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datedetails_list;
    }

    /**
     * Returns its result through Share instead of a return value. After the loop, Share.s_change
     * and Share.s_db_date hold the last matching row; no match leaves them unchanged.
     */
    public void getcurrentydatechange(String s_txtDate) {
        try {
            String selectQuery = "SELECT change,date FROM tbl_details WHERE " + "date=?";
            Log.e("TAG", "====query====" + selectQuery);
            db = DBHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{s_txtDate});
            if (cursor.moveToFirst()) {
                do {

                    int s_ddchange = Integer.parseInt(Crypto.armorDecrypt(cursor.getString(cursor.getColumnIndex("change"))));
                    String s_dbdate = cursor.getString(cursor.getColumnIndex("date"));
                    Share.s_change = s_ddchange;
                    Share.s_db_date = s_dbdate;
                    // This log reads the stored change text directly as an int, not the decrypted
                    // value held in s_change.
                    Log.e(TAG, "change db" + cursor.getInt(cursor.getColumnIndex("change")));
                    Log.e(TAG, "change dbv" + Share.s_change);
                } while (cursor.moveToNext());
                cursor.close();
                db.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills the shared newdetail_list with every tbl_details row decrypted. After a failure
     * partway, the rows read so far remain in the list.
     */
    public ArrayList<NewdetailsModel> getnewdetailsdata() {
        try {
            newdetail_list.clear();
            String selectnewdetails = "SELECT * FROM tbl_details";
            Log.e("TAG", "====query====" + selectnewdetails);
            db = DBHelper.getWritableDatabase();
            Cursor c = db.rawQuery(selectnewdetails, null);
            if (c.moveToFirst()) {
                do {
                    NewdetailsModel newdetailsModel = new NewdetailsModel();

                    newdetailsModel.setDate(c.getString(c.getColumnIndex("date")));
                    newdetailsModel.setBalance(Integer.parseInt(Crypto.armorDecrypt(c.getString(c.getColumnIndex("balance")))));
                    newdetailsModel.setChange(Integer.parseInt(Crypto.armorDecrypt(c.getString(c.getColumnIndex("change")))));
                    newdetailsModel.setEvent(Crypto.armorDecrypt(c.getString(c.getColumnIndex("event"))));
                    newdetail_list.add(newdetailsModel);
                } while (c.moveToNext());
                c.close();
                db.close();
                return newdetail_list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newdetail_list;
    }

    /**
     * Opens CashFlow.sql at DATABASE_VERSION but creates no tables, so the schema must already be
     * present in the file when it is first opened.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Left empty, so a file with no tables stays without tables.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        /**
         * Only runs the empty onCreate, so a version change alters no schema and keeps the
         * existing rows.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            onCreate(db);
        }
    }
}
