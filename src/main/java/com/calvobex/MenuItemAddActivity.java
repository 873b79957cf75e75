/*
 * Provides the screen for adding one income or expense item, with a name, amount, type, frequency,
 * first due date and description, and storing it through DBAdapter. onCreate counts the existing
 * items per type and frequency and sets the item limits from the "Buy" preference tier. The header
 * save button reads every field, then runs isvalidate, CheckAddData and the duplicate-name check
 * in that order, and only then asks for confirmation in setclicked. A confirmed add goes through
 * insertdata, which writes the row and closes the screen. Almost every user interaction also calls
 * the Share timer updates.
 */
package com.calvobex;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DBAdapter;
import com.model.CheckModel;
import com.share.Share;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MenuItemAddActivity extends TimerActivity implements View.OnClickListener {

    static final int DATE_DIALOG_ID = 100;
    DBAdapter db;
    private Context ctx;
    private EditText et_addedit_itemname, et_addedit_itemamount, et_addedit_itemdescription;
    private TextView tv_addedit_itrmtype, tv_addedit_frequency, tv_addedit_itemfirstduedate;
    private String selected = "", itemname, amount, type, frequency, firstduedate, description, date;
    private String[] type_list = new String[]{"Expense", "Income"};
    private String[] frequency_list_free = new String[]{"Weekly", "Monthly", "Yearly"};
    private String[] frequency_list_paid = new String[]{"Weekly", "Fortnightly", "Monthly", "Quarterly", "Yearly"};
    /**
     * Counts of stored items: expenses are split by frequency and income is one total. getdbdata
     * fills them once per screen creation, and CheckAddData compares them with the max_ limits.
     */
    private int week_count = 0, month_count = 0, fortnightly_count = 0, quarterly_count = 0, yearly_count = 0, income_count = 0;
    /**
     * Both limits stay 0 unless "Buy" is 1, 2 or 3. With 0, CheckAddData refuses every income and
     * every expense, because no count can be below 0.
     */
    private int max_income_count = 0, max_expense_count = 0;
    /**
     * The date last picked, or today's date, so that reopening the date picker starts from it.
     */
    private int mYear, mMonth, mDay;
    private Calendar cal;
    private SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_add_item);

        ctx = this;
        db = new DBAdapter(ctx);
        // The counts must be loaded before any save click can reach CheckAddData. initComponents
        // only installs the save handler, which reads the views when clicked, so the views can be
        // found after it. setListner needs the views that setRefferences looks up.
        getdbdata();
        initComponents();
        setRefferences();
        setListner();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Item limits depend on the purchased tier
        int Inapp = prefs.getInt("Buy", 1);
        if (Inapp == 1) {
            max_income_count = 1;
            max_expense_count = 3;
        } else if (Inapp == 2) {
            max_income_count = 2;
            max_expense_count = 10;
        } else if (Inapp == 3) {
            max_income_count = 10000000;
            max_expense_count = 10000000;
        }
    }

    private void setRefferences() {
        et_addedit_itemname = (EditText) findViewById(R.id.et_addedit_itemname);
        et_addedit_itemamount = (EditText) findViewById(R.id.et_addedit_itemamount);
        et_addedit_itemdescription = (EditText) findViewById(R.id.et_addedit_itemdescription);

        tv_addedit_itrmtype = (TextView) findViewById(R.id.tv_addedit_itrmtype);
        tv_addedit_frequency = (TextView) findViewById(R.id.tv_addedit_frequency);
        tv_addedit_itemfirstduedate = (TextView) findViewById(R.id.tv_date);
        // Today's date seeds mDay, mMonth and mYear, so the first date picker opens on today.
        // mMonth is zero-based, as Calendar returns it.
        cal = Calendar.getInstance();
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        mMonth = cal.get(Calendar.MONTH);
        mYear = cal.get(Calendar.YEAR);

        et_addedit_itemname.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Share.updatePwdTime();
                Share.updateProtectTime();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Share.updatePwdTime();
                Share.updateProtectTime();

            }

            // Each edit of the name overwrites the description with the whole name, so the
            // description tracks the name until the user edits the description afterwards.
            public void afterTextChanged(Editable s) {
                Share.updatePwdTime();
                Share.updateProtectTime();
                et_addedit_itemdescription.setText(et_addedit_itemname.getText().toString());
            }
        });

    }

    private void setListner() {

        tv_addedit_itrmtype.setOnClickListener(this);
        tv_addedit_frequency.setOnClickListener(this);
        tv_addedit_itemfirstduedate.setOnClickListener(this);
    }

    private void initComponents() {
        TextView tv_headertitle = (TextView) findViewById(R.id.tv_headertitle);
        tv_headertitle.setText("Add Item");

        final TextView tv_l_headertext = (TextView) findViewById(R.id.tv_l_headertext);
        tv_l_headertext.setVisibility(View.VISIBLE);
        tv_l_headertext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_header_back, 0, 0, 0);

        final TextView tv_r_headetext = (TextView) findViewById(R.id.tv_r_headetext);
        tv_r_headetext.setVisibility(View.VISIBLE);
        tv_r_headetext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_details_header_save, 0);

        tv_l_headertext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share.updatePwdTime();
                Share.updateProtectTime();
                onBackPressed();
            }
        });

        // Runs the save path. Values are read and trimmed into fields first, because isvalidate,
        // CheckAddData, checkMaxMoney and insertdata all read those fields, not the views.
        tv_r_headetext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Share.updatePwdTime();
                Share.updateProtectTime();

                itemname = et_addedit_itemname.getText().toString().trim();
                amount = et_addedit_itemamount.getText().toString().trim();
                type = tv_addedit_itrmtype.getText().toString().trim();
                frequency = tv_addedit_frequency.getText().toString().trim();
                firstduedate = tv_addedit_itemfirstduedate.getText().toString().trim();
                description = et_addedit_itemdescription.getText().toString().trim();

                if (isvalidate()) {
                    if (CheckAddData()) {
                        // Exist returns a stored name for this item name. The exact,
                        // case-sensitive equals decides whether the name is a duplicate.
                        String store_itemname = db.Exist(itemname);
                        if (itemname.equals(store_itemname)) {

                            CustomDailog.showAlertDialog(MenuItemAddActivity.this, "Message", "Duplicate itemname");
                        } else {
                            try {
                                setclicked();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns false if any field is empty or still shows its placeholder text. The else-if chain
     * then shows an error for only the first failing field, in form order. An amount containing
     * "-" is refused, which blocks negative values. A name and description made only of spaces
     * count as empty, because the values were trimmed.
     */
    protected boolean isvalidate() {
        boolean check = true;
        // This combined test only sets the result. The chain below decides which error the user
        // sees.
        if ("".equalsIgnoreCase(itemname) || "".equalsIgnoreCase(amount) || type.equals("Select Type")
                || frequency.equals("Select Frequency") || firstduedate.equals("Select First Due Date")
                || "".equalsIgnoreCase(description)) {
            check = false;
        }
        if (itemname.isEmpty()) {
            et_addedit_itemname.setError("Enter Title");
            check = false;
        } else if (amount.isEmpty()) {
            et_addedit_itemamount.setError("Enter Amount");
            check = false;
        }   else if (amount.contains("-")) {
            et_addedit_itemamount.setError("Enter Valid Amount");
            check = false;
        } else if (tv_addedit_itrmtype.getText().toString().equals("Select Type")) {
            CustomDailog.showAlertDialog(this, "Error", "Enter Type");
            check = false;
        } else if (frequency.equals("Select Frequency")) {
            CustomDailog.showAlertDialog(this, "Error", "Enter Frequency");
            check = false;
        } else if (firstduedate.equals("Select First Due Date")) {
            CustomDailog.showAlertDialog(this, "Error", "Enter Firstduedate");
            check = false;
        } else if (description.isEmpty()) {
            et_addedit_itemdescription.setError("Enter Description");
            check = false;
        }
        return check;
    }

    /**
     * Limits the yearly total of an income item on tier 1 only. Other tiers always return true.
     * The amount is multiplied by the number of periods in a year and compared with 10 000 000.
     * For example, Monthly 900000 gives 900000 * 12 = 10 800 000, which is refused, and Weekly
     * 190000 gives 9 880 000, which is accepted.
     */
    protected boolean checkMaxMoney() {
        boolean z = true;

        int Inapp = prefs.getInt("Buy", 1);
        if (Inapp == 1) {
            try {
                if (frequency.equals("Monthly")) {
                    // Yearly totals are computed as long so large amounts cannot wrap around.
                    if ((Integer.parseInt(amount)) * 12L > 10000000) {
                        z = false;
                    }
                } else if (frequency.equals("Weekly")) {
                    if ((Integer.parseInt(amount)) * 52L > 10000000) {
                        z = false;
                    }
                } else if (frequency.equals("Fortnightly")) {
                    if ((Integer.parseInt(amount)) * 26L > 10000000) {
                        z = false;
                    }
                } else if (frequency.equals("Quarterly")) {
                    if ((Integer.parseInt(amount)) * 4L > 10000000) {
                        z = false;
                    }
                } else if (frequency.equals("Yearly")) {
                    // A yearly amount is compared as it is. Any value that parses as an int passes
                    // the *1 step without overflow.
                    if ((Integer.parseInt(amount)) * 1 > 10000000) {
                        z = false;
                    }
                }
            } catch (NumberFormatException e) {
                // An amount that is not a whole number within the int range is refused.
                z = false;
            }
        }

        return z;
    }

    /**
     * Shows a confirmation dialog. Only the OK button inserts the item, and Cancel just closes the
     * dialog, leaving the form filled in. The declared ParseException is never thrown here,
     * because insertdata catches its own.
     */
    protected void setclicked() throws ParseException {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);

        builder.setTitle("Message");

        builder.setMessage("Are you sure to Add");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Share.updatePwdTime();
                Share.updateProtectTime();
                insertdata();

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Share.updatePwdTime();
                Share.updateProtectTime();
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Income is limited by the total number of income items, and only then by checkMaxMoney.
     * Expenses are limited per frequency and skip the money check. For example, on tier 1 with 3
     * weekly expenses stored, a fourth weekly expense shows the limit message, but a monthly one
     * still passes.
     */
    protected boolean CheckAddData() {

        boolean ret = false;
        if (type.equals("Income")) {
            if (max_income_count > income_count) {
                if (checkMaxMoney()) {
                    ret = true;
                } else {
                    ShowAlert();
                }
            } else {
                ShowAlertforPaid();
            }

        } else {
            // A frequency outside the five names keeps nCount at 0, so it passes whenever the
            // limit is above 0.
            int nCount = 0;
            if (frequency.equals("Weekly")) {
                nCount = week_count;
            } else if (frequency.equals("Fortnightly")) {
                nCount = fortnightly_count;
            } else if (frequency.equals("Monthly")) {
                nCount = month_count;
            } else if (frequency.equals("Quarterly")) {
                nCount = quarterly_count;
            } else if (frequency.equals("Yearly")) {
                nCount = yearly_count;
            }

            if (nCount < max_expense_count) {
                ret = true;
            } else {
                ShowAlertforPaid();
            }
        }
        return ret;
    }

    /**
     * The picker writes dates such as "2024-3-05". SimpleDateFormat parses the one-digit month
     * anyway, and formatting again gives "2024-03-05", so the stored date always has the
     * yyyy-MM-dd form.
     */
    @SuppressLint("SimpleDateFormat")
    private void insertdata() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date inputDate = null;
        try {
            inputDate = sdf.parse(firstduedate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        date = sdf.format(inputDate);

        // The flag in Share is set before the insert, whatever the insert's outcome.
        Share.s_entryflag = true;
        db.insert_data(itemname, amount, type, frequency, date, description);
        // The item is looked up again by name, and a non-null cursor is taken as proof that the
        // insert worked. The cursor is closed at once, because only its presence matters.
        Cursor cursordata = db.select_id("tbl_usercashdetail", itemname);
        if (cursordata != null) {
            cursordata.close();
            et_addedit_itemamount.setText("");
            et_addedit_itemdescription.setText("");
            et_addedit_itemname.setText("");
            tv_addedit_frequency.setText("");
            tv_addedit_itemfirstduedate.setText("");
            tv_addedit_itrmtype.setText("");
            // The prefs field now points to the preference file named "Income", which is cleared
            // with a synchronous commit before the screen finishes.
            prefs = getSharedPreferences("Income", MODE_PRIVATE);
            prefs.edit().clear().commit();
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Problem with inserting data", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The wording depends on the tier. Tier 1 is told about the paid version, and the other tiers
     * are told that their limit is final.
     */
    private void ShowAlertforPaid() {
        int Inapp = prefs.getInt("Buy", 1);
        if (Inapp == 1) {
            CustomDailog.showAlertDialog(this, "Message", "Modelling limit reached, edit existing item or add paid version.");
        } else {
            CustomDailog.showAlertDialog(this, "Message", "Can not add, modelling limit has been reached.");
        }
    }

    private void ShowAlert() {
        CustomDailog.showAlertDialog(this, "Message", "Please Enter Amount less than 10 000 000 a year");
    }

    /**
     * Opens the chooser for the clicked view. Type and frequency use single-choice lists that
     * share the selected field, and the first due date uses a date picker. Here only updatePwdTime
     * is called before the choice. Each dialog button calls both Share updates.
     */
    @Override
    public void onClick(View v) {
        Share.updatePwdTime();
        if (v == tv_addedit_itrmtype) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle("Select Type");
            selected = tv_addedit_itrmtype.getText().toString();
            // If the label holds no list entry, for example "Select Type", index 0 is preselected.
            // selected is set to that entry, so pressing OK without a tap commits "Expense".
            int ind = 0;
            for (int i = 0; i < type_list.length; i++) {
                if (selected.equals(type_list[i])) {
                    ind = i;
                    break;
                }
            }
            selected = type_list[ind];
            builder.setSingleChoiceItems(type_list, ind, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Share.updatePwdTime();
                    Share.updateProtectTime();
                    // A tap only records the pending choice. The label changes only when OK is
                    // pressed, so Cancel keeps the previous value.
                    selected = type_list[which];
                }
            });

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    tv_addedit_itrmtype.setText(selected);
                    tv_addedit_itrmtype.setTextColor(Color.BLACK);
                    Share.updatePwdTime();
                    Share.updateProtectTime();
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Share.updatePwdTime();
                    Share.updateProtectTime();
                    dialog.cancel();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (v == tv_addedit_frequency) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle("Select Frequency");
            selected = tv_addedit_frequency.getText().toString();
            int ind = 0;
            // Tier 1 offers only Weekly, Monthly and Yearly, and any other tier offers all five
            // frequencies. A label value missing from the current list, such as Fortnightly on
            // tier 1, falls back to index 0, Weekly.
            int inApp = prefs.getInt("Buy", 1);
            String[] freList;
            if (inApp == 1) {
                freList = frequency_list_free;
            } else {
                freList = frequency_list_paid;
            }

            for (int i = 0; i < freList.length; i++) {
                if (selected.equals(freList[i])) {
                    ind = i;
                    break;
                }
            }
            selected = freList[ind];

            // A final copy of the list, so that the anonymous listener can index the list that was
            // chosen.
            final String[] ss = freList;
            builder.setSingleChoiceItems(freList, ind, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Share.updatePwdTime();
                    Share.updateProtectTime();
                    selected = ss[which];
                }
            });

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Share.updatePwdTime();
                    Share.updateProtectTime();
                    tv_addedit_frequency.setText(selected);
                    tv_addedit_frequency.setTextColor(Color.BLACK);
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Share.updatePwdTime();
                    Share.updateProtectTime();
                    dialog.cancel();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        } else if (v == tv_addedit_itemfirstduedate) {

            DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Share.updatePwdTime();
                    Share.updateProtectTime();
                    // Only the day is padded to two digits. The month is written as monthOfYear +
                    // 1 without padding, and insertdata normalises it when parsing.
                    String formattedDayOfMonth = dayOfMonth + "";
                    if (dayOfMonth < 10) {
                        formattedDayOfMonth = "0" + dayOfMonth;
                    }
                    tv_addedit_itemfirstduedate.setText(year + "-" + (monthOfYear + 1) + "-" + formattedDayOfMonth);
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                }
            }, mYear, mMonth, mDay);
            dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Share.updatePwdTime();
                    Share.updateProtectTime();
                    // Cancel puts the placeholder back, so isvalidate treats the due date as not
                    // chosen, even if a date was set before.
                    tv_addedit_itemfirstduedate.setText("Select First Due Date");
                    dialog.dismiss();
                }
            });
            // Dates after the current moment cannot be picked, so a first due date is today or
            // earlier.
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            dpd.show();
        }
    }

    /**
     * Rebuilds all six counts from zero over the rows that check_typeexpense returns. Rows whose
     * type is neither "Expense" nor "Income", and expenses with an unknown frequency, are not
     * counted. The counts are loaded only from onCreate and are not changed after an insert,
     * because the screen finishes after a successful insert.
     */
    private void getdbdata() {
        ArrayList<CheckModel> typedatafromdb = db.check_typeexpense();
        week_count = 0;
        month_count = 0;
        fortnightly_count = 0;
        quarterly_count = 0;
        yearly_count = 0;
        income_count = 0;

        for (int i = 0; i < typedatafromdb.size(); i++) {
            if (typedatafromdb.get(i).getType().equals("Expense")) {
                if (typedatafromdb.get(i).getFrequency().equals("Weekly")) {
                    week_count++;
                } else if (typedatafromdb.get(i).getFrequency().equals("Monthly")) {
                    month_count++;
                } else if (typedatafromdb.get(i).getFrequency().equals("Fortnightly")) {
                    fortnightly_count++;
                } else if (typedatafromdb.get(i).getFrequency().equals("Quarterly")) {
                    quarterly_count++;
                } else if (typedatafromdb.get(i).getFrequency().equals("Yearly")) {
                    yearly_count++;
                }

            } else if (typedatafromdb.get(i).getType().equals("Income")) {
                income_count++;
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Share.updatePwdTime();
        Share.updateProtectTime();
    }

}
