/*
 * Edits one stored cash item, the one held in Share.s_menulistmodel, and writes the change back to
 * the tbl_usercashdetail table or deletes it. onCreate tallies the stored items by type and
 * frequency, fills the form from the model and reads the plan level from the "Buy" preference. A
 * save runs, in order: isvalidate for the form, CheckEditData for the plan limits, a
 * duplicate-name check through db.Exist, and a confirm dialog. Only then does updatedata write the
 * row. Type, frequency and first due date are picked in dialogs that share the selected field.
 */
package com.calvobex;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.DBAdapter;
import com.model.CheckModel;
import com.share.Share;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MenuItemEditActivity extends TimerActivity implements View.OnClickListener {
    private EditText et_addedit_itemname, et_addedit_itemamount, et_addedit_itemdescription;
    private TextView tv_addedit_itrmtype, tv_addedit_frequency, tv_addedit_itemfirstduedate;
    DialogInterface dialogue;
    SharedPreferences prefs;
    private ImageView iv_header_save, iv_header_delete;
    private TextView tv_title;
    private LinearLayout ll_back;
    private String itemname, amount, type, frequency, firstduedate, description, date;
    /**
     * Choice lists for the pickers. Plan 1 only offers the three free frequencies; any other plan
     * gets all five.
     */
    private String[] type_list = {"Expense", "Income"}, frequency_list_free = {"Weekly", "Monthly", "Yearly"},
            frequency_list_paid = {"Weekly", "Fortnightly", "Monthly", "Quarterly", "Yearly"};
    private Context ctx;
    /**
     * Holds the pending choice while a type or frequency dialog is open. It is written when a
     * dialog opens and when a row is tapped, and read by that dialog's OK button.
     */
    private String selected = "";
    /**
     * Stored item counts filled by getdbdata. They include the item being edited, which is why
     * CheckEditData skips the count check when the item keeps its type and frequency. The date
     * parts seed the date picker.
     */
    private int mDay, mMonth, mYear, week_count = 0, month_count = 0, fortnightly_count = 0, quarterly_count = 0, yearly_count = 0, income_count = 0;
    static final int DATE_DIALOG_ID = 100;
    private Calendar cal;
    DBAdapter db = new DBAdapter(this);
    /**
     * Plan limits set in onCreate. If "Buy" is not 1, 2 or 3, both stay 0, so any change that
     * needs a count check is refused.
     */
    private int max_income_count = 0, max_expense_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_addedit_item);
        // Counts are loaded before any limit is checked. The view lookups must come before
        // setListner and setdata, which both use the view fields.
        getdbdata();
        initComponents();
        setRefferences();
        setListner();
        setdata();
        ctx = this;
        // prefs is first needed in onClick, checkMaxMoney and ShowAlertforPaid, all of which run
        // after onCreate, so assigning it here is early enough.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing "Buy" key counts as plan 1, the lowest limits. Plan 2 allows 2 incomes and 10
        // expenses per frequency, and plan 3 is effectively unlimited.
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
        iv_header_save = (ImageView) findViewById(R.id.iv_edit_header_save);
        iv_header_delete = (ImageView) findViewById(R.id.iv_edit_header_delete);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_maintitle);

        // The picker starts from today's date, not from the item's stored first due date.
        cal = Calendar.getInstance();
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        mMonth = cal.get(Calendar.MONTH);
        mYear = cal.get(Calendar.YEAR);
    }

    private void initComponents() {

    }

    private void setListner() {
        iv_header_save.setOnClickListener(this);
        iv_header_delete.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        tv_addedit_itrmtype.setOnClickListener(this);
        tv_addedit_frequency.setOnClickListener(this);
        tv_addedit_itemfirstduedate.setOnClickListener(this);
    }

    private void setdata() {
        et_addedit_itemname.setText(Share.s_menulistmodel.getItem_name());
        et_addedit_itemamount.setText(String.valueOf(Share.s_menulistmodel.getAmount()));
        et_addedit_itemdescription.setText(Share.s_menulistmodel.getDescription());
        tv_addedit_frequency.setText(Share.s_menulistmodel.getFrequency());
        tv_addedit_itemfirstduedate.setText(Share.s_menulistmodel.getFirst_due_date());
        tv_addedit_itrmtype.setText(Share.s_menulistmodel.getType());
        tv_title.setText(Share.s_menulistmodel.getItem_name() + " " + getString(R.string.details));

    }

    /**
     * Expects the six string fields to have been read from the form first, as the save branch of
     * onClick does. Returns false if any field is empty or still shows its placeholder.
     */
    protected boolean isvalidate() {
        boolean check = true;
        if ("".equalsIgnoreCase(itemname) || "".equalsIgnoreCase(amount) || type.equals("Select Type") ||
                frequency.equals("Select Frequency") || firstduedate.equals("Select First Due Date") || "".equalsIgnoreCase(description)) {
            check = false;
        }
        // Only the first failing field in this chain gets an error mark or alert, so the user
        // fixes one field per save attempt.
        if (itemname.isEmpty()) {
            et_addedit_itemname.setError("Enter Title");
            check = false;
        } else if (amount.isEmpty()) {
            et_addedit_itemamount.setError("Enter Amount");
            check = false;
        } else if (amount.contains("-")) {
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
     * The yearly cap is enforced only when "Buy" is 1. The amount is scaled to one year by its
     * frequency. For example, 200000 Monthly gives 2400000, which is allowed, while 200000 Weekly
     * gives 10400000, which is refused. An amount above the int range, or with a decimal point,
     * is refused too.
     */
    protected boolean checkMaxMoney() {
        // A frequency outside the five known names passes unchecked, and so does every amount when
        // "Buy" is not 1.
        boolean z = true;
        int Inapp = prefs.getInt("Buy", 1);
        if (Inapp == 1) {
            try {
                // Yearly totals are computed as long so large amounts cannot wrap around
                if (frequency.equals("Monthly")) {
                    if (Integer.parseInt(amount) * 12L > 10000000)
                        z = false;
                } else if (frequency.equals("Weekly")) {
                    if (Integer.parseInt(amount) * 52L > 10000000)
                        z = false;
                } else if (frequency.equals("Fortnightly")) {
                    if (Integer.parseInt(amount) * 26L > 10000000)
                        z = false;
                } else if (frequency.equals("Quarterly")) {
                    if (Integer.parseInt(amount) * 4L > 10000000)
                        z = false;
                } else if (frequency.equals("Yearly")) {
                    // Integer.parseInt already caps the value at the int range, so the yearly case
                    // cannot overflow without a long factor.
                    if (Integer.parseInt(amount) * 1 > 10000000)
                        z = false;
                }
            } catch (NumberFormatException e) {
                // An amount that is not a whole number within the int range is refused.
                z = false;
            }
        }
        return z;
    }

    /**
     * Returns true when the edit stays within the plan limits, and shows the matching alert
     * otherwise. Income is checked against the income count and the yearly money cap. Expenses are
     * checked only against the count for their new frequency.
     */
    protected boolean CheckEditData() {
        boolean ret = false;
        if (type.equals("Income")) {
            // An item that was already Income is counted in income_count, so only the money cap
            // applies to it.
            if (Share.s_menulistmodel.getType().equals("Income")) {
                if (checkMaxMoney())
                    ret = true;
                else
                    ShowAlert();
            } else {
                // Turning an expense into Income needs a free income slot. On plan 1 the maximum
                // is 1, so with one stored income (income_count 1), 1 > 1 fails and the
                // paid-version alert shows.
                if (max_income_count > income_count) {
                    if (checkMaxMoney())
                        ret = true;
                    else
                        ShowAlert();
                } else {
                    ShowAlertforPaid();
                }
            }
        } else {
            int nCount = 0;
            // nCount is the stored count for the new frequency. A frequency outside the five names
            // leaves it 0, which always passes.
            if (frequency.equals("Weekly"))
                nCount = week_count;
            else if (frequency.equals("Fortnightly"))
                nCount = fortnightly_count;
            else if (frequency.equals("Monthly"))
                nCount = month_count;
            else if (frequency.equals("Quarterly"))
                nCount = quarterly_count;
            else if (frequency.equals("Yearly"))
                nCount = yearly_count;
            if (Share.s_menulistmodel.getType().equals("Expense")) {
                // Keeping the same expense frequency needs no slot, because the item is already
                // counted.
                if (Share.s_menulistmodel.getFrequency().equals(frequency))
                    ret = true;
                else {
                    // Moving an expense to a new frequency needs a free slot there. On plan 1,
                    // with three Monthly expenses stored, nCount 3 < 3 fails.
                    if (nCount < max_expense_count)
                        ret = true;
                    else {
                        ShowAlertforPaid();
                    }
                }
            } else {
                if (nCount < max_expense_count)
                    ret = true;
                else {
                    ShowAlertforPaid();
                }
            }
        }
        return ret;
    }

    @SuppressLint("InlinedApi")
    private void saveData() {
        // On OK, saveData normalises the due date and then updates the row. Cancel only closes the
        // dialog and leaves the form as it is.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("Message");
        builder.setMessage("Are you sure to save");
        builder.setPositiveButton("OK", new OnClickListener() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Share.updatePwdTime();
                Share.updateProtectTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date inputDate = null;
                try {
                    // The picker writes the month without zero padding. Parsing and then
                    // formatting with yyyy-MM-dd pads it, so a month of 3 is stored as 03.
                    inputDate = sdf.parse(firstduedate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                date = sdf.format(inputDate);
                updatedata();
            }
        });
        builder.setNegativeButton("Cancel", new OnClickListener() {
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

    @Override
    public void onClick(View v) {
        Share.updatePwdTime();
        if (v == iv_header_save) {
            // Snapshots the trimmed form values. isvalidate, CheckEditData and updatedata all read
            // these fields, not the views.
            itemname = et_addedit_itemname.getText().toString().trim();
            amount = et_addedit_itemamount.getText().toString().trim();
            type = tv_addedit_itrmtype.getText().toString().trim();
            frequency = tv_addedit_frequency.getText().toString().trim();
            firstduedate = tv_addedit_itemfirstduedate.getText().toString().trim();
            description = et_addedit_itemdescription.getText().toString().trim();
            if (isvalidate()) {
                if (CheckEditData()) {
                    // db.Exist gives back a stored item name to compare with the entered one. A
                    // match blocks the save unless it is this item's own current name, so the item
                    // can keep its name or take a new, unused one.
                    String store_itemname = db.Exist(itemname);
                    if (itemname.equals(store_itemname)) {
                        if (Share.s_menulistmodel.getItem_name().equals(store_itemname)) {
                            saveData();
                        } else {
                            CustomDailog.showAlertDialog(this, "Message", "Duplicate itemname");
                        }
                    } else {
                        saveData();
                    }
                }
            }
        } else if (v == iv_header_delete) {

            System.out.println("delete button");
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle("Message");
            builder.setMessage("Are you sure to delete");
            builder.setPositiveButton("OK", new OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Share.updatePwdTime();
                    Share.updateProtectTime();
                    // deletedata sets the same flag again before removing the row by the model's
                    // id.
                    Share.s_entryflag = true;
                    deletedata();
                }
            });
            builder.setNegativeButton("Cancel", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Share.updatePwdTime();
                    Share.updateProtectTime();
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        } else if (v == ll_back) {
            onBackPressed();
        } else if (v == tv_addedit_itrmtype) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle("Select Type");
            // Preselects the current type. Text that is not in the list, such as the placeholder,
            // falls back to index 0. selected is reset to that entry, so pressing OK without
            // tapping a row keeps it.
            selected = tv_addedit_itrmtype.getText().toString();
            int ind = 0;

            for (int i = 0; i < type_list.length; i++) {
                if (selected.equals(type_list[i])) {
                    ind = i;
                    break;
                }
            }
            // Cancel leaves the shown type as it was, because only the OK button copies selected
            // into the view.
            selected = type_list[ind];
            builder.setSingleChoiceItems(type_list, ind, new OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Share.updatePwdTime();
                    Share.updateProtectTime();
                    selected = type_list[which];

                }
            });
            builder.setPositiveButton("OK", new OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Share.updatePwdTime();
                    Share.updateProtectTime();
                    tv_addedit_itrmtype.setText(selected);
                    tv_addedit_itrmtype.setTextColor(Color.BLACK);

                }
            });

            builder.setNegativeButton("Cancel", new OnClickListener() {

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
            // Same preselect rule as the type dialog. On plan 1 a stored Fortnightly or Quarterly
            // value is not in the free list, so the dialog opens on Weekly.
            selected = tv_addedit_frequency.getText().toString();
            String[] freList;
            int ind = 0;

            int Inapp = prefs.getInt("Buy", 1);
            if (Inapp == 1)
                freList = frequency_list_free;
            else
                freList = frequency_list_paid;
            for (int i = 0; i < freList.length; i++) {
                if (selected.equals(freList[i])) {
                    ind = i;
                    break;
                }
            }
            selected = freList[ind];
            // The click listener needs a final copy because freList is assigned in two branches.
            final String[] ss = freList;
            builder.setSingleChoiceItems(freList, ind, new OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Share.updatePwdTime();
                    Share.updateProtectTime();
                    selected = ss[which];
                }
            });
            builder.setPositiveButton("OK", new OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Share.updatePwdTime();
                    Share.updateProtectTime();
                    tv_addedit_frequency.setText(selected);
                    tv_addedit_frequency.setTextColor(Color.BLACK);

                }
            });

            builder.setNegativeButton("Cancel", new OnClickListener() {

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

            DatePickerDialog dpd = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @SuppressLint("DefaultLocale")
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            Share.updatePwdTime();
                            Share.updateProtectTime();
                            // Only the day is zero-padded here. The month is shifted from the
                            // picker's zero-based value, so a picked month index of 2 is written
                            // as 3.
                            String formattedDayOfMonth = "" + dayOfMonth;
                            if (dayOfMonth < 10)
                                formattedDayOfMonth = "0" + dayOfMonth;
                            tv_addedit_itemfirstduedate.setText(year + "-" + (monthOfYear + 1) + "-" + formattedDayOfMonth);
                            tv_addedit_itemfirstduedate.setTextColor(Color.BLACK);
                            // Keeps the picked date so the next opening of the picker starts from
                            // it.
                            mYear = year;
                            mMonth = monthOfYear;
                            mDay = dayOfMonth;
                        }
                    }, mYear, mMonth, mDay);

            dpd.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Share.updatePwdTime();
                            Share.updateProtectTime();
                            // Cancel puts back the item's stored due date, undoing any date picked
                            // earlier in this session.
                            tv_addedit_itemfirstduedate.setText(Share.s_menulistmodel.getFirst_due_date());
                            dialog.dismiss();
                        }
                    });
            dpd.updateDate(mYear, mMonth, mDay);
            dpd.show();
            // The max date is applied after show, and it stops the user from picking a date later
            // than the current moment.
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            dpd.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Sets Share.s_entryflag, deletes the row by the model's id and closes the screen without a
     * further prompt; the confirm dialog in onClick must come first.
     */
    protected void deletedata() {
        Share.s_entryflag = true;
        db.delete_Menulist("tbl_usercashdetail", Share.s_menulistmodel.getId());
        finish();
    }

    /**
     * Writes the snapshotted fields plus the normalised date to the row with the model's id. date
     * must already be set by the saveData confirm handler.
     */
    private void updatedata() {
        Share.s_entryflag = true;
        db.update_menulist("tbl_usercashdetail", Share.s_menulistmodel.getId(),
                itemname, amount, type, frequency, date, description);
        finish();
    }

    protected void ShowAlert() {
        CustomDailog.showAlertDialog(this, "Message", "Please Enter Amount less than 10 000 000 a year");
    }

    /**
     * On plan 1 the message points to the paid version; on any other plan it only says the limit
     * is reached.
     */
    private void ShowAlertforPaid() {
        int Inapp = prefs.getInt("Buy", 1);
        if (Inapp == 1)
            CustomDailog.showAlertDialog(this, "Message", "Modelling limit reached, edit existing item or add paid version.");
        else
            CustomDailog.showAlertDialog(this, "Message", "Can not add, modelling limit has been reached.");
    }

    /**
     * Rebuilds every counter from scratch on each call. Expenses are counted per frequency and
     * incomes in total. Rows with any other type or frequency are ignored.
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
                if (typedatafromdb.get(i).getFrequency().equals("Weekly"))
                    week_count++;
                else if (typedatafromdb.get(i).getFrequency().equals("Monthly"))
                    month_count++;
                else if (typedatafromdb.get(i).getFrequency().equals("Fortnightly"))
                    fortnightly_count++;
                else if (typedatafromdb.get(i).getFrequency().equals("Quarterly"))
                    quarterly_count++;
                else if (typedatafromdb.get(i).getFrequency().equals("Yearly"))
                    yearly_count++;
            } else if (typedatafromdb.get(i).getType().equals("Income"))
                income_count++;
        }
    }

    @Override
    public void onBackPressed() {
        Share.updatePwdTime();
        Share.updateProtectTime();
        // finish is called before super.onBackPressed, and both end this screen.
        finish();
        super.onBackPressed();
    }
}
